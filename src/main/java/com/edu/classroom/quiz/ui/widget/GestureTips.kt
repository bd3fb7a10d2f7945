/*
 * Inflates a gesture hint layout holding a text label and a Lottie animation. Callers can change
 * the label from a string resource and show or hide the animation.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.edu.daliai.middle.R

class GestureTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        inflate(context, R.layout.gesture_tips_layout, this)
    }

    fun setTipText(resId: Int) {
        findViewById<TextView>(R.id.gesture_tip_tv)?.setText(resId)
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    fun setTipImageVisible(visible: Int) {
        findViewById<LottieAnimationView>(R.id.gesture_tip_animation_view).visibility = visible
    }
}
