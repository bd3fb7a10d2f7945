/*
 * Shows an animated feedback card: a player view slides up and across the screen, two text lines
 * slide in from the left, two Lottie animations play and a sound starts. The constructor inflates
 * the layout, loads both Lottie files and sets sizes and margins. Each show call queues its work
 * with post, replaces any previous AnimatorSet, splits the text over two lines and starts
 * everything. Detaching from the window stops the animations, releases the player and pauses the
 * last sound.
 */
package com.bytedance.edu.pony.lesson.qav2.feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.utils.margin
import com.bytedance.edu.pony.utils.padding
import com.bytedance.edu.pony.utils.setWidthAndHeight
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaConfigModel
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaPlayerWidget

internal class AdvancedFeedbackWidget(context: Context) : ConstraintLayout(context) {

    private val alphaPlayerWidget: AlphaPlayerWidget
    private val lottieAnimationView: LottieAnimationView
    private val firstTextLine: TextView
    private val secondTextLine: LinearLayout
    private val secondTvTextLine: TextView
    private val lottieAnimRight: LottieAnimationView
    /**
     * Holds the set from the latest show call, so a new call or a detach can cancel it.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Id returned by SoundManager.playSound in show; stays null until show has run.
     */
    private var feedbackSoundId: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_advanced_feedback_widget, this, true)
        alphaPlayerWidget = findViewById(R.id.alpha_player_widget)
        lottieAnimationView = findViewById(R.id.lottie_animation_view)
        firstTextLine = findViewById(R.id.first_text_Line)
        secondTextLine = findViewById(R.id.second_text_line)
        secondTvTextLine = findViewById(R.id.second_tv_text_line)
        lottieAnimRight = findViewById(R.id.lottie_anim_right)
        lottieAnimationView.setAnimation("qa_advanced.zip")
        lottieAnimRight.setAnimation("qa_advanced_right.zip")
        applyLayoutMargins()
    }

    /**
     * Returns the result of post, which is whether the work was queued, not whether anything
     * played.
     */
    fun show(owner: LifecycleOwner, description: String, alphaConfig: AlphaConfigModel?, resourceDataSource: String?): Boolean {
        return post {

            // 播放动画
            if (alphaConfig != null && resourceDataSource != null) {
                // The player is started only when both the config and the data source are given;
                // the slide animations run either way.
                alphaPlayerWidget.play(owner, alphaConfig, resourceDataSource)
            }

            // 初始状态
            alphaPlayerWidget.translationX = getTranslateXValue()
            firstTextLine.translationX = slideOffset(firstTextLine)
            secondTextLine.translationX = slideOffset(secondTextLine)

            // Cancels the previous set first, so two overlapping show calls do not fight over the
            // same translation properties.
            animatorSet?.cancel()
            animatorSet = buildAnimatorSet(
                createPlayerSlideAnimator(),
                createPlayerTranslateAnimator(),
                createFirstLineAnimator(),
                createSecondLineAnimator()
            )

            // The trimmed text is split: up to 6 characters stay on line one, characters 7 to 9 go
            // on line two, and anything longer gets "..." after them. For example, "abcdefghijk"
            // gives "abcdef" and "ghi...", and "abcdefgh" gives "abcdef" and "gh".
            val feedbackTextTrim = description.trim()
            if (feedbackTextTrim.length > 6) {
                firstTextLine.text = feedbackTextTrim.subSequence(0, 6)
                secondTvTextLine.visibility = View.VISIBLE
                secondTvTextLine.text =
                    if (feedbackTextTrim.length > 9) feedbackTextTrim.substring(6, 9) + "..." else feedbackTextTrim.subSequence(6, feedbackTextTrim.length)
            } else {
                firstTextLine.text = feedbackTextTrim
                secondTvTextLine.visibility = View.GONE
            }

            animatorSet?.start()
            lottieAnimationView.playAnimation()
            lottieAnimRight.playAnimation()
            // The id is kept so onDetachedFromWindow can pause this sound.
            feedbackSoundId = SoundManager.playSound(8)
        }
    }

    private fun cancelAnimations() {
        // 停止动画
        if (animatorSet?.isRunning == true) {
            // Listeners are removed after cancel, so the visibility changes in onAnimationStart
            // cannot run for a set that was already discarded.
            animatorSet?.cancel()
        }
        animatorSet?.removeAllListeners()
        if (lottieAnimationView.isAnimating) {
            lottieAnimationView.pauseAnimation()
        }
        lottieAnimationView.pauseAnimation()
        lottieAnimationView.cancelAnimation()
        lottieAnimRight.pauseAnimation()
        lottieAnimRight.cancelAnimation()
    }

    /**
     * Stops the animations, releases the player and pauses the sound before calling super.
     */
    override fun onDetachedFromWindow() {
        cancelAnimations()
        alphaPlayerWidget.release()
        feedbackSoundId?.let { SoundManager.pauseSound(it) }
        super.onDetachedFromWindow()
    }

    private fun buildAnimatorSet(
        playerSlideAnimator: ObjectAnimator,
        playerTranslateAnimator: ObjectAnimator,
        firstLineAnimator: ObjectAnimator,
        secondLineAnimator: ObjectAnimator
    ): AnimatorSet {
        // The timeline runs as follows. The slide up runs from 0 to 500 ms. The move to the center
        // runs from 1100 to 2100 ms. Line one moves from 1400 to 2200 ms and line two from 1550 to
        // 2350 ms.
        return AnimatorSet().apply {
            play(playerSlideAnimator)
            play(playerTranslateAnimator).after(1100)
            play(firstLineAnimator).after(1400)
            play(secondLineAnimator).after(1550)
        }
    }

    private fun createFirstLineAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(firstTextLine, "translationX", slideOffset(firstTextLine), 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    // The line is made visible only when its slide begins, so it does not appear
                    // at rest before it moves.
                    firstTextLine.visibility = View.VISIBLE
                }
            })
            duration = 800
            interpolator = DecelerateInterpolator(2.5f)
        }
    }

    private fun createSecondLineAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(secondTextLine, "translationX", slideOffset(secondTextLine), 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    // The second line container is shown only when show filled in its inner text,
                    // that is, when the text has more than 6 characters.
                    if (secondTvTextLine.visibility != View.GONE) {
                        secondTextLine.visibility = View.VISIBLE
                    }
                }
            })
            duration = 800
            interpolator = DecelerateInterpolator(2.5f)
        }
    }

    private fun createPlayerSlideAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            alphaPlayerWidget,
            "translationY",
            alphaPlayerWidget.height.toFloat(),
            0f
        ).apply {
            duration = 500
            // These control points give the common "ease" cubic Bézier curve.
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
        }
    }

    private fun createPlayerTranslateAnimator(): ObjectAnimator {
        return ObjectAnimator.ofFloat(alphaPlayerWidget, "translationX", getTranslateXValue(), 0f).apply {
            duration = 1000
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
        }
    }

    private fun slideOffset(view: View): Float {
        // A negative offset of the view's own width places it to the left of its resting spot.
        return (-view.width).toFloat()
    }

    private fun getTranslateXValue(): Float {
        // The value from getScreenHeight is used as the width. Half of it, minus half the player's
        // width and the player's left edge, is the X shift that centers the player. For example,
        // 800 − 100 − 500 gives −200.
        val screenWidth = UiUtils.getScreenHeight(context)
        // 屏幕中心点 - 元素中心点
        return (screenWidth / 2 - alphaPlayerWidget.width / 2 - alphaPlayerWidget.left).toFloat()
    }

    //    |<-------到上个元素的距离------->|
    //    |                               |
    //    |<-----父元素--->|<----元素----->|
    private fun applyLayoutMargins() {
        // All sizes come from UiUtils.calcSizeByRatio, with a base value over 667f or 375f. Both
        // text lines share the same start padding, so they line up on the left.
        val firstTextLineStart = UiUtils.calcSizeByRatio(context, 70f, 667f, true, false)

        lottieAnimRight.setWidthAndHeight(
            UiUtils.calcSizeByRatio(lottieAnimRight.context, 396f, 667f, true, false),
            UiUtils.calcSizeByRatio(lottieAnimRight.context, 194f, 375f, false, false)
        )

        firstTextLine.padding(left = firstTextLineStart)

        firstTextLine.margin(top = UiUtils.calcSizeByRatio(context, 159f, 375f, false, false))

        secondTextLine.padding(left = firstTextLineStart)

        alphaPlayerWidget.margin(right = UiUtils.calcSizeByRatio(context, 20f, 667f, true, false))
    }

}
