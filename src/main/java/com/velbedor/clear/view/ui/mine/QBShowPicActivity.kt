/*
 * Shows one picture as the whole screen content, loaded by Glide from the url extra.
 */
package com.velbedor.clear.view.ui.mine

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide

class QBShowPicActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = ImageView(this)
        setContentView(picture)
        // A missing extra gives Glide a null model.
        Glide.with(this).load(intent.getStringExtra("url")).into(picture)
    }
}
