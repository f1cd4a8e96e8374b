/*
 * Base for screens: onCreate sets the layout from setLayoutId, then calls initV and initD in that
 * order, so views and observers exist before click handlers start requests. It also keeps the last
 * progress dialog shown, for dismissProgressDialog to close.
 */
package com.velbedor.clear.view.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity() {
    private var progressDialog: ProgressDialog? = null

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initV(savedInstanceState)
        initD()
    }

    fun showProgressDialog(@StringRes id: Int) {
        progressDialog = ProgressDialog.show(this, null, getString(id))
    }

    fun dismissProgressDialog() {
        // Does nothing when no dialog has been shown.
        progressDialog?.dismiss()
    }
}
