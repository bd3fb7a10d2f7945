/*
 * Keeps LinearSmoothScroller's distance and direction logic but replaces the easing of the actions
 * it issues. Both the final settle onto a found target and each interim jump toward an off-screen
 * target get the same cubic Bezier curve and a 300 ms duration.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator

class BezierSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
  /**
   * One interpolator is shared by every action this scroller issues.
   */
  private val interpolator: Interpolator = CubicBezierInterpolator(
      0.32f, 0.94f, 0.6f, 1f
  )

  public override fun onTargetFound(
    targetView: View,
    state: RecyclerView.State,
    action: RecyclerView.SmoothScroller.Action
  ) {
    super.onTargetFound(targetView, state, action)
    Logger.d(
        "BezierSmoothScroller",
        "onTargetFound action duration:${action.duration} interpolator:${action.interpolator}"
    )
    // These are set after super, which has already filled in the distance and its own duration, so
    // these values win; the log shows the defaults being replaced.
    action.interpolator = interpolator
    action.duration = 300
  }

  public override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
    super.updateActionForInterimTarget(action)
    Logger.d(
        "BezierSmoothScroller",
        "updateActionForInterimTarget action duration:${action.duration} interpolator:${action.interpolator}"
    )
    action.interpolator = interpolator
    action.duration = 300
  }

  companion object
}
