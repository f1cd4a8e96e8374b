/*
 * Asks to confirm deleting the chosen photos; the listener's sure runs on the confirm button.
 */
package com.velbedor.clear.view.dialog

import android.content.Context

class QBMineDeleteDialog(context: Context) : QBTipDialog(context, "确定删除选中的照片吗？", "删除") {
    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        onSure = listener::sure
    }
}
