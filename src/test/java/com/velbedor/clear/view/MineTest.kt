/*
 * Covers the 我的 tab: the grid lists stored template paths whose files exist, tapping a cell opens
 * that picture, edit mode selects and deletes cells through a confirm dialog, and an empty grid
 * shows a tip.
 */
package com.velbedor.clear.view

import android.app.AlertDialog.BUTTON_POSITIVE
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbedor.clear.view.ui.QBMainActivity
import com.velbedor.clear.view.ui.camera.*
import com.velbedor.clear.view.ui.mine.*
import com.velbedor.clear.view.util.SharedPreUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.io.File
import java.util.concurrent.TimeUnit

class MineTest : AppTest() {
    /**
     * Two real temp files, so the grid is expected to keep both.
     */
    private val photos = List(2) { File.createTempFile("mine", ".jpg").path }
    private lateinit var activity: QBMainActivity

    private fun openMine(templates: List<String>): MeFragment {
        // Stored before launch so the fragment finds them when it loads.
        SharedPreUtils.getInstance().setDataList("templates", templates)
        activity = launch(QBMainActivity::class.java)
        tap(R.id.tv_tab_mine)
        // Index 1 because QBMainActivity adds the home fragment first.
        return activity.supportFragmentManager.fragments[1] as MeFragment
    }

    private fun tap(id: Int) = activity.findViewById<View>(id).performClick().also { idle() }

    private fun tapItem(position: Int) = activity.findViewById<RecyclerView>(R.id.rv_mine_fragment)
        .findViewHolderForAdapterPosition(position)!!.itemView.performClick().also { idle() }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun gridShowsExistingPhotosAndOpensOne() {
        // The missing middle path is expected to be dropped, so cell 1 holds photos[1].
        val mine = openMine(listOf(photos[0], "/missing.jpg", photos[1]))
        assertEquals(photos, mine.dMinePictureAdapter!!.data.map { it.picUrl })
        tapItem(1)
        assertEquals(photos[1], assertStarted(QBShowPicActivity::class.java).getStringExtra("url"))
    }

    @Test
    fun editSelectsAndDeletes() {
        openMine(photos)
        tap(R.id.tv_edit)
        tapItem(0)
        tapItem(1)
        // Two taps in edit mode are expected to count two chosen photos.
        assertEquals("选择2张照片", text(R.id.tv_delete_number))
        tap(R.id.tv_delete)
        clickDialog(BUTTON_POSITIVE)
        // Deleting both is expected to leave the stored list empty.
        assertEquals(listOf<String>(), SharedPreUtils.getInstance().getDataList("templates"))
        assertEquals("删除成功", getTextOfLatestToast())
        // Lets delayed work from the delete run before the next tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(R.id.tv_delete)
        // With nothing chosen, delete is expected to refuse with a toast instead of a dialog.
        assertEquals("请先选择要删除的图片~", getTextOfLatestToast())
    }

    @Test
    fun emptyGridShowsTipAndGrantedPermissionOpensPickerOrCamera() {
        grantPermissions()
        val mine = openMine(listOf())
        assertEquals("暂无照片内容\n快去首页试用特色相机吧", text(R.id.tv_tip))
        // Called directly with a request code: 3 is expected to open the picker with type 3, and 1
        // the camera.
        mine.checkAndRequestPermission(3)
        assertEquals(3, assertStarted(QBSelectPictureActivity::class.java).getIntExtra("type", 0))
        mine.checkAndRequestPermission(1)
        assertStarted(QBTakeCamActivity::class.java)
    }
}
