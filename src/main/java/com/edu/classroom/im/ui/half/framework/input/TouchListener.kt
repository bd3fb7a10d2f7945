package com.edu.classroom.im.ui.half.framework.input

import android.view.MotionEvent
import android.view.View

/**
 * 处理触摸输入
 */
interface TouchListener {
    /**
     * 设置输入处理器: each handler set is kept, and a touch runs them all in the order they were set
     * @param handler    处理的回调
     */
    fun setTouchHandler(handler: (View, MotionEvent?) -> Unit)

    /**
     * 触摸事件的分发
     * @param v 受影响的View
     * @param event 事件
     */
    fun dispatchTouch(v: View, event: MotionEvent?)
}
