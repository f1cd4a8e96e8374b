/*
 * Builds the Koin dependency graph, where each get() call is resolved by the requested parameter
 * type against the definitions below, and one DataSource is shared per Koin container.
 */
package com.velbedor.clear.view.app

import com.velbedor.clear.view.model.FeedbackViewModel
import com.velbedor.clear.view.model.HsAiViewModel
import com.velbedor.clear.view.model.MainViewModel
import com.velbedor.clear.view.model.SplashViewModel
import com.velbedor.clear.view.model.repository.FeedbackRepository
import com.velbedor.clear.view.model.repository.HsRepository
import com.velbedor.clear.view.model.repository.MaRepository
import com.velbedor.clear.view.model.repository.SplRepository
import com.velbedor.clear.view.model.repository.datasource.DataSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel factory creates a new instance for each ViewModel owner, filling its single
 * constructor argument through get() at creation time.
 */
val viewModelModule = module {
    viewModel { FeedbackViewModel(get()) }
    viewModel { SplashViewModel(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { HsAiViewModel(get()) }

}


val repositoryModule = module {
    // Single definitions are created lazily on first request and then reused, so every later get()
    // for that type returns the same object.
    single { DataSource() }
    single { FeedbackRepository(get()) }
    single { SplRepository(get()) }
    single { MaRepository(get()) }
    single { HsRepository(get()) }
}

/**
 * Koin resolves get() only when an instance is requested, so neither the order of these modules
 * nor the order of the definitions inside them matters.
 */
val appModule = listOf(viewModelModule, repositoryModule)
