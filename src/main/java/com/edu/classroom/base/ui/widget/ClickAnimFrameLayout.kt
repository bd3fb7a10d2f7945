/*
 * Runs its own ClickScaleAnimator, which shrinks the frame on touch down and restores it on
 * release or cancel, while the frame is enabled.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame that shrinks while pressed and springs back when released.
 */
class ClickAnimFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val clickScale = ClickScaleAnimator(this)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            clickScale.onTouch(event)
        }
        // The touch is passed on in every case, so clicks and pressed state work as they do on a
        // plain frame.
        return super.onTouchEvent(event)
    }
}
