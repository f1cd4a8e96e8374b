/*
 * Tests the settings screen against a local API server started from stubs/server before each test
 * and stopped after it. It checks the update message and the feedback reply, and that failed or
 * refused calls leave earlier results in place.
 */
package com.velbedor.clear.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velbedor.clear.view.bean.Feedback
import com.velbedor.clear.view.bean.QBUpdateRequest
import com.velbedor.clear.view.ui.mine.SettingActivity
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.net.Socket

class SettingTest : AppTest() {
    private lateinit var server: Process
    private val settings by lazy { launch(SettingActivity::class.java) }

    @Before
    fun startServer() {
        server = ProcessBuilder("java", "stubs/server/ApiServer.java").start()
        // Polls until port 8765 accepts a connection, so no request is sent before the server
        // listens.
        idleUntil { runCatching { Socket("127.0.0.1", 8765).close() }.isSuccess }
    }

    @After
    fun stopServer() {
        server.destroy()
        // Waiting for the exit frees the port before the next test starts a server.
        server.waitFor()
    }

    /**
     * getMainUpdate and getFeedback return their coroutine Job, so the test waits for it to
     * complete.
     */
    private fun finish(job: Job) = idleUntil { job.isCompleted }

    private fun text(id: Int) = settings.findViewById<TextView>(id).text.toString()

    @Test
    fun updateCheckShowsNewerVersionElseLatestToastAlsoWhenServerIsDown() {
        settings.findViewById<View>(R.id.tv_update).performClick()
        idleUntil { settings.mainViewModel.data.value != null }
        assertEquals("发现新版本 1.1.0", text(R.id.tv_version))
        // Version code 2 is expected to be current, so only a toast shows.
        finish(settings.mainViewModel.getMainUpdate(QBUpdateRequest(2)))
        assertEquals("您已是最新版本", getTextOfLatestToast())
        // With the server gone, the call is expected to fail yet still show the same toast.
        stopServer()
        ShadowToast.reset()
        finish(settings.mainViewModel.getMainUpdate(QBUpdateRequest(1)))
        assertEquals("您已是最新版本", getTextOfLatestToast())
        // data still holds the first answer, version code 2.
        assertEquals(2, settings.mainViewModel.data.value!!.versionCode)
    }

    @Test
    fun feedbackIsAnsweredAndEmptyFeedbackRefused() {
        settings.findViewById<EditText>(R.id.et_feedback).setText("很好用")
        settings.findViewById<View>(R.id.tv_submit).performClick()
        idleUntil { text(R.id.tv_answer) != "" }
        assertEquals("已收到第1条反馈：很好用", text(R.id.tv_answer))
        // Blank feedback is expected to be refused, leaving the earlier answer.
        finish(settings.feedbackViewModel.getFeedback(Feedback(" ")))
        assertEquals("已收到第1条反馈：很好用", settings.feedbackViewModel.feedback.value)
    }
}
