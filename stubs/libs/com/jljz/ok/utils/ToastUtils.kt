// Stand-in for the toast helper of an outside library that no registry serves: shows a real Toast.
package com.jljz.ok.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {
    private val context: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    fun showShort(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    fun showLong(text: String) = Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}
