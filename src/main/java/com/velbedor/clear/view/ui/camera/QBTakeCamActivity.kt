package com.velbedor.clear.view.ui.camera

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.OutputStream

/** Takes a picture with the device camera and opens the result screen with it. */
class QBTakeCamActivity : FragmentActivity() {
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) showResult { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) camera.launch(null)
    }
}

/** Keeps the picture as a file and hands its path to the result screen. */
internal fun FragmentActivity.showResult(write: (OutputStream) -> Unit) {
    val file = File(getExternalFilesDir(null), "${System.currentTimeMillis()}.jpg")
    file.outputStream().use(write)
    startActivity(Intent(this, QBResultCameraActivity::class.java).putExtra("savePath", file.absolutePath))
}
