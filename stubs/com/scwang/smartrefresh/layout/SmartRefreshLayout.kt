// Stand-in for SmartRefreshLayout 1.x: a layout whose content is pulled down over a header to refresh.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs), RefreshLayout, RefreshKernel {

    class LayoutParams(width: Int, height: Int) : MarginLayoutParams(width, height)

    var refreshHeader: RefreshHeader? = null
        private set
    private var refreshListener: OnRefreshListener? = null
    private var multiListener: OnMultiPurposeListener? = null
    private var state = RefreshState.None
    private var offset = 0
    private var downY = 0f

    private val headerHeight: Int get() = refreshHeader?.getView()?.measuredHeight?.takeIf { it > 0 } ?: (60 * resources.displayMetrics.density).toInt()
    private val content: View? get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== refreshHeader?.getView() }

    fun setRefreshHeader(header: RefreshHeader): SmartRefreshLayout {
        refreshHeader?.let { removeView(it.getView()) }
        refreshHeader = header
        addView(header.getView(), 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        header.onInitialized(this, headerHeight, headerHeight * 2)
        return this
    }

    fun setOnRefreshListener(listener: OnRefreshListener): SmartRefreshLayout {
        refreshListener = listener
        return this
    }

    fun setOnMultiPurposeListener(listener: OnMultiPurposeListener): SmartRefreshLayout {
        multiListener = listener
        return this
    }

    override fun getRefreshLayout(): RefreshLayout = this

    override fun finishRefresh(): RefreshLayout = finishRefresh(true)

    override fun finishRefresh(success: Boolean): RefreshLayout {
        if (state == RefreshState.Refreshing) {
            refreshHeader?.onFinish(this, success)
            moveTo(0, false)
            setState(RefreshState.None)
        }
        return this
    }

    private fun setState(newState: RefreshState) {
        val old = state
        if (old == newState) return
        state = newState
        refreshHeader?.onStateChanged(this, old, newState)
    }

    private fun moveTo(to: Int, dragging: Boolean) {
        offset = to
        content?.translationY = to.toFloat()
        refreshHeader?.let { header ->
            header.getView().translationY = (to - headerHeight).toFloat()
            val percent = to.toFloat() / headerHeight
            header.onMoving(dragging, percent, to, headerHeight, headerHeight * 2)
            multiListener?.onHeaderMoving(header, dragging, percent, to, headerHeight, headerHeight * 2)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            // As the real layout: not while a list in the content can scroll up or its app bar is folded.
            MotionEvent.ACTION_MOVE -> return state != RefreshState.Refreshing && ev.y - downY > 0 &&
                content?.let { canScrollUp(it) } != true
        }
        return false
    }

    private fun canScrollUp(view: View): Boolean = view.canScrollVertically(-1) || view is AppBarLayout && view.top < 0 ||
        view is ViewGroup && (0 until view.childCount).any { view.getChildAt(it).let { child -> child.isShown && canScrollUp(child) } }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val pulled = ((ev.y - downY) / 2).toInt().coerceIn(0, headerHeight * 2)
                setState(if (pulled >= headerHeight) RefreshState.ReleaseToRefresh else RefreshState.PullDownToRefresh)
                moveTo(pulled, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (state == RefreshState.ReleaseToRefresh) {
                    refreshHeader?.onReleased(this, headerHeight, headerHeight * 2)
                    setState(RefreshState.Refreshing)
                    moveTo(headerHeight, false)
                    refreshHeader?.onStartAnimator(this, headerHeight, headerHeight * 2)
                    refreshListener?.onRefresh(this)
                    multiListener?.onRefresh(this)
                } else {
                    moveTo(0, false)
                    setState(RefreshState.None)
                }
            }
        }
        return true
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        val lp = MarginLayoutParams(context, attrs)
        return LayoutParams(lp.width, lp.height)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child === refreshHeader?.getView()) {
                child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                child.translationY = (offset - child.measuredHeight).toFloat()
            } else {
                child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            }
        }
    }
}
