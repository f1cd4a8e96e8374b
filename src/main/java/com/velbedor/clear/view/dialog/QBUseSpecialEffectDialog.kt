/*
 * Offers to unlock an effect: confirm runs the listener's sure, and a neutral button running tryIt
 * is added in init only when canTry is true.
 */
package com.velbedor.clear.view.dialog

import android.content.Context

/** 特效解锁：sure 解锁，tryIt 试用一次（仅 canTry 时显示） */
class QBUseSpecialEffectDialog(context: Context, type: Int, isVideo: Boolean, canTry: Boolean) :
    QBTipDialog(context, "解锁该特效后即可使用", "解锁") {
    interface OnSelectQuitListener {
        fun sure()
        fun tryIt()
    }

    private var onTry: () -> Unit = {}

    init {
        if (canTry) setButton(BUTTON_NEUTRAL, "试用一次") { _, _ -> onTry() }
    }

    /**
     * Until this is called, every button just closes the dialog.
     */
    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        onSure = listener::sure
        onTry = listener::tryIt
    }
}
