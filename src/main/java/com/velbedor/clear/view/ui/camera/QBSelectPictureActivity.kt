/*
 * Opens the system picker for any image and copies the chosen content into a file through
 * showResult, which starts the result screen; it finishes whether or not an image was picked.
 */
package com.velbedor.clear.view.ui.camera

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

class QBSelectPictureActivity : FragmentActivity() {
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) showResult { out -> contentResolver.openInputStream(uri)!!.use { it.copyTo(out) } }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipping on restore keeps the picker from opening a second time.
        if (savedInstanceState == null) gallery.launch("image/*")
    }
}
