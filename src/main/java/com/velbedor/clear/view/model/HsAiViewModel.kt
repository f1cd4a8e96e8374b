/*
 * Wraps an HsRepository on BaseViewModel, adding no state or methods itself.
 */
package com.velbedor.clear.view.model

import com.velbedor.clear.view.model.base.BaseViewModel
import com.velbedor.clear.view.model.repository.HsRepository

class HsAiViewModel(private val hsRepository: HsRepository) : BaseViewModel()
