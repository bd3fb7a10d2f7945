/*
 * Supplies the concrete tab list for MainBaseFragment: a study tab followed by a mine tab, so they
 * are added in that order. Each tab returns a fixed name but takes its icon, tag and fragment
 * class from the matching container depend interface through d.a, which is called again on every
 * method call.
 */
package com.edu.daliai.middle.main

import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.businessapi.mine.IMineContainerDepend
import com.edu.daliai.middle.businessapi.study.IStudyContainerDepend
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.main.tabhost.TabInfo

class MainFragment : MainBaseFragment() {

    override fun getTabInfos(): List<TabInfo> {
        return arrayListOf<TabInfo>().apply {
            add(StudyTab())
            add(MineTab())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class MineTab internal constructor() : TabInfo {

        override fun tabName(): String? {
            return "mine"
        }

        override fun tabDrawable(): Int {
            return d.a(IMineContainerDepend::class.java).tabDrawable()
        }

        /**
         * The tag comes from the depend's tabName(), not from the fixed string that this class's
         * tabName() returns.
         */
        override fun tabTag(): String? {
            return d.a(IMineContainerDepend::class.java).tabName()
        }

        override fun tabFragment(): Class<out BaseFragment>? {
            return d.a(IMineContainerDepend::class.java).tabFragment()
        }
    }

    class StudyTab internal constructor() : TabInfo {

        override fun tabName(): String? {
            return "study"
        }

        override fun tabDrawable(): Int {
            return d.a(IStudyContainerDepend::class.java).tabDrawable()
        }

        override fun tabTag(): String? {
            return d.a(IStudyContainerDepend::class.java).tabName()
        }

        override fun tabFragment(): Class<out BaseFragment>? {
            return d.a(IStudyContainerDepend::class.java).tabFragment()
        }
    }
}
