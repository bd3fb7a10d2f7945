/*
 * A floating bar of question-answer buttons that inflates its own layout, starts with the
 * cant-answer row, submit and next buttons gone, and forwards each click to a callback the host
 * supplies through the set…Listener methods. The host moves the bar through its states by calling
 * the show, enable and disable methods, then applyResultState once an answer is judged.
 * animatePromptContainer reveals the prompt area in two phases that share animatorSet. First the
 * container's left padding may widen, followed by a short hold. When that set ends, a fresh set
 * scales the prompt up from zero and a Lottie animation plays.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.common.display.dpToPx
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.bytedance.edu.pony.lesson.qav2.bean.QAV2Bean
import com.bytedance.edu.pony.utils.disable
import com.bytedance.edu.pony.utils.enable
import com.bytedance.edu.pony.utils.onClick
import com.edu.daliai.middle.R

class QuestionBoardFloatBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var questionBean: QAV2Bean
    /**
     * Looked up lazily inside the reveal's end listener, so it is only initialised once a reveal
     * has finished.
     */
    private lateinit var promptLottieAnimation: LottieAnimationView

    // 定义点击事件的回调接口
    private var showPromptCallback: () -> Unit = {}
    // 定义按钮按下时的回调
    private var cantAnswerCallback: () -> Unit = {}
    // 定义提交回调
    private var submitCallback: () -> Unit = {}
    // 响应提交后的下一题回调
    private var nextCallback: (Boolean) -> Unit = {}
    // 显示答案回调
    private var showAnswerCallback: (Boolean) -> Unit = {}

    /**
     * Read by updateBackground, so calling updateBackground again reapplies whichever background
     * the last setHighlighted call chose.
     */
    private var highlighted = false

    /**
     * A var because the end listener of the first reveal phase replaces it with a new set that
     * holds only the scale animation.
     */
    private var animatorSet = AnimatorSet()

    private val containerLayout: LinearLayout
    private val showPromptView: TextView
    private val cantAnswerView: TextView
    private val cantAnswerContainer: View
    private val seeExplainView: View
    private val submitView: TextView
    private val nextView: TextView
    private val promptContainer: View

    init {
        // 加载布局
        inflate(context, R.layout.qa_board_float_bar, this)

        // 找到布局中的控件
        containerLayout = findViewById(R.id.qa_float_bar_container)
        showPromptView = findViewById(R.id.qa_float_bar_show_prompt)
        cantAnswerView = findViewById(R.id.qa_float_bar_cant_answer)
        cantAnswerContainer = findViewById(R.id.qa_float_bar_cant_answer_ll)
        seeExplainView = findViewById(R.id.qa_float_bar_see_explain)
        submitView = findViewById(R.id.qa_float_bar_submit)
        nextView = findViewById(R.id.qa_float_bar_next)
        promptContainer = findViewById(R.id.qa_float_bar_prompt_container)

        // 初始化时将不需要展示的按钮先隐藏/禁用掉
        cantAnswerContainer.visibility = View.GONE
        submitView.visibility = View.GONE
        nextView.visibility = View.GONE
        submitView.disable()

        // 设置按钮的点击事件
        showPromptView.onClick(1000L) {
            showPromptCallback()
        }

        cantAnswerView.onClick(1000L) {
            SoundManager.playSound(17)
            cantAnswerCallback()
        }

        submitView.onClick(1000L) {
            // Submit disables itself before notifying the host, so it stays disabled until
            // enableSubmitButton is called.
            disableSubmitButton()
            submitCallback()
        }

        nextView.onClick(1000L) {
            // Next and see-explain share nextCallback; true marks the next button and false marks
            // see-explain, so the host can tell them apart.
            nextCallback(true)
        }

        seeExplainView.onClick(1000L) {
            nextCallback(false)
        }
    }

    fun setQuestionInfo(bean: QAV2Bean) {
        this.questionBean = bean
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        updateBackground()
    }

    // 根据高亮状态更新背景
    fun updateBackground() {
        if (highlighted) {
            setHighlightBackground()
        } else {
            clearBackground()
        }
    }

    // 清除背景
    private fun clearBackground() {
        background = null
    }

    // 设置高亮背景
    private fun setHighlightBackground() {
        setBackgroundResource(R.drawable.qa_bg_float_bar)
    }

    // 展示按钮
    fun showCantAnswerContainer() {
        cantAnswerContainer.visibility = View.VISIBLE
        invalidate()
    }

    // 展示提交按钮
    fun showSubmitButton() {
        submitView.visibility = View.VISIBLE
    }

    // 展示提示
    fun animatePromptContainer(show: Boolean) {
        // Acts only when asked to show and the prompt is not already visible; passing false, or
        // repeating the call while the prompt is visible, does nothing.
        if (show && promptContainer.visibility != View.VISIBLE) {
            SoundManager.playSound(14)
            // A container with a background gets the padding-widening phase; without one the
            // reveal goes straight to the scale step after a zero-length placeholder.
            if (containerLayout.background != null) {
                animateReveal(containerLayout, promptContainer, true)
            } else {
                animateReveal(containerLayout, promptContainer, false)
            }
        }
    }

    // 展示下一题的按钮
    fun showNextButton() {
        nextView.visibility = View.VISIBLE
    }

    // 响应外部设置的点击事件，设置回调
    fun setShowPromptOnClickListener(callback: () -> Unit) {
        showPromptCallback = callback
    }

    fun setCantAnswerOnClickListener(callback: () -> Unit) {
        cantAnswerCallback = callback
    }

    fun setSubmitOnClickListener(callback: () -> Unit) {
        submitCallback = callback
    }

    fun setNextOnClickListener(callback: (Boolean) -> Unit) {
        nextCallback = callback
    }

    fun setShowAnswerListener(callback: (Boolean) -> Unit) {
        showAnswerCallback = callback
    }

    // 禁用提交按钮
    fun disableSubmitButton() {
        submitView.disable()
    }

    // 启用提交按钮
    fun enableSubmitButton() {
        submitView.enable()
    }

    // 动画
    private fun animateReveal(view: View, target: View, reveal: Boolean) {
        // 第一个动画：容器的扩展动画
        var openAndDelayAnimator: ValueAnimator? = null
        if (reveal) {
            // Animates left padding from its current value to that value plus the target's width
            // and end margin. For example, padding 0, a width of 120 px and a margin of 8 px
            // animate from 0 to 128 px over 360 ms.
            openAndDelayAnimator = ObjectAnimator.ofInt(
                *intArrayOf(
                    view.paddingLeft,
                    view.paddingLeft + target.width + (target.layoutParams.let {
                        if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(
                            it
                        ) else 0
                    })
                )
            ).apply {
                addUpdateListener(PaddingUpdateListener(view))
                duration = 360
                interpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1f)
            }

            // 第二个动画：延迟动画
            val delayAnimator = ObjectAnimator.ofInt(*intArrayOf(0, 0)).apply {
                duration = 150
            }

            // playSequentially runs the widening first and then the hold, so the set's end, and
            // with it the scale phase, comes about 510 ms after the start.
            animatorSet.playSequentially(openAndDelayAnimator, delayAnimator)
        } else {
            val delayAnimator = ObjectAnimator.ofInt(*intArrayOf(0, 0)).apply {
                duration = 0
            }
            animatorSet.play(delayAnimator)
        }


        // 第三个动画：缩放动画
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            target,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        ).apply {
            interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
            duration = 425
        }

        if (!animatorSet.isRunning) {
            animatorSet.start()
        }

        // 监听滑动动画结束
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The finished set is dropped and a new one is created for the scale phase alone,
                // so the widening and hold animators are not played again.
                animatorSet = AnimatorSet()
                animatorSet.play(scaleAnimator)

                if (!animatorSet.isRunning) {
                    animatorSet.start()
                    // Replaces the left padding that the padding animator left behind with the
                    // value updateContainerPadding derives from promptContainer's visibility, then
                    // makes the target visible while it scales.
                    updateContainerPadding()
                    target.visibility = View.VISIBLE
                }

                promptLottieAnimation = findViewById(R.id.qa_show_prompt)
                promptLottieAnimation.setRepeatCount(0)
                // Repeat count 0 plays the prompt asset once; the isAnimating check avoids
                // restarting a run that is already playing.
                promptLottieAnimation.setAnimation("qav2_prompt.zip")
                if (!promptLottieAnimation.isAnimating) {
                    promptLottieAnimation.playAnimation()
                }
                // 动画结束后，移除动画监听器
                animatorSet.removeAllListeners()
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Left padding becomes 0 when the prompt is GONE and 10 dp otherwise, converted to pixels for
     * the current display; the top, right and bottom padding are kept.
     */
    private fun updateContainerPadding() {
        if (promptContainer.visibility == View.GONE) {
            containerLayout.setPadding(
                0,
                containerLayout.paddingTop,
                containerLayout.paddingRight,
                containerLayout.paddingBottom
            )
        } else {
            containerLayout.setPadding(
                dpToPx(context, 10f),
                containerLayout.paddingTop,
                containerLayout.paddingRight,
                containerLayout.paddingBottom
            )
        }
    }

    // 提问回答后的状态刷新
    fun applyResultState(correct: Boolean, isLast: Boolean) {
        // After a result, submit and the cant-answer row are removed whatever the outcome.
        submitView.visibility = View.GONE
        cantAnswerContainer.visibility = View.GONE

        // On the last question the next button is shown; otherwise see-explain appears, and
        // clicking it sends false to nextCallback.
        if (isLast) {
            showNextButton()
        } else {
            seeExplainView.visibility = View.VISIBLE
        }
    }

    /**
     * Update listener for the widening animator that writes each animated int into the view's left
     * padding and keeps its other three paddings.
     */
    class PaddingUpdateListener internal constructor(private val view: View) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value: Int = (animation.animatedValue as Int)
            view.setPadding(value, view.paddingTop, view.paddingRight, view.paddingBottom)
        }
    }
}
