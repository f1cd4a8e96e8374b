/*
 * Compares yyyyMMdd strings, so a date counts as today when its local calendar day matches.
 */
package com.velbedor.clear.view.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    fun isToday(date: Date): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return format.format(date) == format.format(Date())
    }
}
