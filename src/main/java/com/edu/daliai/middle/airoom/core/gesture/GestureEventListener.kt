/*
 * An open SimpleOnGestureListener with an extra handleEvent hook for raw MotionEvents. The hook
 * returns false unless a subclass overrides it, so by default no event is reported as handled.
 */
package com.edu.daliai.middle.airoom.core.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * 手势事件监听
 */
open class GestureEventListener : GestureDetector.SimpleOnGestureListener() {
    open fun handleEvent(event: MotionEvent): Boolean {
        return false
    }

    companion object
}
