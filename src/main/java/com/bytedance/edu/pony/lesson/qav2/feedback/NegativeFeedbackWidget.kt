/*
 * Shows a feedback card with a title, either alone with a looping lottie or inside a group with
 * two buttons, and plays a sound and an optional alpha video when it appears. The host sets
 * showType and the callbacks, calls show to slide and fade the card in, and calls dismiss to fade
 * it out, while setOnDelayCallback schedules one timed action. The entry animator, dismiss
 * animator, sound id and pending runnable are kept in fields so onDetachedFromWindow can cancel,
 * release, pause and unpost them. Every method first calls PatchProxy.proxy with its own number
 * and returns early when that call reports isSupported.
 */
package com.bytedance.edu.pony.lesson.qav2.feedback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.qav2.FeedbackType
import com.bytedance.edu.pony.lesson.qav2.explain.BlurBackgroundView
import com.bytedance.edu.pony.utils.animation.dsl.createTransitionGroup
import com.bytedance.edu.pony.utils.onClick
import com.bytedance.edu.pony.utils.padding
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaConfigModel
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaPlayerWidget
import com.edu.daliai.middle.common.tools.animation.dsl.AnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NegativeFeedbackWidget(context: Context) : ConstraintLayout(context) {
    private val singleTitleView: TextView
    private val buttonTitleView: TextView
    private val leftButton: Button
    private val rightButton: Button
    private val bgImageView: BlurBackgroundView
    private val titleAndButtonGroup: Group
    private val alphaPlayerWidget: AlphaPlayerWidget
    /**
     * Entry animator, replaced on each show after the previous one is cancelled, so two slides
     * never run at once.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Fade-out built by dismiss, kept so cancelAnimations can stop it.
     */
    private var dismissAnimation: AnimatorBuilder? = null
    /**
     * Stream id from the last playFeedbackSound; it stays null until show runs and is paused on
     * detach.
     */
    private var soundId: Int? = null
    /**
     * The one pending delayed callback, held so a newer schedule or detach can remove it by
     * identity.
     */
    private var delayRunnable: Runnable? = null
    /**
     * Set by the first fade-out that ends and never cleared, so endCallback runs at most once per
     * widget.
     */
    private var dismissed: Boolean = false

    /**
     * SINGLE_TITLE shows and starts the lottie, but TITLE_WITH_BUTTON leaves the lottie's
     * visibility untouched.
     */
    var showType: ShowType = ShowType.SINGLE_TITLE
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 841).isSupported) {
                return
            }
            field = value
            when (value) {
                ShowType.SINGLE_TITLE -> {
                    singleTitleView.visibility = View.VISIBLE
                    titleAndButtonGroup.visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.nextLottie).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.nextLottie).playAnimation()
                }
                ShowType.TITLE_WITH_BUTTON -> {
                    singleTitleView.visibility = View.GONE
                    titleAndButtonGroup.visibility = View.VISIBLE
                }
            }
        }

    /**
     * Writes both title views so the text stays correct whichever layout showType later selects.
     */
    var title: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 842).isSupported) {
                return
            }
            field = value
            singleTitleView.text = value
            buttonTitleView.text = value
        }

    fun setLeftButtonCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 843).isSupported) {
            return
        }
        leftButton.onClick {
            callback()
        }
    }

    fun setRightButtonCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 844).isSupported) {
            return
        }
        rightButton.onClick {
            callback()
        }
    }

    fun setOnClickCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 845).isSupported) {
            return
        }
        onClick {
            callback()
        }
    }

    fun setOnDelayCallback(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 846).isSupported) {
            return
        }
        // Keep the posted instance so it can be removed on detach
        val runnable = CallbackRunnable(callback)
        // Only one delayed callback is pending at a time: a second call within 4.5 s cancels the
        // first before posting the new one.
        delayRunnable?.let { previous -> removeCallbacks(previous) }
        delayRunnable = runnable
        postDelayed(runnable, 4500L)
    }

    fun show(lifecycleOwner: LifecycleOwner, feedbackType: Int, description: String, alphaConfigModel: AlphaConfigModel?, sourcePath: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(lifecycleOwner, feedbackType, description, alphaConfigModel, sourcePath), this, changeQuickRedirect, false, 847).isSupported) {
            return
        }
        // The alpha video plays only when both the config and the path are present; otherwise the
        // card appears without it.
        if (alphaConfigModel != null && sourcePath != null) {
            alphaPlayerWidget.play(lifecycleOwner, alphaConfigModel, sourcePath)
        }
        // Cancel any slide still running from an earlier show before replacing the reference, or
        // it would keep driving x alongside the new one.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        title = description
        // Slides from dp(465) left of its place to x = 0; the curve's first control y of 1.3 makes
        // it pass 0 and settle back within 500 ms.
        val xAnim = ObjectAnimator.ofFloat(
            this,
            "x",
            -UiUtils.dp(465f).toFloat(),
            0f
        ).apply {
            duration = 500L
            interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
        }
        val alphaAnim = ObjectAnimator.ofFloat(
            this,
            "alpha",
            0f,
            1f
        ).apply {
            // The 80 ms fade ends within the first sixth of the 500 ms slide, so the card is
            // opaque for nearly all of its travel.
            duration = 80L
            interpolator = LinearInterpolator()
        }
        animatorSet?.playTogether(xAnim, alphaAnim)
        animatorSet?.start()
        playFeedbackSound(feedbackType)
        // Deferred with post, so the padding is set on a later message-loop pass rather than
        // during show.
        post {
            padding(UiUtils.dp(15f), bottom = UiUtils.dp(15f))
        }
    }

    private fun playFeedbackSound(feedbackType: Int) {
        if (PatchProxy.proxy(arrayOf(feedbackType), this, changeQuickRedirect, false, 848).isSupported) {
            return
        }
        // The id is kept for pausing on detach; the no-answer type plays at volume 0.2f, both
        // cannot-answer types share one sound, and every other type gets the default sound.
        soundId = when (feedbackType) {
            FeedbackType.FT_NO_ANSWER_14.value -> {
                //未作答
                SoundManager.instance.playSound(11, 0.2f)
            }
            FeedbackType.FT_CAN_NOT_ANSWER_15.value, FeedbackType.FT_CAN_NOT_ANSWER_16.value -> {
                //无法作答
                SoundManager.instance.playSound(17)
            }
            else -> {
                //正常
                SoundManager.instance.playSound(10)
            }
        }
    }

    fun dismiss(endCallback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(endCallback), this, changeQuickRedirect, false, 849).isSupported) {
            return
        }
        // Fades alpha from 1 to 0 over 180 ms; the reference is stored so detach can cancel it.
        dismissAnimation = createTransitionGroup {
            fromToBy(1f, 0f)
            duration = 180L
            onEachUpdate {
                alpha = it as Float
            }
            interpolator = LinearInterpolator()
            onEnd {
                // Stops endCallback from running again if onEnd is reached a second time,
                // including from a later dismiss call.
                if (!dismissed) {
                    dismissed = true
                    endCallback.invoke()
                }
            }
        }
    }

    /**
     * Stops both the entry slide and the fade-out; either is null if show or dismiss was never
     * called.
     */
    private fun cancelAnimations() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 850).isSupported) {
            return
        }
        animatorSet?.cancel()
        dismissAnimation?.cancel()
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 851).isSupported) {
            return
        }
        // Teardown order: stop the animations, free the alpha player, pause the last sound, drop
        // the pending delayed callback, then let the parent detach.
        cancelAnimations()
        alphaPlayerWidget.release()
        soundId?.apply {
            SoundManager.instance.pauseSound(this)
        }
        delayRunnable?.let { runnable -> removeCallbacks(runnable) }
        super.onDetachedFromWindow()
    }

    /**
     * Named wrapper, so setOnDelayCallback has a fixed instance to store and later pass to
     * removeCallbacks.
     */
    private inner class CallbackRunnable(private val callback: () -> Unit) : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 858).isSupported) {
                return
            }
            callback()
        }
    }

    companion object {
        /**
         * Shared field read by every PatchProxy.proxy call in this class, including the one in the
         * inner runnable.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Inflates the layout into this view itself (attachToRoot true); this must come before any
        // findViewById below.
        LayoutInflater.from(context).inflate(
            R.layout.layout_negative_feedback_widget,
            this,
            true
        )
        singleTitleView = findViewById(R.id.single_title_view)
        buttonTitleView = findViewById(R.id.button_title_view)
        leftButton = findViewById(R.id.left_button)
        rightButton = findViewById(R.id.right_button)
        titleAndButtonGroup = findViewById(R.id.group_title_and_button)
        alphaPlayerWidget = findViewById(R.id.alpha_player_widget)
        bgImageView = findViewById(R.id.bg_image_view)
        // Blurs a fixed drawable to form the card background.
        bgImageView.applyBlur(R.drawable.qa_bg_feedback_small)
        // Runs the setters once the views are bound, so the single-title state is applied and the
        // lottie starts at once.
        showType = ShowType.SINGLE_TITLE
        title = ""
    }
}
