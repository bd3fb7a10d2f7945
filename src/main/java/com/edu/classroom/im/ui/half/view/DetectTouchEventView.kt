/*
 * Lets an optional listener see each touch event dispatched to this layout before normal dispatch,
 * without changing how the event is handled.
 */
package com.edu.classroom.im.ui.half.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

class DetectTouchEventView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * One listener at most; setting another replaces it.
     */
    private var preDispatchListener: ((View, MotionEvent?) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        preDispatchListener?.invoke(this, ev)
        // The result comes only from the normal dispatch, so the listener cannot consume events.
        return super.dispatchTouchEvent(ev)
    }

    fun setPreDispatchTouchListener(listener: (View, MotionEvent?) -> Unit) {
        preDispatchListener = listener
    }
}
