package com.edu.daliai.middle.main.tabhost

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.edu.daliai.middle.R
import com.edu.daliai.middle.main.ETabHost

/**
 * Adds the main screen's tabs: each tab is tagged by its name, shows its title and icon, and
 * opens its fragment.
 */
class TabHostManager {
    fun addTab(tabHost: ETabHost, inflater: LayoutInflater, tabInfo: TabInfo, indicators: Map<String, MainTabIndicator>) {
        val tag = tabInfo.tabName() ?: return
        val indicator = MainTabIndicator(inflater.inflate(R.layout.app_main_tab_indicator, tabHost, false))
        indicator.view.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        indicator.bind(tabInfo)
        (indicators as? MutableMap<String, MainTabIndicator>)?.put(tag, indicator)
        // A tap on the indicator makes its tab current.
        indicator.view.setOnClickListener { tabHost.setCurrentTabByTag(tag) }
        tabHost.addTab(ETabHost.TabSpec(tag, indicator.view), tabInfo.tabFragment(), null)
    }
}
