/*
 * Lays out ac_main_d through BaseActivity, puts both tab fragments into one container and toggles
 * which is visible. Hiding keeps each fragment and its views alive, so a tab keeps its state while
 * the other is shown.
 */
package com.velbedor.clear.view.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.velbedor.clear.view.R
import com.velbedor.clear.view.ui.base.BaseActivity
import com.velbedor.clear.view.ui.home.HomeFragment
import com.velbedor.clear.view.ui.mine.MeFragment

/** The launcher: the 首页 and 我的 tabs, one shown and the other hidden. */
class QBMainActivity : BaseActivity() {
    /**
     * Created with the activity; the same two instances are shown and hidden for its whole life.
     */
    private val homeFragment = HomeFragment()
    private val meFragment = MeFragment()

    override fun setLayoutId(): Int {
        return R.layout.ac_main_d
    }

    override fun initV(savedInstanceState: Bundle?) {
        // Home is added first and mine second, so the fragment list holds them in that order.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_main, homeFragment).add(R.id.fl_main, meFragment).hide(meFragment).commit()
    }

    override fun initD() {
        findViewById<View>(R.id.tv_tab_home).setOnClickListener { switchTab(homeFragment, meFragment) }
        findViewById<View>(R.id.tv_tab_mine).setOnClickListener { switchTab(meFragment, homeFragment) }
    }

    /**
     * Show and hide go in one transaction, so after it commits exactly one tab is visible.
     */
    private fun switchTab(show: Fragment, hide: Fragment) {
        supportFragmentManager.beginTransaction().show(show).hide(hide).commit()
    }
}
