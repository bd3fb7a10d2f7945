/*
 * A full-screen guide overlay that inflates its layout, fades and scales itself in, plays a Lottie
 * clip, then fades out and removes itself from its parent. attachTo adds the view to a parent and
 * starts the enter animation and the clip. When the clip ends, its listener calls hide, which
 * starts the exit transition. That transition's end callback removes the view. isAnimating ensures
 * hide starts the exit at most once per start, and detaching from the window cancels the animators
 * and the Lottie playback.
 */
package com.bytedance.edu.pony.lesson.qav2.explain

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.AnimatorEndListener
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.utils.animation.dsl.createAnimation
import com.bytedance.edu.pony.utils.animation.dsl.createTransition
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.tools.animation.dsl.AnimationSet2
import com.edu.daliai.middle.common.tools.animation.dsl.AnimatorBuilder

/**
 * QA 引导页
 */
class QaGuideView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val lottieView: LottieAnimationView
    private val descView: AppCompatTextView

    /**
     * Built once in setupViews: a linear 180 ms fade from 0 to 1, grouped with a 300 ms scale from
     * 0.8 to 1, both started by startAnimation.
     */
    private var enterAnimator: AnimationSet2? = null
    private var exitAnimator: AnimatorBuilder? = null

    /**
     * Set when the enter sequence starts and cleared by hide. A manual hide and the clip's end
     * therefore start the exit only once, and calling hide before attachTo does nothing.
     */
    private var isAnimating: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.qa_guide_view, this, true)
        lottieView = findViewById(R.id.qa_guide_lottie)
        descView = findViewById(R.id.qa_tv_guide_desc)

        setupViews()
    }

    /**
     * Fills the parent and starts animating at once. The view later removes itself from that
     * parent when the exit transition ends.
     */
    fun attachTo(parentView: ViewGroup) {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        parentView.addView(this, params)
        startAnimation()
    }

    private fun setupViews() {
        lottieView.setAnimation("qav2_guide.json")
        descView.text = UiUtils.getString(context, R.string.qa_slide_see_more)

        enterAnimator = createAnimation {
            playWith(
                addAnimation {
                    setValues(0f, 1f)
                    duration = 180
                    interpolator = LinearInterpolator()
                    onUpdate {
                        alpha = it as Float
                    }
                },
                createTransition {
                    setValues(0.8f, 1f)
                    duration = 300
                    // The second control point has y = 1.3, so the scale overshoots slightly past
                    // 1 before settling at 1.
                    interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1.0f)
                    onUpdate {
                        scaleX = it as Float
                        scaleY = it
                    }
                }
            )
        }

        exitAnimator = createTransition {
            setValues(1f, 0f)
            duration = 180
            interpolator = LinearInterpolator()
            onUpdate {
                alpha = it as Float
            }
            // The as? cast skips removal when the view no longer has a ViewGroup parent.
            onEnd {
                (parent as? ViewGroup)?.removeView(this@QaGuideView)
            }
        }
    }

    private fun startAnimation() {
        isAnimating = true
        enterAnimator?.start()

        lottieView.cancelAnimation()
        // With two repeats the clip plays three times before the end listener fires and hides the
        // guide.
        lottieView.repeatCount = 2
        lottieView.addAnimatorListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animator: Animator) {
                hide()
            }
        })
        lottieView.playAnimation()
    }

    fun hide() {
        if (isAnimating) {
            exitAnimator?.start()
            isAnimating = false
        }
    }

    /**
     * Stops every animation here so none keeps changing alpha or scale after the view has left the
     * window.
     */
    public override fun onDetachedFromWindow() {
        enterAnimator?.cancel()
        exitAnimator?.cancel()
        lottieView.cancelAnimation()
        lottieView.pauseAnimation()
        super.onDetachedFromWindow()
    }
}
