package com.velbedor.clear.view.dialog

import android.app.AlertDialog
import android.content.Context

/** A message with a confirm button, which runs onSure, and a cancel button. */
open class QBTipDialog(context: Context, message: String, sureText: String) : AlertDialog(context) {
    protected var onSure: () -> Unit = {}

    init {
        setMessage(message)
        setButton(BUTTON_POSITIVE, sureText) { _, _ -> onSure() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }
}
