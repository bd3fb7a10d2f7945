/*
 * Hosts the main tabs. onCreateView inflates the layout and wires an ETabHost to the child
 * fragment manager, initView adds one tab per entry from the subclass's getTabInfos, and
 * onTabChanged reports tab switches and adjusts the status bar. mTabHost is lateinit, so initView
 * must run after onCreateView or it throws.
 */
package com.edu.daliai.middle.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.daliai.middle.MainActivity
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.main.tabhost.MainTabIndicator
import com.edu.daliai.middle.main.tabhost.TabHostManager
import com.edu.daliai.middle.main.tabhost.TabInfo

abstract class MainBaseFragment : BaseFragment(), ETabHost.OnTabChangeListener {

    private lateinit var mTabHost: ETabHost
    private lateinit var mTabIndicators: Map<String, MainTabIndicator>
    private val tabHostManager = TabHostManager()

    /**
     * Maps tab tags to the display labels used in tracking. An unknown tag puts null into the
     * event and resets currentTab to an empty string.
     */
    private val tabName = mapOf(
            "mine" to "我",
            "course" to "选课",
            "study" to "学习"
    )

    private var currentTab = ""

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.app_main_layout, container, false)
        mTabHost = view.findViewById<ETabHost>(R.id.tab_host)
        mTabHost.setup(requireContext(),
                childFragmentManager, R.id.realtabcontent)
        mTabHost.setOnTabChangedListener(this)
        return view
    }

    override fun onTabChanged(tabTag: String) {
        // The first tab change only records currentTab, because there is no previous tab to
        // report. For example, later moving from study to mine sends from_tab 学习 and enter_tab 我.
        if (currentTab.isNotEmpty()) {
            EventTracker.instance.track(
                    "enter_tab", mapOf(
                    "from_tab" to currentTab,
                    "enter_tab" to tabName[tabTag]
            ))
        }
        currentTab = tabName[tabTag] ?: ""

        (activity as? MainActivity)?.setLightStatusBar(tabTag != "mine")
    }

    override fun initView() {
        initTab()
        activity?.window?.setBackgroundDrawableResource(R.color.brand_white)
    }

    private fun initTab() {
        // This insertion-ordered map is shared by every addTab call, so the indicators follow the
        // order of getTabInfos.
        mTabIndicators = LinkedHashMap()
        getTabInfos().forEach {
            tabHostManager.addTab(mTabHost, LayoutInflater.from(requireContext()), it, mTabIndicators)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun getTabInfos(): List<TabInfo>
}
