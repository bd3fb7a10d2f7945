/*
 * Smooth scroller that, on both axes, stops with the target item aligned to the list's start edge
 * (top or left).
 */
package com.bytedance.edu.pony.framework.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 滚到到顶部的Scroller
 *
 */
class SmoothScrollToTopScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
