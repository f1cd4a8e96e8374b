/*
 * Checks the camera flow: taking or picking a picture writes a file and opens
 * QBResultCameraActivity with its path, saving from that screen inserts the file into the media
 * store and the templates list, and closing asks before finishing.
 */
package com.velbedor.clear.view

import android.app.Activity
import android.app.AlertDialog.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.velbedor.clear.view.ui.camera.*
import com.velbedor.clear.view.util.SharedPreUtils
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

class CameraTest : AppTest() {
    /**
     * Three known bytes, so a copied file can be compared byte for byte.
     */
    private val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

    private fun answer(type: Class<out Activity>, result: Intent): File {
        val activity = launch(type)
        // Answers the launched camera or picker request with RESULT_OK and the given data, as the
        // system would.
        shadowOf(activity).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, result) }
        assertTrue(activity.isFinishing)
        return File(assertStarted(QBResultCameraActivity::class.java).getStringExtra("savePath")!!)
    }

    @Test
    fun takenOrPickedPictureGoesToResultScreen() {
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // TakePicturePreview reads the bitmap from the data extra; compressing it must leave a
        // non-empty file.
        assertTrue(answer(QBTakeCamActivity::class.java, Intent().putExtra("data", bitmap)).length() > 0)
        val picked = answer(QBSelectPictureActivity::class.java, Intent().setData(Uri.fromFile(photo)))
        assertEquals(listOf<Byte>(1, 2, 3), picked.readBytes().toList())
    }

    private fun result() = launch(
        QBResultCameraActivity::class.java,
        Intent(app, QBResultCameraActivity::class.java).putExtra("savePath", photo.path)
    )

    @Test
    fun saveInsertsIntoGalleryThenNextTapFinishes() {
        // With no media provider registered the save is expected to fail: the label keeps its save
        // text, the toast reports failure and no template is stored.
        val failed = result().findViewById<TextView>(R.id.tv_complte).apply { performClick() }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(listOf("保存", "保存失败", 0), listOf(failed.text.toString(), ShadowToast.getTextOfLatestToast(),
            SharedPreUtils.getInstance().getDataList("templates").size))
        // After this registration the content resolver records the insert instead of failing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null)
        val activity = result()
        val label = activity.findViewById<TextView>(R.id.tv_complte)
        label.performClick()
        val insert = shadowOf(activity.contentResolver).insertStatements.last().contentValues
        assertEquals(photo.path, insert.getAsString(MediaStore.Images.ImageColumns.DATA))
        assertEquals(photo.path, SharedPreUtils.getInstance().getDataList("templates").first())
        // Advances the clock two seconds so delayed label and toast updates run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(listOf("完成", "保存成功"), listOf(label.text, ShadowToast.getTextOfLatestToast()))
        // A tap after a successful save is expected to finish the screen.
        label.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeAsksThenFinishes() {
        val activity = result()
        activity.findViewById<View>(R.id.iv_close).performClick()
        // The positive button of the quit dialog is expected to finish the screen.
        clickDialog(BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }
}
