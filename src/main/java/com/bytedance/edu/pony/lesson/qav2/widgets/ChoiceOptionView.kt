package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bytedance.edu.pony.lesson.qav2.entity.OptionItemEntity
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.data.QuestionAnswerModel

/**
 * Base of the option views of choice and fill-blank questions: the option key, its content
 * (text or picture) and the right/wrong marks.
 */
abstract class ChoiceOptionView(
    context: Context,
    private val listener: OptionListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Each subclass's layout holds some of these; the others stay unset.
    lateinit var tvOptionKey: TextView
    lateinit var ivOptionKey: LottieAnimationView
    lateinit var tvOptionContent: LaTeXtView
    lateinit var ivOptionContent: ImageView

    var currentOption: OptionItemEntity? = null
        private set
    val optionKey: String
        get() = currentOption?.optionKey ?: ""
    val optionLatexText: String
        get() = currentOption?.optionLatexText ?: ""

    open fun initView() {
        setOnClickListener { listener?.onViewAttached(this) }
    }

    open fun findCachedView(viewId: Int): View? = findViewById(viewId)

    fun setOption(option: OptionItemEntity) {
        currentOption = option
        updateState()
    }

    /** Shows the current option's key and content. */
    fun updateState() {
        val option = currentOption ?: return
        if (::tvOptionKey.isInitialized) tvOptionKey.text = option.optionKey
        if (::tvOptionContent.isInitialized) tvOptionContent.text = option.optionContent
        val picture = option.questionPictureEntity
        if (::ivOptionContent.isInitialized && picture.src.isNotEmpty()) {
            Glide.with(ivOptionContent).load(picture.src).into(ivOptionContent)
        }
    }

    fun hasSelection(): Boolean = currentOption != null

    open fun isAnswerCorrect(answer: QuestionAnswerModel): Boolean =
        answer.answer_res?.contains(optionKey) == true

    /** Marks this option right or wrong against the answer. */
    fun checkAnswer(answer: QuestionAnswerModel): Boolean {
        val right = isAnswerCorrect(answer)
        if (right) showAnimationKey() else hideOptionKey()
        return right
    }

    /** Wrong: the key letter stays on the option's red chip while it shakes. */
    open fun hideOptionKey() {
    }

    /** Right: the key letter gives way to the right mark. */
    open fun showAnimationKey() {
        if (::tvOptionKey.isInitialized) tvOptionKey.visibility = View.INVISIBLE
        if (::ivOptionKey.isInitialized) ivOptionKey.visibility = View.VISIBLE
    }

    open fun onShowRightHint(show: Boolean) {
        if (::ivOptionKey.isInitialized) ivOptionKey.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Back to the unanswered look, keeping the option. */
    fun restoreState() {
        if (::tvOptionKey.isInitialized) tvOptionKey.visibility = View.VISIBLE
        if (::ivOptionKey.isInitialized) ivOptionKey.visibility = View.GONE
    }

    open fun reset() {
        restoreState()
        isSelected = false
        isEnabled = true
        listener?.onReset()
    }
}
