/*
 * Places child views inside a FrameLayout by fractional rectangles, so each child keeps its share
 * of the container whatever its size. setChildView registers views under string ids with a
 * zero-size rate rectangle, and updateChildRates sets their top-left and bottom-right fractions.
 * layoutChildren turns those fractions into layout-param sizes and margins. It runs when rates
 * change, after attach, and after a portrait-to-landscape switch.
 */
package com.edu.classroom.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.edu.classroom.stagereport.ApertureLogger

class SimpleCoordinateContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val childViews = hashMapOf<String, ViewInfo>()
    private var orientation = resources.configuration.orientation

    /**
     * Registering the same view again under its id does nothing; a different view replaces and
     * removes the old one and starts with zero rates.
     */
    fun setChildView(view: View, viewId: String) {
        val currentView = childViews[viewId]
        if (currentView?.view == view) return
        if (currentView != null) {
            val removeView = currentView.view
            removeView(removeView)
        }
        childViews[viewId] = ViewInfo(view)
        addView(view)
    }

    fun removeChildView(viewId: String): Boolean {
        val viewInfo = childViews.remove(viewId)
        return if (viewInfo != null) {
            val view = viewInfo.view
            // Reports whether the view was still a child, so true means something was actually
            // detached.
            val result = indexOfChild(view) != -1
            removeView(view)
            invalidate()
            result
        } else {
            false
        }
    }

    fun updateChildRates(
        viewId: String,
        leftTopRate: PointF,
        rightBottomRate: PointF,
    ): Boolean {
        val viewInfo = childViews[viewId]
        return if (viewInfo != null) {
            viewInfo.leftTopRate = leftTopRate
            viewInfo.rightBottomRate = rightBottomRate
            // Reads the current width and height, so before the first layout both are 0 and
            // children get zero size until a later layoutChildren run.
            layoutChildren(width, height)
            requestLayout()
            true
        } else {
            false
        }

    }

    fun getKeyList(): List<String> {
        return childViews.keys.toList()
    }

    fun getChildView(viewId: String): View? {
        return childViews[viewId]?.view
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferred with post so width and height are read after the attach call returns, rather
        // than during it.
        post {
            layoutChildren(width, height)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        ApertureLogger.d("stage out screen onConfigurationChanged newConfig : ${newConfig?.orientation}")
        if (orientation == Configuration.ORIENTATION_PORTRAIT && newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only a portrait-to-landscape switch relayouts; the handler runs when the message
            // queue next goes idle, and returning false removes it after that single run.
            Looper.myQueue().addIdleHandler {
                layoutChildren(width, height)
                this@SimpleCoordinateContainer.requestLayout()
                false
            }
        }
        // A null config stores ORIENTATION_UNDEFINED, which never equals portrait.
        orientation = newConfig?.orientation ?: Configuration.ORIENTATION_UNDEFINED
    }

    /**
     * Sizes and places every child from its rate points, as fractions of the given container size.
     */
    private fun layoutChildren(measuredWidth: Int, measuredHeight: Int) {
        childViews.values.forEach { viewInfo ->
            val layoutParams = viewInfo.view.layoutParams
            // Example: rates (0.25, 0.1) to (0.75, 0.6) in an 800x400 container give width 400,
            // height 200, left margin 200 and top margin 40, each truncated by toInt.
            layoutParams.width =
                ((viewInfo.rightBottomRate.x - viewInfo.leftTopRate.x) * measuredWidth).toInt()
            layoutParams.height =
                ((viewInfo.rightBottomRate.y - viewInfo.leftTopRate.y) * measuredHeight).toInt()
            // Margins are set only for MarginLayoutParams, which FrameLayout's own layout params
            // are.
            if (layoutParams is MarginLayoutParams) {
                layoutParams.leftMargin = (measuredWidth * viewInfo.leftTopRate.x).toInt()
                layoutParams.topMargin = (measuredHeight * viewInfo.leftTopRate.y).toInt()
            }
            viewInfo.view.layoutParams = layoutParams
        }
    }

    data class ViewInfo(
        val view: View,
        var leftTopRate: PointF = PointF(0f, 0f),
        var rightBottomRate: PointF = PointF(0f, 0f),
    )
}
