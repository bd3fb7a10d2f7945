/*
 * Replaces the default linear smooth scroll with a BezierSmoothScroller, so smoothScrollToPosition
 * on a list using this manager eases along a curve with fixed timing.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 支持smooth动画的LinearLayoutManager
 * 默认的LinearSmoothScroller不是曲线动画
 * 这里用了自定义的BezierSmoothScroller解决了上述问题
 */
class BezierScrollLinearLayoutManager(
  context: Context,
  orientation: Int = RecyclerView.VERTICAL,
  reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

  override fun smoothScrollToPosition(
    recyclerView: RecyclerView,
    state: RecyclerView.State?,
    position: Int
  ) {
    val smoothScroller = BezierSmoothScroller(recyclerView.context)
    smoothScroller.targetPosition = position
    // startSmoothScroll stops any smooth scroll that is still running before this one starts.
    startSmoothScroll(smoothScroller)
  }
}
