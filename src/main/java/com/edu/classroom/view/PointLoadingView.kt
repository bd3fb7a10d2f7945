/*
 * Shows a text label followed by three dots that fade in one after another, then fade out together
 * and repeat, as a loading indicator. Each constructor reads the label text, color and size from
 * styled attributes and adds the label. It then adds a nested horizontal layout holding the dots,
 * styled the same way. A single AnimatorSet drives the dots: startDotAnimation loops it by
 * restarting it from its own end listener, and stopDotAnimation breaks the loop by removing that
 * listener first. Visibility changes and detaching from the window start or stop the loop.
 */
package com.edu.classroom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.edu.daliai.middle.ResourceIds

/**
 * 横线标准的LoadingView， 如“加载中……”
 */
class PointLoadingView : LinearLayout {

    var text: String? = null
    var textColor: Int? = null
    var textSize: Float? = null

    /**
     * Set once a cycle has finished and restarted; startDotAnimation checks it to tear down the
     * previous loop and its listener before adding a new one.
     */
    private var looping = false
    private val dotLayout = LinearLayout(context)
    private val dot1 = TextView(context)
    private val dot2 = TextView(context)
    private val dot3 = TextView(context)
    private val animatorSet = AnimatorSet()

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * Runs in each constructor body, after the property initializers have already created the dot
     * views, so initDots can use them here.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val textView = TextView(context)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            ResourceIds.Styleable.PointLoadingView,
            0, 0
        )

        text = typedArray.getString(ResourceIds.Styleable.PointLoadingView_loading_text)
        // The color falls back to the one a plain TextView starts with, and the size falls back to
        // 14sp, so both fields are non-null from here on.
        textColor = typedArray.getInt(ResourceIds.Styleable.PointLoadingView_loading_textColor, textView.currentTextColor)
        textSize = typedArray.getFloat(ResourceIds.Styleable.PointLoadingView_loading_textSize, 14f)
        typedArray.recycle()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        textView.text = text
        textColor?.let { textView.setTextColor(it) }
        textSize?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        this.addView(textView)

        initDots()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == View.VISIBLE) {
            startDotAnimation()
        } else {
            stopDotAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDotAnimation()
    }

    private fun initDots() {
        dotLayout.orientation = HORIZONTAL
        dotLayout.gravity = Gravity.CENTER
        dot1.text = "."
        dot2.text = "."
        dot3.text = "."
        textColor?.let { color ->
            dot1.setTextColor(color)
            dot1.alpha = 0f
            dot2.setTextColor(color)
            dot2.alpha = 0f
            dot3.setTextColor(color)
            dot3.alpha = 0f
        }
        textSize?.let {
            dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
            dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
            dot3.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }

        dotLayout.addView(dot1)
        dotLayout.addView(dot2)
        dotLayout.addView(dot3)

        this.addView(dotLayout)
    }

    fun startDotAnimation() {
        if (looping) {
            stopDotAnimation()
        }

        dot1.alpha = 0f
        dot2.alpha = 0f
        dot3.alpha = 0f
        dotLayout.alpha = 1f

        // The child animators are built only on the first start and reused afterwards. Their
        // order: each dot fades from 0 to 1 in turn, the row holds full alpha for 500 ms, then the
        // whole row fades out.
        if (animatorSet.childAnimations.isEmpty()) {
            val dot1Animator = ObjectAnimator.ofFloat(dot1, View.ALPHA, 0f, 1f)
            val dot2Animator = ObjectAnimator.ofFloat(dot2, View.ALPHA, 0f, 1f)
            val dot3Animator = ObjectAnimator.ofFloat(dot3, View.ALPHA, 0f, 1f)
            val delayAnimator = ObjectAnimator.ofFloat(dotLayout, View.ALPHA, 1f, 1f)
            delayAnimator.duration = 500
            val disappearAnimator = ObjectAnimator.ofFloat(dotLayout, View.ALPHA, 1f, 0f)
            animatorSet.playSequentially(dot1Animator, dot2Animator, dot3Animator, delayAnimator, disappearAnimator)
        }

        // On end, the alphas are reset to the starting state and the set is started again, which
        // makes the loop; this listener is added on every call.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                looping = true
                dot1.alpha = 0f
                dot2.alpha = 0f
                dot3.alpha = 0f
                dotLayout.alpha = 1f
                animatorSet.start()
            }
        })

        animatorSet.start()
    }

    fun stopDotAnimation() {
        // Listeners must be removed before end(), because end() fires onAnimationEnd, and the
        // listener would otherwise restart the loop.
        animatorSet.removeAllListeners()
        animatorSet.end()
        animatorSet.cancel()
        looping = false
    }
}
