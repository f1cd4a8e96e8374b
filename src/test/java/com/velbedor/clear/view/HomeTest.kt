/*
 * Drives the home tab: effect tiles open the unlock dialog with a one-time try, an unlock stored
 * for today skips the dialog and asks for permissions, and an EventBus event opens the unlock
 * dialog for type 8.
 */
package com.velbedor.clear.view

import android.app.AlertDialog.*
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.provider.Settings
import android.view.View
import com.velbedor.clear.view.bean.SwichEvent2
import com.velbedor.clear.view.ui.QBMainActivity
import com.velbedor.clear.view.ui.camera.QBTakeCamActivity
import com.velbedor.clear.view.ui.mine.SettingActivity
import com.velbedor.clear.view.util.SharedPreUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    /**
     * Lazy, so a test can grant permissions or set preferences before the activity starts.
     */
    private val home by lazy { launch(QBMainActivity::class.java) }

    private fun tap(id: Int) = home.findViewById<View>(id).performClick()

    /**
     * Expects the camera screen started with this type and isTake set to true.
     */
    private fun assertCamera(type: Int) {
        val intent = assertStarted(QBTakeCamActivity::class.java)
        assertEquals(listOf(type, true), listOf(intent.getIntExtra("type", 0), intent.getBooleanExtra("isTake", false)))
    }

    @Test
    fun tileOffersOneTryThenOnlyUnlock() {
        grantPermissions()
        tap(R.id.iv_bqxj)
        assertEquals(View.VISIBLE, dialog()!!.getButton(BUTTON_NEUTRAL).visibility)
        clickDialog(BUTTON_NEUTRAL)
        // tryCount is expected to record the single try used.
        assertEquals(1, SharedPreUtils.getInstance().getParam("tryCount", 0))
        assertCamera(6)
        tap(R.id.rl_rwmh)
        // After the one try, another tile's dialog is expected to hide the try button.
        assertEquals(View.GONE, dialog()!!.getButton(BUTTON_NEUTRAL).visibility)
    }

    @Test
    fun unlockedTodayAsksPermissionsAndRefusedForGoodOpensAppSettings() {
        // A timestamp of now under home_func_unlock_3 is expected to count as unlocked today, so
        // no unlock dialog shows.
        SharedPreUtils.getInstance().setParam("home_func_unlock_3", System.currentTimeMillis())
        tap(R.id.rl_hbss)
        assertNull(dialog())
        val request = shadowOf(home).lastRequestedPermission
        // Denies all three requested permissions, as a refusal would.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(3) { PERMISSION_DENIED })
        idle()
        // The tip dialog's positive button is expected to open the app's system settings.
        clickDialog(BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun moreButtonOpensSettingsAndBusEventOpensUnlockDialogForType8() {
        grantPermissions()
        tap(R.id.iv_home_more)
        assertStarted(SettingActivity::class.java)
        // Posting the event needs no tap: the home screen is expected to react with the unlock
        // dialog.
        EventBus.getDefault().post(SwichEvent2())
        clickDialog(BUTTON_POSITIVE)
        assertCamera(8)
    }
}
