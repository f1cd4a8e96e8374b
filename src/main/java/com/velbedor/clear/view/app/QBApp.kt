/*
 * Sets the context that SharedPreUtils.getInstance needs before anything reads settings, then
 * starts Koin with appModule.
 */
package com.velbedor.clear.view.app

import android.app.Application
import com.velbedor.clear.view.util.SharedPreUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class QBApp : Application() {
    override fun onCreate() {
        super.onCreate()
        SharedPreUtils.context = this
        startKoin {
            androidContext(this@QBApp)
            modules(appModule)
        }
    }
}
