package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

/**
 * A frame that shrinks while pressed and springs back when released.
 */
class ClickAnimFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var running: ValueAnimatorBuilder.AnimatorHandle? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> play(PressScaleSetup(this))
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> play(ReleaseScaleSetup(this))
            }
        }
        return super.onTouchEvent(event)
    }

    private fun play(setup: (ValueAnimatorBuilder) -> Unit) {
        running?.cancel()
        running = AnimatorFactory.createHandle { setup(this) }.start()
    }
}
