/*
 * Wraps an SplRepository on BaseViewModel, adding no state or methods itself.
 */
package com.velbedor.clear.view.model

import com.velbedor.clear.view.model.base.BaseViewModel
import com.velbedor.clear.view.model.repository.SplRepository

class SplashViewModel(private val wmSplashRepository: SplRepository) : BaseViewModel()
