package com.velbedor.clear.view.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /** A tap within a second of the last one that passed is ignored; the first tap always passes. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var last: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last!! >= 1000) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
