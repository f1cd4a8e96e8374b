/*
 * Base for Robolectric tests: launches activities and keeps their controllers so closeAll can tear
 * each one down, then stops Koin so the next test's QBApp can start it again. Helpers drain the
 * main looper, poll with a ten-second limit, read the next started activity and press buttons on
 * the latest AlertDialog.
 */
package com.velbedor.clear.view

import android.Manifest.permission.*
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    val app get() = RuntimeEnvironment.getApplication()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent)
        controllers += controller
        return controller.setup().get().also { idle() }
    }

    fun grantPermissions() = shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each round sleeps 20 ms and then idles the looper, so results posted from background work
     * get delivered; once ten seconds pass, check fails the test.
     */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Takes the next started activity off the queue, so each call checks a later start.
     */
    fun assertStarted(type: Class<*>): Intent =
        shadowOf(app).nextStartedActivity.also { assertEquals(type.name, it.component?.className) }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    fun clickDialog(which: Int) {
        dialog()!!.getButton(which).performClick()
        idle()
    }

    @After
    fun closeAll() {
        controllers.forEach { it.pause().stop().destroy() }
        stopKoin()
    }
}
