/*
 * Contract for a gesture handler: clear its state through reset and respond to a fling through
 * onFling.
 */
package com.edu.daliai.middle.airoom.core.gesture

import android.view.MotionEvent

interface GestureCallback {
    fun reset()
    fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean
}
