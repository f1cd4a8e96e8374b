/*
 * Settings screen with an update check and a feedback box. Taps on tv_update and tv_submit send
 * requests through the two view models, and their LiveData results are observed in initV and
 * written into tv_version and tv_answer. Since LiveData delivers its current value to a new
 * observer, a result the view model already holds shows as soon as the screen starts.
 */
package com.velbedor.clear.view.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.velbedor.clear.view.R
import com.velbedor.clear.view.bean.Feedback
import com.velbedor.clear.view.bean.QBUpdateRequest
import com.velbedor.clear.view.model.FeedbackViewModel
import com.velbedor.clear.view.model.MainViewModel
import com.velbedor.clear.view.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingActivity : BaseActivity() {
    /**
     * Resolved lazily by Koin from the modules QBApp started.
     */
    val mainViewModel: MainViewModel by viewModel()
    val feedbackViewModel: FeedbackViewModel by viewModel()

    override fun setLayoutId(): Int {
        return R.layout.ac_setting_d
    }

    override fun initV(savedInstanceState: Bundle?) {
        mainViewModel.data.observe(this) {
            findViewById<TextView>(R.id.tv_version).text = "发现新版本 ${it.versionName}"
        }
        feedbackViewModel.feedback.observe(this) {
            findViewById<TextView>(R.id.tv_answer).text = it
        }
    }

    override fun initD() {
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            // Sends the versionCode of the installed package.
            mainViewModel.getMainUpdate(QBUpdateRequest(packageManager.getPackageInfo(packageName, 0).versionCode))
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The box's text is sent as typed, blank or not.
            feedbackViewModel.getFeedback(Feedback(findViewById<EditText>(R.id.et_feedback).text.toString()))
        }
    }
}
