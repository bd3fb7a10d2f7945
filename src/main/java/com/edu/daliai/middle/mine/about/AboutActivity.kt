/*
 * Shows the about screen. It sets the shared fragment_activity layout, places an AboutFragment
 * tagged "about_fragment" into fragment_container, and titles the screen with mine_about.
 */
package com.edu.daliai.middle.mine.about

import android.os.Bundle
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.mine.MineResources

/**
 * Hosts AboutFragment on the route "//mine/about", as SettingActivity hosts SettingFragment.
 */
class AboutActivity : BaseActivity() {

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean = false

    override fun initLayout() {
        setContentView(MineResources.LayoutIds.fragment_activity)
        // The tag lookup keeps a second AboutFragment from being added when one is already
        // attached under that tag.
        if (supportFragmentManager.findFragmentByTag("about_fragment") == null) {
            supportFragmentManager.beginTransaction()
                .replace(MineResources.ViewIds.fragment_container, AboutFragment(), "about_fragment")
                .commitAllowingStateLoss()
        }
    }

    override fun initAfterView() {
    }

    override fun initListeners() {
        setTitleText(MineResources.StringIds.mine_about)
    }
}
