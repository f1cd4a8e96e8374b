/*
 * Sends a Feedback bean to FeedbackRepository on the IO dispatcher, inside launchUI, and publishes
 * the String from a successful result through the feedback LiveData.
 */
package com.velbedor.clear.view.model

import androidx.lifecycle.MutableLiveData
import com.velbedor.clear.view.bean.Feedback
import com.velbedor.clear.view.bean.QBCommonResultData
import com.velbedor.clear.view.model.base.BaseViewModel
import com.velbedor.clear.view.model.repository.FeedbackRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {
    val feedback = MutableLiveData<String>()
    /**
     * 反馈
     */
    fun getFeedback(beanWm: Feedback) = launchUI {
        withContext(Dispatchers.IO) {
            feedbackRepository.feedback(beanWm)
        }.run {
            // Any non-Success result is ignored, so observers of feedback get no update on
            // failure.
            if (this is QBCommonResultData.Success)
                feedback.value = this.data
        }
    }
}
