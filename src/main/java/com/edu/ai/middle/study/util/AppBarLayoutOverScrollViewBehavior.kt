/*
 * CoordinatorLayout behavior for an AppBarLayout that, on a downward pull past its laid-out
 * height, scales up the view tagged overScroll and stretches the bar's bottom to follow it. When
 * the gesture stops, it springs back. onLayoutChild finds the view once and records both heights.
 * onNestedPreScroll routes each step to applyOverScroll or the default behavior.
 * onStopNestedScroll resets the stretch. A fast fling clears nestedScrollStarted so the reset
 * snaps back instead of animating. overScrollDistance, currentScale and pulledBottom carry the
 * stretch from scroll steps to the reset.
 */
package com.edu.ai.middle.study.util

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max
import kotlin.math.min

/**
 * 对AppBarLayout中的过度滚动控件处理。
 * 通过控件的tag获取，默认tag为"overScroll"。
 */
class AppBarLayoutOverScrollViewBehavior : AppBarLayout.Behavior {

    constructor() : super()
    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior from a
     * layout_behavior attribute in XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float, velocityY: Float
    ): Boolean {
        return handlePreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int, dy: Int,
        consumed: IntArray
    ) {
        handlePreScroll(coordinatorLayout, child, target, dx, dy, consumed)
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int, type: Int
    ): Boolean {
        // Set on every nested scroll start; only a fling in handlePreFling clears it.
        nestedScrollStarted = true
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View
    ) {
        handleStopNestedScroll(coordinatorLayout, child, target)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        abl: AppBarLayout,
        layoutDirection: Int
    ): Boolean {
        val handled = super.onLayoutChild(parent, abl, layoutDirection)

        // The lookup runs until a view is found; until then, handlePreScroll always defers to the
        // default behavior.
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag(OVER_SCROLL_TAG)
            overScrollView?.apply {
                setupOverScroll(abl)
            }
        }
        return handled
    }

    private var overScrollView: View? = null
    private var collapsedBottom: Int = 0
    private var overScrollHeight: Int = 0
    private var overScrollDistance: Float = 0.toFloat()
    private var currentScale: Float = 0.toFloat()
    private var pulledBottom: Int = 0
    private var nestedScrollStarted = false

    fun handlePreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int, dy: Int,
        consumed: IntArray
    ) {
        // Example: with collapsedBottom 600, a pull (dy -10) at bottom 600 stretches, a push (dy
        // 10) at bottom 650 shrinks the stretch, and a push at bottom 600 scrolls normally.
        if (overScrollView != null
            && ((dy < 0 && child.bottom >= collapsedBottom)
                    || (dy > 0 && child.bottom > collapsedBottom))
        ) {
            // 当手指向下滑（向后滚动）并且Appbar已经不能滚动，或者手指向上滑（向前滚动）并且Appbar已经处于扯出状态时，
            // 由下拉扯出Appbar
            applyOverScroll(child, target, dy)
        } else {
            // 其余情况交给默认的Behavior处理
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
        }
    }

    fun handlePreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float, velocityY: Float
    ): Boolean {
        // A fling with velocityY above 100 clears the flag, so the next reset restores scale and
        // bottom at once.
        if (velocityY > 100) {
            nestedScrollStarted = false
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    fun handleStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View
    ) {
        // Resets before the default behavior handles the stop, so it works from the stretched
        // bottom.
        resetOverScroll(abl)
        super.onStopNestedScroll(coordinatorLayout, abl, target)
    }

    private fun setupOverScroll(abl: AppBarLayout) {
        // Turning off clipping lets the scaled view draw outside the app bar's bounds.
        abl.clipChildren = false
        // Recorded only at the first lookup, so later height changes of the bar or view are not
        // picked up.
        collapsedBottom = abl.height
        overScrollHeight = overScrollView!!.height
    }

    private fun applyOverScroll(
        abl: AppBarLayout,
        target: View,
        dy: Int
    ) {
        // A pull has negative dy, so the distance grows. The cap of 500 limits the scale to 2,
        // while the max below keeps the scale at least 1 when pushes take the distance negative.
        overScrollDistance += (-dy).toFloat()
        overScrollDistance = min(overScrollDistance, OVER_SCROLL_MAX)

        // 对overScrollView的缩放
        currentScale = max(1f, overScrollDistance / OVER_SCROLL_MAX + 1f)
        ViewCompat.setScaleX(overScrollView!!, currentScale)
        ViewCompat.setScaleY(overScrollView!!, currentScale)

        // 为了让底部与overScrollView的底部对齐，需要对abl的bottom进行修改
        pulledBottom = collapsedBottom + (overScrollHeight / 2 * (currentScale - 1)).toInt()
        abl.bottom = pulledBottom
        // Keeps the scrolling content at its top while the header stretches.
        target.scrollY = 0
    }

    private fun resetOverScroll(abl: AppBarLayout) {
        // Only a positive stretch needs undoing; the distance is zeroed first so the next gesture
        // starts fresh.
        if (overScrollDistance > 0) {
            overScrollDistance = 0f
            if (nestedScrollStarted) {
                // 为了让底部与overScrollView的底部对齐，需要对abl的bottom进行修改（同上面的描述）
                // 当手指抬起，会进行一个动画来回弹
                ValueAnimator.ofFloat(currentScale, 1f).setDuration(BACK_DURATION.toLong()).apply {
                    addUpdateListener { animator ->
                        val value = animator.animatedValue as Float
                        ViewCompat.setScaleX(overScrollView!!, value)
                        ViewCompat.setScaleY(overScrollView!!, value)
                        abl.bottom = (pulledBottom - (pulledBottom - collapsedBottom) * animator.animatedFraction).toInt()
                    }
                }.run {
                    start()
                }
            } else {
                // 已经闪拉快滚直接还原即可
                ViewCompat.setScaleX(overScrollView!!, 1f)
                ViewCompat.setScaleY(overScrollView!!, 1f)
                abl.bottom = collapsedBottom
            }
        }
    }

    companion object {

        /**
         * 过度滚动控件的tag
         */
        private val OVER_SCROLL_TAG = "overScroll"

        /**
         * 获取headerView的 resetOverScroll 闭合 动画执行时间
         */
        private val BACK_DURATION = 200

        /**
         * 最大的拉伸距离
         */
        private val OVER_SCROLL_MAX = 500f
    }
}
