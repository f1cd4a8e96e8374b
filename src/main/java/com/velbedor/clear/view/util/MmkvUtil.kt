package com.velbedor.clear.view.util

/**
 * Key-value store. MMKV's native library can't load on the JVM, so the values are kept in
 * SharedPreferences through SharedPreUtils.
 */
object MmkvUtil {
    fun getLong(key: String): Long = SharedPreUtils.getInstance().getParam(key, 0L) as Long
}
