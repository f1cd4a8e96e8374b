/*
 * Asks the user to allow camera and storage permissions; the listener's sure runs on the confirm
 * button.
 */
package com.velbedor.clear.view.dialog

import android.content.Context

class QBPermissionsTipDialogD(context: Context) : QBTipDialog(context, "拍照和相册功能需要相机与存储权限，请允许后使用", "去允许") {
    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        onSure = listener::sure
    }
}
