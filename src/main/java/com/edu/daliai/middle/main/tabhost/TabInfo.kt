/*
 * Contract for one bottom tab: a tag, a label, a drawable resource id and the fragment class shown
 * when that tab is selected.
 */
package com.edu.daliai.middle.main.tabhost

import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment

interface TabInfo {
    /**
     * 标签tag
     */
    fun tabTag(): String?

    /**
     * 标签文字
     */
    fun tabName(): String?

    /**
     * 标签Drawable
     */
    fun tabDrawable(): Int

    /**
     * 展示的Fragment
     */
    fun tabFragment(): Class<out BaseFragment>?
}
