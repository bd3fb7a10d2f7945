/*
 * Pull-to-refresh header for the SmartRefresh layout that drives a Lottie animation from the drag.
 * During a drag it fades in with the pull percentage and scrubs through the first 76 frames. The
 * layout's start-animator callback plays the animation, and a move back to the None state cancels
 * it. The Translate spinner style makes the header move with the content rather than stretch.
 */
package com.edu.ai.middle.study.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.edu.daliai.middle.study.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * LottieRefreshHeader
 * @desc 通用刷新Header，使用Lottie动画
 */
class LottieRefreshHeader : FrameLayout, RefreshHeader {
    /**
     * Assigned in init from the inflated layout, so every refresh callback can rely on it being
     * present.
     */
    private val animationView: LottieAnimationView

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate
    override fun getView(): View = this

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.study_view_refresh_header, this)
        animationView = findViewById(R.id.header_loading_view)
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun isSupportHorizontalDrag() = false

    /**
     * Returns 0, so the layout adds no extra delay before it closes the header after refreshing
     * finishes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean) = 0

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        // Clamped to the 0..1 range; for example a percent of 1.4 gives alpha 1 and a negative
        // percent gives alpha 0.
        animationView.alpha = percent.coerceAtMost(1.0f).coerceAtLeast(0.0f)
        // Alpha has already been updated at this point, so only the frame update is skipped when
        // not dragging or when animationView.isAnimating is true.
        if (!isDragging || animationView.isAnimating) {
            return
        }
        // 下拉进度映射到动画的前 76 帧
        val frame = if (percent >= 1) 76 else (76 * percent).toInt()
        animationView.frame = frame
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, headerHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, offset: Int, headerHeight: Int) {
        // While it plays, isAnimating is true, so onMoving stops scrubbing frames until the None
        // state cancels the animation.
        animationView.playAnimation()
    }

    override fun onReleased(refreshLayout: RefreshLayout, offset: Int, headerHeight: Int) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Only the transition into None cancels the animation, and every other state change leaves the
        // animation as it is.
        if (newState == RefreshState.None) {
            animationView.cancelAnimation()
        }
    }
}
