package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

/**
 * An image button that shrinks while pressed and springs back when released, as
 * [ClickAnimFrameLayout] does.
 */
class ClickAnimImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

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
