package com.edu.classroom.base.ui.widget

import android.view.MotionEvent
import android.view.View
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

/**
 * The press and release scale of [ClickAnimFrameLayout] and [ClickAnimImageView]: the target
 * shrinks while pressed and springs back when released.
 */
internal class ClickScaleAnimator(private val target: View) {

    private var running: ValueAnimatorBuilder.AnimatorHandle? = null

    fun onTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> play(PressScaleSetup(target))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> play(ReleaseScaleSetup(target))
        }
    }

    private fun play(setup: (ValueAnimatorBuilder) -> Unit) {
        running?.cancel()
        running = AnimatorFactory.createHandle { setup(this) }.start()
    }
}
