/*
 * Turns a view's touch events into plain-click and long-press callbacks. A down event schedules
 * longClickRunnable after 500 ms when long presses are enabled. If it fires, it marks the press as
 * long and reports the start. A later up or cancel removes any pending runnable and reports either
 * a plain click or the long-press end. All state is held per listener instance.
 */
package com.edu.classroom.pk.ui.utils

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.edu.classroom.pk.core.PKLogger

abstract class OnMultiClickListener :View.OnTouchListener{

    // 上次按下或抬起的时间
    private var lastTouchTime : Long = 0L
    // 用于判断是否是长按
    private var isLongClick: Boolean = false
    // 记录当前触摸的view，长按触发时使用
    private var currentView: View? = null
    // 区分单真点击和长按
    private var longClickTimeout = 500L
    // 长按事件触发
    private val longClickRunnable = Runnable {
        isLongClick = true
        onMultiClick(currentView, true, true)
        PKLogger.d("OnMultiClickListener-checkLongClick")
    }

    /**
     * 点击回调，longClick表示是否长按，started表示长按是否刚开始
     */
    abstract fun onMultiClick(view: View?, longClick: Boolean, started: Boolean)

    /**
     * 是否拦截
     */
    fun shouldIntercept(view: View, event: MotionEvent):Boolean {
        return false
    }

    /**
     * 是否需要开启长按
     */
    abstract fun isLongClickEnabled(): Boolean


    /**
     * 长按结束
     */
    abstract fun onLongPressEnd()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (shouldIntercept(v, event)) {
            return true
        }
        PKLogger.d("OnMultiClickListener-onTouch:event=${event.action}, isLongClick=${isLongClick}")
        // Stored so the delayed runnable, which has no event, knows which view to report.
        currentView = v
        // Move and any other actions change nothing but are still consumed.
        when(event.action) {
            MotionEvent.ACTION_CANCEL -> {
                // A cancel reports a long-press end only if the long press had started.
                v.removeCallbacks(longClickRunnable)
                if (isLongClick) {
                    onMultiClick(v, true, false)
                    onLongPressEnd()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                isLongClick = false //按下时重置长按状态
                lastTouchTime = SystemClock.elapsedRealtime()
                if (isLongClickEnabled()) {
                    v.removeCallbacks(longClickRunnable)
                    // Removing before posting keeps at most one pending runnable per view.
                    v.postDelayed(longClickRunnable, longClickTimeout)
                }
            }
            MotionEvent.ACTION_UP -> {
                lastTouchTime = SystemClock.elapsedRealtime()
                v.removeCallbacks(longClickRunnable)
                // Example: release at 300 ms removes the runnable and gives onMultiClick(v, false,
                // false). Holding 600 ms fires onMultiClick(v, true, true) at 500 ms, then
                // onMultiClick(v, true, false) and onLongPressEnd on release.
                if (isLongClickEnabled()) { //如果开启了长按才进行如下判断
                    if (!isLongClick) {
                        // 如果没有长按直接按普通点击触发按钮
                        onMultiClick(v, false, false)
                    } else {
                        onMultiClick(v, true, false)
                        onLongPressEnd()
                    }
                } else {
                    onMultiClick(v, false, false)
                }

            }
        }
        // Consuming every event keeps the view's own touch handling, including its click listener,
        // from running.
        return true
    }
}
