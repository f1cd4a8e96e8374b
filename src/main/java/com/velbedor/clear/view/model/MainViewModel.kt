/*
 * Fetches update information from MaRepository on the IO dispatcher and publishes a successful
 * QBUpdateBean through data.
 */
package com.velbedor.clear.view.model

import androidx.lifecycle.MutableLiveData
import com.velbedor.clear.view.bean.QBCommonResultData
import com.velbedor.clear.view.bean.QBUpdateBean
import com.velbedor.clear.view.bean.QBUpdateRequest
import com.velbedor.clear.view.model.base.BaseViewModel
import com.velbedor.clear.view.model.repository.MaRepository
import com.jljz.ok.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel(private val maRepository: MaRepository) : BaseViewModel() {

    val data= MutableLiveData<QBUpdateBean>()
    /**
     * 获取更新信息
     */
    fun getMainUpdate(body:QBUpdateRequest) = launchUI {
        withContext(Dispatchers.IO) {
            maRepository.getUpdate(body)
        }.run {
            if (this is QBCommonResultData.Success)
                // The name is qualified with this@MainViewModel because inside run the bare name
                // data means the result's own field.
                this@MainViewModel.data.value=this.data
            else{
                // Any non-Success result shows a toast saying the app is already up to date.
                ToastUtils.showShort("您已是最新版本")
            }

        }
    }
}
