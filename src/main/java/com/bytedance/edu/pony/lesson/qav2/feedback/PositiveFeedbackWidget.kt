/*
 * Plays a feedback overlay: an alpha-video player slides up from below while enlarged and shifted,
 * then shrinks back into place as a title row rises, with a Lottie animation and a sound
 * alongside. show sizes the children, sets each view to the start values of its animators, then
 * builds and starts one AnimatorSet. The animator, the sound id and the child views are shared
 * between show and onDetachedFromWindow, which stops the animations, releases the player and
 * pauses the last sound.
 */
package com.bytedance.edu.pony.lesson.qav2.feedback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.utils.CurrentActivity
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaConfigModel
import com.edu.daliai.middle.airoom.core.widget.alphaplayer.AlphaPlayerWidget

class PositiveFeedbackWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Kept so a repeated show can cancel the previous sequence and detach can stop it.
     */
    private var currentAnimator: AnimatorSet? = null
    /**
     * Only show sets this, so it stays null until show has run; each call overwrites it.
     */
    private var soundId: Int? = null
    private val lottieAnimationView: LottieAnimationView
    private val alphaPlayer: AlphaPlayerWidget
    private val titleLine: LinearLayout
    private val titleView: TextView
    init {
        LayoutInflater.from(context).inflate(ResourceIds.layout.layout_positive_feedback_widget, this, true)
        lottieAnimationView = findViewById(ResourceIds.id.lottie_animation_view)
        alphaPlayer = findViewById(ResourceIds.id.alpha_player_widget)
        titleLine = findViewById(ResourceIds.id.title_line)
        titleView = findViewById(ResourceIds.id.title_view)
    }

    /**
     * post defers the body to the view's message queue, so it runs on the UI thread after show
     * returns; the player only plays when both config and path are given.
     */
    fun show(owner: LifecycleOwner, description: String, config: AlphaConfigModel?, path: String?) = post {
        applyLayoutMargins()
        if (config != null && path != null) {
            alphaPlayer.play(owner, config, path)
        }
        // These match the start values of the scale and title animators, so the views hold them
        // during the 1050 ms wait and do not jump when those animators begin.
        alphaPlayer.translationX = getTranslateXValue()
        alphaPlayer.scaleX = 1.3f
        alphaPlayer.scaleY = 1.3f
        titleLine.translationY = UiUtils.calcSizeByRatio(context, 148f, 375f, false, false).toFloat()
        titleView.text = description
        lottieAnimationView.playAnimation()

        // 取消之前的动画
        currentAnimator?.cancel()

        currentAnimator = createAnimatorSet(
            createSlideInAnimator(),
            createScaleAnimator(),
            createTitleLineAnimator()
        )
        currentAnimator?.start()
        // The returned id is kept so onDetachedFromWindow can pause this sound.
        soundId = SoundManager.playSound(9, 0.2f)
    }

    private fun cancelAnimations() {
        // Listeners are removed so no callback fires after the view is gone; the Lottie view is
        // paused before it is cancelled.
        currentAnimator?.takeIf { it.isRunning }?.cancel()
        currentAnimator?.removeAllListeners()
        lottieAnimationView.takeIf { it.isAnimating }?.pauseAnimation()
        lottieAnimationView.cancelAnimation()
    }

    override fun onDetachedFromWindow() {
        cancelAnimations()
        // Runs before super, while the children are still attached.
        alphaPlayer.release()
        soundId?.let {
            SoundManager.pauseSound(it)
        }
        super.onDetachedFromWindow()
    }

    // 创建滑入动画
    private fun createSlideInAnimator() =
        ObjectAnimator.ofFloat(alphaPlayer, "translationY", alphaPlayer.height.toFloat(), 0f).apply {
            duration = 500
            interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        }

    // 创建同步的缩放和位移动画
    private fun createScaleAnimator() =
        ObjectAnimator.ofPropertyValuesHolder(
            alphaPlayer,
            PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1.0f),
            PropertyValuesHolder.ofFloat("translationX", getTranslateXValue(), 0f)
        ).apply {
            duration = 450
            interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
        }

    private fun createTitleLineAnimator() =
        ObjectAnimator.ofFloat(titleLine, "translationY", UiUtils.calcSizeByRatio(context, 148f, 375f, false, false).toFloat(), 0f).apply {
            duration = 450
            interpolator = PathInterpolator(0.42f, 0f, 0.58f, 1f)
        }

    // 组合动画
    private fun createAnimatorSet(
        slideInAnimator: ObjectAnimator,
        scaleAnimator: ObjectAnimator,
        titleLineAnimator: ObjectAnimator
    ) = AnimatorSet().apply {
        play(slideInAnimator)
        // The slide-in starts at 0 ms and ends at 500 ms; title and scale start together at 1050
        // ms and end at 1500 ms.
        play(titleLineAnimator).with(scaleAnimator).after(1050)
    }

    private fun getTranslateXValue(): Float {
        // Without a current activity the full screen height is used and the navigation bar is
        // ignored.
        val screenHeight = CurrentActivity.getActivity()?.let {
            val hasNavBar = UiUtils.hasNavigationBarView(it)
            UiUtils.getScreenHeight(context) - if (hasNavBar) {
                UiUtils.getNavigationBarHeight(it)
            } else {
                0
            }
        } ?: UiUtils.getScreenHeight(context)
        // Integer arithmetic before the conversion: for a height of 2000, a player width of 600
        // and a ratio size of 1200, this gives 1000 - 300 - 800 = -100.
        return ((screenHeight / 2) - alphaPlayer.width / 2 - (screenHeight - UiUtils.calcSizeByRatio(context, 321f, 667f, true, false))).toFloat()
    }

    private fun applyLayoutMargins() {
        // 按屏幕比例设置布局参数
        alphaPlayer.apply {
            // LayoutParams here is RelativeLayout.LayoutParams; assigning it back requests a new
            // layout, so the sizes apply from the next pass.
            layoutParams = (layoutParams as LayoutParams).apply {
                val size = UiUtils.calcSizeByRatio(this@PositiveFeedbackWidget.context, 245f, 375f, false, false)
                width = size
                height = size
                marginEnd = UiUtils.calcSizeByRatio(this@PositiveFeedbackWidget.context, 90f, 667f, true, false)
                bottomMargin = UiUtils.calcSizeByRatio(this@PositiveFeedbackWidget.context, 32f, 375f, false, false)
            }
        }
        titleLine.apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                marginStart = UiUtils.calcSizeByRatio(this@PositiveFeedbackWidget.context, 150f, 667f, true, false)
                bottomMargin = UiUtils.calcSizeByRatio(this@PositiveFeedbackWidget.context, 35f, 375f, false, false)
            }
        }
    }
}
