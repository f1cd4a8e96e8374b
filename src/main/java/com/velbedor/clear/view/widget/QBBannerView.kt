/*
 * Each show cancels the pending step before posting the next, so at most one timer runs at a time.
 */
package com.velbedor.clear.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** Home banner: shows the given images in turn, three seconds each. */
class QBBannerView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private var images: List<Int> = emptyList()
    private var index = 0
    private val next = Runnable { show(index + 1) }

    fun setData(images: List<Int>) {
        this.images = images
        show(0)
    }

    private fun show(i: Int) {
        removeCallbacks(next)
        // An empty list leaves no step posted, which stops the cycle.
        if (images.isEmpty()) return
        // Wraps around: with three images, show(3) after index 2 shows image 0.
        index = i % images.size
        setImageResource(images[index])
        postDelayed(next, 3000)
    }
}
