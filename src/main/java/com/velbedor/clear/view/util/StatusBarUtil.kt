/*
 * Helpers that make room for the status bar and switch its icons to the dark style.
 */
package com.velbedor.clear.view.util

import android.app.Activity
import android.content.Context
import android.view.View

object StatusBarUtil {
    /** Adds the status bar's height to the view's top padding. */
    fun setPaddingSmart(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // When the system defines no such dimen, the height is 0 and the padding stays as it was.
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        // Adds rather than sets, so calling twice on one view adds the height twice.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    fun darkMode(activity: Activity) {
        val decor = activity.window.decorView
        // OR keeps the flags that are already set.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
