/*
 * Keeps settings and string lists in one private preferences file, qb_settings. Each getInstance
 * wraps that file anew and needs context set first, which QBApp does, or lateinit throws. Lists
 * are stored as one JSON array string.
 */
package com.velbedor.clear.view.util

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

class SharedPreUtils private constructor(private val sp: SharedPreferences) {
    companion object {
        lateinit var context: Context

        fun getInstance() = SharedPreUtils(context.getSharedPreferences("qb_settings", Context.MODE_PRIVATE))
    }

    /** The stored value has the type of the default value. */
    fun getParam(key: String, default: Any): Any = when (default) {
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        else -> sp.getString(key, default.toString())!!
    }

    fun setParam(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply saves in the background, but later reads through the same preferences see the
        // value at once.
        editor.apply()
    }

    fun getDataList(key: String): MutableList<String> {
        // A missing key reads as an empty list.
        val array = JSONArray(sp.getString(key, "[]"))
        return MutableList(array.length()) { array.getString(it) }
    }

    fun setDataList(key: String, list: List<String>) {
        // The whole list replaces the stored one, so deleting means writing back the shorter list.
        sp.edit().putString(key, JSONArray(list).toString()).apply()
    }
}
