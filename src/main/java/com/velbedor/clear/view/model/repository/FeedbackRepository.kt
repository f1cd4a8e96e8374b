/*
 * Passes feedback to DataSource and returns its result unchanged, blocking on the HTTP call.
 */
package com.velbedor.clear.view.model.repository

import com.velbedor.clear.view.bean.Feedback
import com.velbedor.clear.view.bean.QBCommonResultData
import com.velbedor.clear.view.model.repository.datasource.DataSource

class FeedbackRepository(private val dataSource: DataSource) {
    fun feedback(body: Feedback): QBCommonResultData<String> = dataSource.feedback(body)
}
