/*
 * Computes the offset at which a view must sit inside a container so that a chosen point on it
 * lines up with a chosen point on an anchor view. calculatePosition reads screen locations and
 * measured sizes, can measure views first through measureView, and uses getScreenWidth and
 * getScreenHeight when the target has no size. Each method first calls PatchProxy.proxy and
 * returns that call's result instead when isSupported is set.
 */
package com.edu.classroom.base.ui.view.anchor

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import com.bytedance.common.utility.UIUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * These views are only the defaults for calculatePosition; a null anchor is read as a zero-size
 * view at 0,0, and a null target as a screen-sized box at 0,0.
 */
class AnchorCalculator(private val context: Context, private val anchorView: View?, private val targetView: View?, private val currentView: View) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getScreenWidth(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, AnchorCalculator.changeQuickRedirect, false, 4659)
        return if (proxy.isSupported) proxy.result as Int else UIUtils.getScreenWidth(context)
    }

    fun getScreenHeight(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, AnchorCalculator.changeQuickRedirect, false, 4660)
        return if (proxy.isSupported) proxy.result as Int else UIUtils.getScreenHeight(context)
    }

    // Measures [view] against the measured size of [parent], honouring the view's own layout params.
    private fun measureView(parent: View?, view: View) {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, view), this, AnchorCalculator.changeQuickRedirect, false, 4661)
        if (proxy.isSupported) {
            return
        }
        val widthRequestMode: Int
        val heightRequestMode: Int
        // A fixed size gives EXACTLY, MATCH_PARENT gives AT_MOST, and WRAP_CONTENT or missing
        // layout params give UNSPECIFIED; the height mode on the next line follows the same rule.
        widthRequestMode = if ((if (view.layoutParams != null) view.layoutParams.width else ViewGroup.LayoutParams.WRAP_CONTENT) >= 0) View.MeasureSpec.EXACTLY else if ((if (view.layoutParams != null) view.layoutParams.width else ViewGroup.LayoutParams.WRAP_CONTENT) == ViewGroup.LayoutParams.MATCH_PARENT) View.MeasureSpec.AT_MOST else View.MeasureSpec.UNSPECIFIED
        heightRequestMode = if ((if (view.layoutParams != null) view.layoutParams.height else ViewGroup.LayoutParams.WRAP_CONTENT) >= 0) View.MeasureSpec.EXACTLY else if ((if (view.layoutParams != null) view.layoutParams.height else ViewGroup.LayoutParams.WRAP_CONTENT) == ViewGroup.LayoutParams.MATCH_PARENT) View.MeasureSpec.AT_MOST else View.MeasureSpec.UNSPECIFIED
        // The size in each spec is the parent's measured size, or 0 when parent is null.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent?.measuredWidth ?: 0, widthRequestMode),
            View.MeasureSpec.makeMeasureSpec(parent?.measuredHeight ?: 0, heightRequestMode)
        )
    }

    /**
     * Returns the x/y offset at which [current] has to be placed inside [target] so that its pivot
     * lines up with the pivot of [anchor]. Missing sizes of [target] fall back to the screen size.
     */
    fun calculatePosition(
        anchor: View? = anchorView,
        left: Int? = null,
        top: Int? = null,
        width: Int? = null,
        height: Int? = null,
        pivotX: Float = 0.5f,
        pivotY: Float = 0.5f,
        target: View? = targetView,
        targetLeft: Int? = null,
        targetTop: Int? = null,
        targetWidth: Int? = null,
        targetHeight: Int? = null,
        gravity: Int = Gravity.TOP or Gravity.LEFT,
        current: View = currentView,
        measureTarget: Boolean = false,
        measureRoot: Boolean = false,
        currentWidth: Int? = null,
        currentHeight: Int? = null,
        currentPivotX: Float = 0.5f,
        currentPivotY: Float = 0.5f,
        offsetX: Int = 0,
        offsetY: Int = 0
    ): Array<Int> {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                anchor,
                left,
                top,
                width,
                height,
                pivotX,
                pivotY,
                target,
                targetLeft,
                targetTop,
                targetWidth,
                targetHeight,
                Integer.valueOf(gravity),
                current,
                (if (measureTarget) 1 else 0).toByte(),
                (if (measureRoot) 1 else 0).toByte(),
                currentWidth,
                currentHeight,
                currentPivotX,
                currentPivotY,
                Integer.valueOf(offsetX),
                Integer.valueOf(offsetY)
            ), this, AnchorCalculator.changeQuickRedirect, false, 4663
        )
        if (proxy.isSupported) {
            return proxy.result as Array<Int>
        }
        val anchorPosition = IntArray(2) { 0 }
        anchor?.getLocationOnScreen(anchorPosition)
        // Explicit left, top, width and height override the values read from the anchor; without
        // them the anchor's screen location and measured size are used.
        val anchorX: Int = if (left != null) left else anchorPosition[0]
        val anchorY: Int = if (top != null) top else anchorPosition[1]
        val anchorW: Int? = if (width != null) width else anchor?.measuredWidth
        val anchorWidth = if (anchorW != null) anchorW else 0
        val anchorH: Int? = if (height != null) height else anchor?.measuredHeight
        val aHeight = if (anchorH != null) anchorH else 0
        val targetPosition = IntArray(2) { 0 }
        target?.getLocationOnScreen(targetPosition)
        val targetX: Int = if (targetLeft != null) targetLeft else targetPosition[0]
        val targetY: Int = if (targetTop != null) targetTop else targetPosition[1]
        val targetW: Int? = if (targetWidth != null) targetWidth else target?.measuredWidth
        val tWidth = if (targetW != null) targetW else getScreenWidth()
        val targetH: Int? = if (targetHeight != null) targetHeight else target?.measuredHeight
        val tHeight = if (targetH != null) targetH else getScreenHeight()
        // current is measured here, before cWidth and cHeight are read below, so those values come
        // from this measurement rather than from a possibly stale or zero size.
        if (measureTarget) {
            measureView(target, current)
        }
        if (measureRoot) {
            // This needs a non-null target; the !! throws otherwise.
            measureView(target!!.rootView, target)
        }
        val cWidth = if (currentWidth != null) currentWidth else current.measuredWidth
        val cHeight = if (currentHeight != null) currentHeight else current.measuredHeight
        val relativeX: Float
        val relativeY: Float
        // Right/end gravity measures from the right edge of the target, otherwise from its left edge.
        relativeX = if ((if (gravity and Gravity.RIGHT == Gravity.RIGHT || gravity and GravityCompat.END == GravityCompat.END) 1 else 0) != 0) {
            // Example: a screen width of 1080 and a target at x 100 with width 800 give right 900
            // and endRemain 180. An anchor at 300 with width 100 and pivotX 0.5, and a current
            // view of width 20 with currentPivotX 0.5 and no offset, then give 1080 - 350 - 180 -
            // 10 = 540. That is the gap from the target's right edge to the current view's right
            // edge.
            val right: Int = targetX + tWidth
            val endRemain: Int = getScreenWidth() - right
            getScreenWidth() - (anchorX + anchorWidth * (1 - pivotX)) - endRemain - (cWidth * (1 - currentPivotX) + offsetX)
        } else {
            // Example: an anchor at x 300 with width 100 and pivotX 0.5, a target at x 100, and a
            // current view of width 20 with currentPivotX 0.5 give 300 + 50 - 100 - 10 = 240. That
            // is the current view's left edge measured from the target's left edge, and offsetX is
            // subtracted from it.
            anchorX + anchorWidth * pivotX - targetX - (cWidth * currentPivotX + offsetX)
        }
        relativeY = if ((if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) 1 else 0) != 0) {
            val bottom: Int = targetY + tHeight
            val bottomRemain: Int = getScreenHeight() - bottom
            getScreenHeight() - (anchorY + aHeight * pivotY) - bottomRemain - cHeight * (1 - currentPivotY)
        } else {
            // Example: an anchor at y 500 with height 40 and pivotY 0, a target at y 200, and a
            // current view of height 10 with currentPivotY 1 give 500 + 0 - 200 - 10 = 290. This
            // puts the current view's bottom edge on the anchor's top edge.
            anchorY + aHeight * pivotY - targetY - cHeight * currentPivotY
        }
        // toInt truncates both values toward zero. offsetY is added here after either vertical
        // branch, while offsetX was already subtracted inside each horizontal branch.
        return arrayOf(Integer.valueOf(relativeX.toInt()), Integer.valueOf((relativeY + offsetY).toInt()))
    }
}
