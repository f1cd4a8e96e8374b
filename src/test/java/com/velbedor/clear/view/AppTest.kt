package com.velbedor.clear.view

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Runs each test in the real Application from the manifest and closes what it opened. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent)
        controllers += controller
        return controller.setup().get().also { idle() }
    }

    fun grantPermissions() = shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    fun clickDialog(which: Int) {
        latestDialog()!!.getButton(which).performClick()
        idle()
    }

    @After
    fun closeAll() {
        controllers.forEach { it.pause().stop().destroy() }
        stopKoin()
    }
}
