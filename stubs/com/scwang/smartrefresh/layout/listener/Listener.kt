// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener): the refresh and header-moving listeners.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnRefreshListener {
    fun onRefresh(refreshLayout: RefreshLayout)
}

interface OnMultiPurposeListener : OnRefreshListener {
    fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int)
}

open class SimpleMultiPurposeListener : OnMultiPurposeListener {
    override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {}

    override fun onRefresh(refreshLayout: RefreshLayout) {}
}
