/*
 * An option tile for a question: it inflates its layout, shows option text over a replaceable
 * background, plays a sound on touch, and runs shake and result animations. applyShowType sizes
 * the tile for bottom or side placement and records whether animations are on. Together with
 * checked and locked, that flag decides whether a touch plays the sound. The touch listener always
 * returns false, so touches still reach normal click handling. Both animators are stopped when the
 * view leaves the window.
 */
package com.bytedance.edu.pony.lesson.simpleqa.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.common.animators.QuestionRightAnimator
import com.bytedance.edu.pony.lesson.common.animators.ShakeAnimator
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.simpleqa.ShowType
import com.bytedance.edu.pony.utils.margin
import com.bytedance.edu.pony.utils.padding
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.airoom.core.AnalyticsTracker

class QuestionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {
    private val optionText: AppCompatTextView
    private var checked = false
    private var background: View
    private var feedLottie: LottieAnimationView
    private var submitView: AppCompatTextView
    private var bottomAnim: ShakeAnimator
    private var fadeAnim: QuestionRightAnimator
    private var tracker: AnalyticsTracker? = null
    private var animated = false
    private var locked = false

    init {
        LayoutInflater.from(context).inflate(ResourceIds.Layout.simple_view_question_item, this, true)
        optionText = findViewById(ResourceIds.Id.simple_tv_option)
        background = findViewById(ResourceIds.Id.simple_cl_background)
        feedLottie = findViewById(ResourceIds.Id.simple_lottie)
        // This looks up the same id as optionText, so margin changes made through submitView move
        // the option text.
        submitView = findViewById(ResourceIds.Id.simple_tv_option)
        setOnTouchListener(this)

        bottomAnim = ShakeAnimator()
        fadeAnim = QuestionRightAnimator()
    }

    fun setText(text: String?) {
        optionText.text = text
    }

    fun setTrack(tracker: AnalyticsTracker) {
        this.tracker = tracker
    }

    fun setChecked(flag: Boolean) {
        checked = flag
    }

    fun setLocked(lockMode: Boolean) {
        this.locked = lockMode
    }

    fun setBackgroundImage(@DrawableRes res: Int) {
        background.background = UiUtils.getDrawable(context, res)
    }

    fun applyShowType(showType: ShowType, animations: Boolean) {
        animated = animations
        if (showType == ShowType.TYPE_BOTTOM) {
            // statusH is a reference length from getComponentWidth, and each size is a fraction of
            // it over 667. For example, at 667px the tile is 127px wide, with 2px margins and 3px
            // padding on each side.
            val statusH = this.getComponentWidth()

            val layoutParams = FrameLayout.LayoutParams(
                (127 * statusH / 667).toInt(),
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.marginStart = (2 * statusH / 667).toInt()
            layoutParams.marginEnd = (2 * statusH / 667).toInt()
            padding(left = (3 * statusH / 667).toInt(), right = (3 * statusH / 667).toInt())
            this.layoutParams = layoutParams
        } else {
            val layoutParams = FrameLayout.LayoutParams(UiUtils.dp(156f), FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = UiUtils.dpToPx(context, 10f)
            padding(left = UiUtils.dp(3f), right = UiUtils.dp(3f))
            this.layoutParams = layoutParams
        }
    }


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (!locked) {
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                // When animations are on, an option that is already checked stays silent on touch.
                if (animated && checked) {
                    return false
                }
                SoundManager.playSound(3)
            }
        }
        return false
    }

    /**
     * Stops both animators so that neither keeps running on a detached view.
     */
    override fun onDetachedFromWindow() {
        fadeAnim.stop()
        bottomAnim.stop()
        super.onDetachedFromWindow()
    }
    fun setSelectedStyle() {
        setBackgroundImage(ResourceIds.Drawable2.lesson_shape_option_blue)
    }
    fun playFeedAnimation() {
        feedLottie.visibility = View.VISIBLE
        bottomAnim.startShake(this, background)
        // Pushes the text 30dp from the left whenever feedback plays.
        submitView.margin(left = UiUtils.dp(30f))
    }

    fun animateResult(isCorrect: Boolean) {
        fadeAnim.showRightAnimation(background, isCorrect, feedLottie)
        // Only a correct answer shifts the text, whereas playFeedAnimation shifts it every time.
        if (isCorrect) submitView.margin(left = UiUtils.dp(30f))
    }

    /**
     * Returns the screen height, unless the screen is taller than 16:9 relative to its width, in
     * which case it returns width times 16/9. For example, a 1080x2400 screen has a ratio of about
     * 2.22, which is above 1.78, so the result is 1920. A 1080x1800 screen returns 1800.
     */
    private fun getComponentWidth(): Float {
        val height = UiUtils.getScreenHeight(context).toFloat()
        val width = UiUtils.getScreenWidth(context).toFloat()
        return if (height / width > 16.0 / 9) {
            width * 16f / 9
        } else {
            height
        }
    }
}
