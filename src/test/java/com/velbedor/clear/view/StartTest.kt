/*
 * Launch test: the banner has an image, and the home fragment is visible while mine stays hidden
 * until its tab is tapped.
 */
package com.velbedor.clear.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velbedor.clear.view.ui.QBMainActivity
import com.velbedor.clear.view.ui.home.HomeFragment
import org.junit.Assert.*
import org.junit.Test

class StartTest : AppTest() {
    /**
     * Gathers the text of visible TextViews depth first, skipping hidden branches entirely.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull((view as? TextView)?.text?.toString())
    }

    @Test
    fun launcherShowsHomeTabThenMine() {
        val activity = launch(QBMainActivity::class.java)
        // Prints the screen's visible text for reading in the test log.
        println("Screen: " + texts(activity.window.decorView))
        assertNotNull(activity.findViewById<ImageView>(R.id.banner).drawable)
        // Destructuring relies on the fragment list holding home first and mine second.
        val (home, mine) = activity.supportFragmentManager.fragments
        assertEquals(listOf(true, false), listOf(home is HomeFragment && home.isVisible, mine.isVisible))
        activity.findViewById<View>(R.id.tv_tab_mine).performClick()
        idle()
        assertEquals(listOf(false, true), listOf(home.isVisible, mine.isVisible))
    }
}
