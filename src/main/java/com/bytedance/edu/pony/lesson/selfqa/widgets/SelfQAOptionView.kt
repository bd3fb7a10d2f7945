/*
 * Shows one answer option of a self-QA question and changes its backgrounds and judgement icon
 * once the answer is judged. The constructor inflates the layout and keeps its child views.
 * Callers pass background resources through setBackgroundList, then call updateOptionState and
 * showJudgement, which hand the views to OptionAnimator to queue animations. Clicks go through a
 * stored lambda rather than a View listener.
 */
package com.bytedance.edu.pony.lesson.selfqa.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.edu.pony.lesson.selfqa.animation.OptionAnimator
import com.edu.daliai.middle.R

class SelfQAOptionView : FrameLayout {

    lateinit var optionBackgroundView: ImageView
        private set
    lateinit var optionBackgroundCorrectView: ImageView
        private set
    lateinit var optionBackGroundContainerView: FrameLayout
        private set
    lateinit var optionImageView: ImageView
        private set
    lateinit var optionTextView: TextView
        private set
    lateinit var optionJudgementView: View
        private set
    /**
     * Starts as a no-op, so performOptionClick does nothing before a listener is set; a new
     * listener replaces the old one.
     */
    private var optionClickListener: () -> Unit = {}

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.self_qa_option_container, this)
        optionBackGroundContainerView =
            findViewById(R.id.self_qa_question_option_bg_container)
        optionBackgroundView = findViewById(R.id.self_qa_question_option_bg)
        optionBackgroundCorrectView = findViewById(R.id.self_qa_question_option_bg_correct)
        optionImageView = findViewById(R.id.self_qa_question_img_option)
        optionJudgementView = findViewById(R.id.self_qa_ic_option_judgement)
        optionTextView = findViewById(R.id.self_qa_tv_question_option)
    }

    fun setOptionOnClickListener(onClick: () -> Unit) {
        optionClickListener = onClick
    }

    /**
     * Calls the stored lambda directly rather than going through View click handling.
     */
    fun performOptionClick() {
        optionClickListener.invoke()
    }

    /**
     * Index 0 is the normal background, 1 the correct-state background and 2 the background used
     * when green is not shown. setBackgroundList needs at least two entries and updateOptionState
     * at least three. Calling updateOptionState before setBackgroundList throws, because the list
     * is still uninitialized.
     */
    private lateinit var backgroundList: List<Int>

    fun setBackgroundList(newList: List<Int>) {
        backgroundList = newList
        optionBackgroundView.setBackgroundResource(newList[0])
        optionBackgroundCorrectView.setBackgroundResource(backgroundList[1])
    }

    fun updateOptionState(isCorrect: Boolean, shouldShowGreen: Boolean) {
        val finalBackgroundResId =
            if (shouldShowGreen) backgroundList[1] else backgroundList[2]
        optionBackgroundView.setBackgroundResource(finalBackgroundResId)
        OptionAnimator.queueResultAnimation(isCorrect,
            optionBackgroundView,
            optionBackgroundCorrectView)
    }

    fun showJudgement(isCorrect: Boolean) {

        val iconResId = if (isCorrect) {
            R.drawable.self_qa_ic_correct
        } else {
            R.drawable.self_qa_ic_wrong
        }

        optionJudgementView.setBackgroundResource(iconResId)

        optionJudgementView.visibility = View.VISIBLE
        OptionAnimator.queueJudgementAnimation(optionJudgementView)
    }
}
