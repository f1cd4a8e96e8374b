/*
 * Asks to confirm leaving with the picture unsaved; the listener's sure runs on the confirm
 * button.
 */
package com.velbedor.clear.view.dialog

import android.content.Context

class QBQuitTipDialog(context: Context) : QBTipDialog(context, "图片还未保存，确定退出吗？", "退出") {
    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        onSure = listener::sure
    }
}
