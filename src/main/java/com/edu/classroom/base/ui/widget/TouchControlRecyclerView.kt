/*
 * A RecyclerView that ignores its own touch gestures unless touchable is set.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class TouchControlRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RecyclerView(context, attrs, defStyleAttr) {

    /**
     * 是否监听 touch event 手势
     */
    var touchable: Boolean = false

    /**
     * Returning false declines the event, so while touchable is false no drag scrolling happens
     * here.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (touchable) {
            super.onTouchEvent(e)
        } else {
            false
        }
    }
}
