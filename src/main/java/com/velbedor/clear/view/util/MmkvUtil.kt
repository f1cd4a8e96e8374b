package com.velbedor.clear.view.util

/** MMKV's native library can't load on the JVM: the values are kept in SharedPreferences. */
object MmkvUtil {
    fun getLong(key: String): Long = SharedPreUtils.getInstance().getParam(key, 0L) as Long
}
