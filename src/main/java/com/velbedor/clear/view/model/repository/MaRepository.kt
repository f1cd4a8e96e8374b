/*
 * Forwards an update check to DataSource, returning Success with the server's version, or Error
 * when the call or the reply fails.
 */
package com.velbedor.clear.view.model.repository

import com.velbedor.clear.view.bean.QBCommonResultData
import com.velbedor.clear.view.bean.QBUpdateBean
import com.velbedor.clear.view.bean.QBUpdateRequest
import com.velbedor.clear.view.model.repository.datasource.DataSource

class MaRepository(private val dataSource: DataSource) {
    fun getUpdate(body: QBUpdateRequest): QBCommonResultData<QBUpdateBean> = dataSource.getUpdate(body)
}
