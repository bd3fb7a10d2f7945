/*
 * Extends the AppBarLayout behavior so that pulling down on a fully expanded bar enlarges a view
 * tagged "overScroll" and stretches the bar's bottom edge, then restores both when the gesture
 * ends. onLayoutChild finds the tagged view once and records the resting heights. Each nested
 * pre-scroll is either passed to the base behavior or turned into stretch by applyOverScroll.
 * onStopNestedScroll restores the bar. allowBounce is set on every nested scroll start and cleared
 * by a fling with velocityY above 100, which chooses between an animated and an instant restore.
 */
package com.edu.ai.middle.study

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max
import kotlin.math.min

class AppBarLayoutOverScrollViewBehavior : AppBarLayout.Behavior {

    /**
     * Stays null when no view carries the tag, and then every pre-scroll goes to the base
     * behavior.
     */
    private var overScrollView: View? = null

    /**
     * App bar height at the layout where the tagged view was found; the bottom edge returns to
     * this value.
     */
    private var baseHeight = 0

    /**
     * Height of the tagged view, used to work out how far the bar's bottom moves for a given
     * scale.
     */
    private var viewHeight = 0

    /**
     * Accumulated pull in pixels, between 0 and MAX_OVER_SCROLL.
     */
    private var overScrollDistance = 0F

    /**
     * Current scale of the tagged view, between 1 and 2.
     */
    private var scale = 0F

    /**
     * Bottom edge set by the last applyOverScroll; the animated restore starts from here.
     */
    private var currentBottom = 0

    /**
     * Chooses an animated restore (true) or an instant one (false) in restoreBounds.
     */
    private var allowBounce = false


    companion object {
        /**
         * 下拉时图片大小容量
         */
        private const val MAX_OVER_SCROLL = 500
    }

    constructor()

    /**
     * This (Context, AttributeSet) constructor lets CoordinatorLayout create the behavior from a
     * layout_behavior XML attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }


    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return handleNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
        handleNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View) {
        handleStopNestedScroll(coordinatorLayout, child, target)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        // The base layout runs first so that the heights read in initOverScrollView are the
        // laid-out ones.
        val handled = super.onLayoutChild(parent, abl, layoutDirection)
        // The lookup runs only while no view has been found, so a missing tag is retried on later
        // layouts.
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag<View>("overScroll")
            if (overScrollView != null) {
                initOverScrollView(abl)
            }
        }
        return handled
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Every new nested scroll re-enables the animated bounce, until a fast fling turns it off.
        allowBounce = true;
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

    fun handleNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
        // Stretching applies only when the bar is fully expanded. With bottom == baseHeight, dy =
        // -10 (pulling down) stretches, while dy = +10 collapses normally through the base
        // behavior. Once bottom > baseHeight, positive dy shrinks the stretch instead.
        if (overScrollView == null
            || dy == 0
            || dy < 0 && child.bottom < baseHeight
            || dy > 0 && child.bottom <= baseHeight
        ) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
        } else {
            applyOverScroll(child, target, dy)
        }
    }

    fun handleNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A fling with velocityY above 100 px/s makes the coming restore instant rather than
        // animated.
        if (velocityY > 100) {
            allowBounce = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }


    fun handleStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View) {
        // Restores the scale and bottom edge before the base behavior finishes its own stop
        // handling.
        restoreBounds(abl)
        super.onStopNestedScroll(coordinatorLayout, abl, target)
    }

    private fun initOverScrollView(layout: AppBarLayout) {
        // Lets the enlarged view draw outside the app bar's bounds.
        layout.clipChildren = false
        baseHeight = layout.height
        viewHeight = overScrollView!!.height
    }

    private fun applyOverScroll(layout: AppBarLayout, view: View, dy: Int) {
        // dy is negative when pulling down, so -dy grows the distance. It is kept between 0 and
        // 500.
        overScrollDistance = max(0F, min((overScrollDistance + -dy), MAX_OVER_SCROLL.toFloat()))

        // The distance maps linearly to scale: 250 px gives 250 / 500 + 1 = 1.5.
        scale = max(1F, overScrollDistance / MAX_OVER_SCROLL + 1F)
        ViewCompat.setScaleX(overScrollView, scale)
        ViewCompat.setScaleY(overScrollView, scale)

        // Half of the extra height is added to the bottom. With viewHeight 300 and scale 1.5,
        // bottom = baseHeight + 150 * 0.5 = baseHeight + 75. viewHeight / 2 uses integer division.
        currentBottom = baseHeight + ((viewHeight / 2) * (scale - 1)).toInt()
        layout.bottom = currentBottom
        // Pins the scrolling content at its top while the bar stretches.
        view.scrollY = 0
    }

    private fun restoreBounds(layout: AppBarLayout) {

        // Only a stretched bar is restored. The distance is zeroed first so the next gesture
        // starts from nothing.
        if (overScrollDistance > 0) {
            overScrollDistance = 0F
            if (allowBounce) {
                // Scale animates back to 1 over 200 ms. The bottom edge moves linearly from
                // currentBottom toward baseHeight by animatedFraction, so with currentBottom =
                // baseHeight + 75 and fraction 0.4 it sits at baseHeight + 45.
                ValueAnimator.ofFloat(scale, 1F)
                    .setDuration(200)
                    .run {
                        addUpdateListener(
                            object : ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animation: ValueAnimator?) {
                                    val value = animation!!.animatedValue as Float
                                    ViewCompat.setScaleX(overScrollView, value)
                                    ViewCompat.setScaleY(overScrollView, value)
                                    layout.bottom =
                                        (currentBottom - ((currentBottom - baseHeight) * animation.animatedFraction)).toInt()
                                }
                            }
                        )
                        start()
                    }
            } else {
                // Without bounce, scale and bottom snap back at once.
                ViewCompat.setScaleX(overScrollView, 1f)
                ViewCompat.setScaleY(overScrollView, 1f)
                layout.bottom = baseHeight
            }
        }

    }
}
