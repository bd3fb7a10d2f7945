/*
 * Shows one fill-in-the-blank option on top of ChoiceOptionView. It inflates its own layout and
 * binds the inherited key and content views, plus a Lottie hint view, in initView. It adds a shake
 * when the key is hidden, a check-mark animation on the inner frame, and a looping guide animation
 * driven by showHint, hideHint and stopHint. A pressed border appears only while
 * setEnableSelected(true) is in effect.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.edu.pony.lesson.common.animators.QuestionRightAnimator
import com.bytedance.edu.pony.lesson.common.animators.ShakeAnimator
import com.edu.daliai.middle.R
import com.edu.ev.latex.android.data.QuestionAnswerModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Func:填空题选项
 */
class FillBlankOptionView(
    context: Context,
    listener: OptionListener? = null,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChoiceOptionView(context, listener, attr, defStyleAttr) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * False by default; it only gates the pressed-border swap in onTouchEvent, not whether touches
     * are handled.
     */
    private var selectable = false
    private lateinit var lvOptionHint: LottieAnimationView
    /**
     * Looked up with findViewById on every access rather than cached.
     */
    private val inner_parent_fl: View get() = findViewById(R.id.inner_parent_fl)

    init {
        orientation = HORIZONTAL
        // The layout must be inflated before initView, which looks up the option views inside it.
        inflate(context, R.layout.qa_fill_blank_option_view, this)
        initView()
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setEnableSelected(enable: Boolean) {
        this.selectable = enable
    }

    override fun initView() {

        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 970).isSupported) return
        super.initView()
        ivOptionKey = findViewById(R.id.la_option_key)
        tvOptionContent = findViewById(R.id.option_content)
        lvOptionHint = findViewById(R.id.option_hint)
    }

    override fun isAnswerCorrect(answer: QuestionAnswerModel): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(answer), this, patchRedirect, false, 971)
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        // Correct only when answer_res is non-null and contains this option's LaTeX text; a null
        // answer_res makes the comparison null == true, which yields false.
        return answer.answer_res?.contains(optionLatexText) == true
    }

    override fun hideOptionKey() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 972).isSupported) return
        super.hideOptionKey()
        // After the base handling, the inner frame shakes.
        ShakeAnimator().startShake(this, inner_parent_fl)
    }

    override fun showAnimationKey() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 973).isSupported) return
        super.showAnimationKey()
        // Always passes true, whereas onShowRightHint forwards its flag to the same animator.
        QuestionRightAnimator().showRightAnimation(inner_parent_fl, true, ivOptionKey)
    }

    override fun onShowRightHint(show: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(if (show) 1.toByte() else 0.toByte()), this, patchRedirect, false, 974).isSupported) return
        QuestionRightAnimator().showRightAnimation(inner_parent_fl, show, ivOptionKey)
    }

    /** 显示作答提示 */
    fun showHint() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 975).isSupported) return
        lvOptionHint.visibility = View.VISIBLE
        // Plays the guide asset at half scale and loops until stopHint or hideHint cancels it.
        lvOptionHint.scale = 0.5f
        lvOptionHint.repeatCount = LottieDrawable.INFINITE
        lvOptionHint.setAnimation("fill_blank_guide.json")
        lvOptionHint.playAnimation()
    }

    /** 隐藏作答提示 */
    fun hideHint() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 976).isSupported) return
        // Hiding also cancels the animation; stopHint alone cancels it but leaves the view
        // visible.
        lvOptionHint.visibility = View.GONE
        stopHint()
    }

    /** 停止作答提示动画 */
    fun stopHint() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 977).isSupported) return
        if (lvOptionHint.isAnimating) {
            lvOptionHint.cancelAnimation()
        }
    }

    override fun reset() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 978).isSupported) return
        super.reset()
        // Restores the transparent background and the default frame drawable and clears the text,
        // undoing any pressed border left by touch handling.
        setBackgroundColor(Color.TRANSPARENT)
        inner_parent_fl.setBackgroundResource(R.drawable.qa_bg_choice_option)
        tvOptionContent.text = ""
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, patchRedirect, false, 979)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        if (selectable) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Press shows the selected border; release or cancel restores the default
                    // frame.
                    inner_parent_fl.setBackgroundResource(R.drawable.qa_bg_choice_selected_border)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    inner_parent_fl.setBackgroundResource(R.drawable.qa_bg_choice_option)
                }
                else -> {
                }
            }
        }
        // The base class still receives every event and decides the return value, whether or not
        // selectable is set.
        return super.onTouchEvent(event)
    }
}
