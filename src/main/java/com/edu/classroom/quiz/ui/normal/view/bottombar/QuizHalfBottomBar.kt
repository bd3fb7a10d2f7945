/*
 * Builds the bottom bar for a half-screen quiz: it inflates its own layout, looks up the option
 * row, the operation panel, the answer view and navigation controls, and adds a fold switch that
 * slides the operation panel by 54dp. The closed flag from the base class is shared state: the
 * animator flips it when a slide starts, and applySlideProgress reads it to pick the direction.
 * onQuizInfoChanged sets panel width and control visibility from the submission state and question
 * position. onQuestionChanged rebuilds the option buttons, reusing existing ImageViews, and
 * selectOptionOnBar keeps one option selected on both the bar and the question.
 */
package com.edu.classroom.quiz.ui.normal.view.bottombar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.normal.QuizLogger
import com.edu.daliai.middle.ResourceIds

import org.jetbrains.anko.dip

class QuizHalfBottomBar : BaseBottomBar {
    /**
     * Slide distance in dp, converted to pixels through dip() each time a slide frame is applied.
     */
    private val slideDistanceDp = 54

    private var optionContainer: LinearLayout? = null
    private var operationContainer: ConstraintLayout? = null
    private var answerView: QuizHalfAnswerView? = null
    private var animatorSwitch: View? = null

    /**
     * Every constructor calls bindViews before setupListeners, because the click listener is
     * attached to animatorSwitch, which only exists after the lookup.
     */
    constructor(context: Context) : super(context) {
        bindViews()
        setupListeners()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
        setupListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        bindViews()
        setupListeners()
    }

    private fun bindViews() {
        // With this bar as the root, the layout is attached to the bar, so each later findViewById
        // searches the bar's own hierarchy.
        quizBottomBarView = inflate(
            context, ResourceIds.layout.half_courseware_quiz_bottom_bar_layout,
            this
        )
        operationContainer = quizBottomBarView?.findViewById(
            ResourceIds.id.half_courseware_quiz_operation_container
        )
        optionContainer = quizBottomBarView?.findViewById(
            ResourceIds.id.half_courseware_quiz_option_container
        )
        answerView = quizBottomBarView?.findViewById(ResourceIds.id.half_courseware_quiz_answer)
        backToReportView = quizBottomBarView?.findViewById(
            ResourceIds.id.half_courseware_quiz_btn_back_to_report
        )
        ivPrevious = quizBottomBarView?.findViewById<ImageView>(
            ResourceIds.id.half_courseware_quiz_btn_previous
        )
        ivNext = quizBottomBarView?.findViewById<ImageView>(ResourceIds.id.half_courseware_quiz_btn_next)
        tvSubmit = quizBottomBarView?.findViewById<ImageView>(ResourceIds.id.half_courseware_quiz_btn_submit)
        submitLoadingView = quizBottomBarView?.findViewById(
            ResourceIds.id.half_courseware_quiz_submit_loading
        )
        animatorSwitch = quizBottomBarView?.findViewById(
            ResourceIds.id.half_courseware_quiz_animator_switch
        )
    }


    private fun setupListeners() {
        // One shared animator drives both folding and unfolding; the direction comes from closed,
        // not from the animated value.
        stretchAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 400
            addUpdateListener {
                applySlideProgress(it.animatedValue as Float)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Flipping closed at start means every frame of this run slides toward the new
                    // state, so one tap folds an open panel and the next tap unfolds it.
                    closed = !closed
                    operationContainer?.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Snapping to progress 1 leaves the panel exactly at the end position of the
                    // current direction, even if the last frame fell short.
                    applySlideProgress(1.0f)
                }

                override fun onAnimationCancel(animation: Animator) {
                    applySlideProgress(1.0f)
                }
            })
            interpolator = DecelerateInterpolator(3.0f)
        }
        animatorSwitch?.setOnClickListener {
            // Cancelling first snaps any running slide to its end through onAnimationCancel, so
            // the restart begins from a settled position in the other direction.
            stretchAnimator?.cancel()
            stretchAnimator?.start()
            QuizLogger.reportUnfoldQuestion(closed, quizInfoListener?.getCurrentQuestionInfo())
        }
    }

    /**
     * Closed moves translationY from 0 to the full distance, and open moves it back to 0. For
     * example, at progress 0.5 the panel sits at half of dip(54) either way, while at progress 1
     * it is at dip(54) when closed and at 0 when open.
     */
    private fun applySlideProgress(progress: Float) {
        if (closed) {
            operationContainer?.translationY = progress * context.dip(slideDistanceDp)
        } else {
            operationContainer?.translationY = (1 - progress) * context.dip(slideDistanceDp)
        }
    }

    /**
     * Brings a folded panel straight back to its unfolded position without running the animator.
     */
    override fun onReset() {
        if (closed) {
            operationContainer?.translationY = 0f
            closed = false
        }
    }

    override fun onQuizInfoChanged(index: Int, total: Int, questionInfo: QuizQuestionInfo?) {
        if (quizInfoManager.shouldHideOperation()) {
            operationContainer?.visibility = GONE
            backToReportView?.visibility = GONE
            answerView?.visibility = GONE
        } else {
            operationContainer?.visibility = VISIBLE
            answerView?.visibility = GONE
            // After submission the panel is widest at 564dp and shows the answer view. The submit
            // controls are hidden, and applySlideProgress(1.0f) keeps the panel at the resting
            // position for the current fold state.
            if (quizInfoManager.submitted) {
                operationContainer?.layoutParams?.width = context.dip(564)
                operationContainer?.visibility = VISIBLE
                applySlideProgress(1.0f)
                answerView?.visibility = VISIBLE
                answerView?.showAnswer(
                    questionInfo,
                    quizInfoManager.isAnswerEditable(),
                    quizInfoManager.submitted,
                    false
                )
                submitLoadingView?.visibility = GONE
                tvSubmit?.visibility = GONE
                if (quizInfoManager.canBackToReport()) {
                    backToReportView?.visibility = VISIBLE
                } else {
                    backToReportView?.visibility = GONE
                }
                if (total == 1) {
                    // 只有一道题
                    ivPrevious?.visibility = GONE
                    ivNext?.visibility = GONE
                } else {
                    ivPrevious?.visibility = VISIBLE
                    ivNext?.visibility = VISIBLE
                    // Both arrows are shown, and only the end ones are disabled: with total 3,
                    // index 0 disables previous, index 2 disables next, and index 1 enables both.
                    if (index == 0) {
                        disableView(ivPrevious)
                    } else {
                        enableView(ivPrevious)
                    }

                    if (index == total - 1) {
                        disableView(ivNext)
                    } else {
                        enableView(ivNext)
                    }
                }
            } else {
                backToReportView?.visibility = GONE
                // Before submission the width depends on the question count: 366dp for a single
                // question, 444dp otherwise.
                if (total == 1) {
                    // 只有一道题
                    operationContainer?.layoutParams?.width = context.dip(366)
                    ivPrevious?.visibility = GONE
                    ivNext?.visibility = GONE
                    setSubmitState(GONE)
                    tvSubmit?.visibility = VISIBLE
                } else {
                    operationContainer?.layoutParams?.width = context.dip(444)
                    ivPrevious?.visibility = VISIBLE
                    if (index == 0) {
                        disableView(ivPrevious)
                    } else {
                        enableView(ivPrevious)
                    }
                    // On the last question, next is replaced by submit. For example, with total 4,
                    // index 3 hides next and shows submit, while index 2 shows next and hides the
                    // submit views.
                    if (index >= total - 1) {
                        ivNext?.visibility = GONE
                        setSubmitState(View.GONE)
                        tvSubmit?.visibility = VISIBLE
                    } else {
                        enableView(ivNext)
                        ivNext?.visibility = VISIBLE
                        submitLoadingView?.visibility = GONE
                        tvSubmit?.visibility = GONE
                    }
                }
            }

        }
    }


    override fun onQuestionChanged(question: QuizQuestionInfo) {
        // Without a current quiz the option row is left as it was.
        if (quizInfoManager.getCurrentQuiz() == null) {
            return
        }
        val optionValues = mutableListOf<Pair<String, Int>>()
        // After submission the row is made INVISIBLE instead of GONE, so it keeps its space in the
        // layout.
        if (!quizInfoManager.submitted) {
            optionContainer?.let { container ->
                if ("1" == question.getQuestionType()) {
                    // 选择题
                    question.getOptionMap()?.keys?.forEach {
                        // Any key other than A to D falls back to the A background.
                        optionValues.add(when (it) {
                            "A" -> it to ResourceIds.Drawable2.half_courseware_quiz_bottom_bar_option_a_bg
                            "B" -> it to ResourceIds.Drawable2.half_courseware_quiz_bottom_bar_option_b_bg
                            "C" -> it to ResourceIds.Drawable2.half_courseware_quiz_bottom_bar_option_c_bg
                            "D" -> it to ResourceIds.Drawable2.half_courseware_quiz_bottom_bar_option_d_bg
                            else -> it to ResourceIds.Drawable2.half_courseware_quiz_bottom_bar_option_a_bg
                        })
                    }
                } else if ("43" == question.getQuestionType()) {
                    // 判断题
                    optionValues.add("1" to ResourceIds.Drawable2.half_courseware_quiz_bottom_bar_option_true_bg)
                    // True and false are stored as the keys "1" and "0". Any question type other
                    // than "1" or "43" leaves the list empty, so every button is removed while the
                    // row stays visible.
                    optionValues.add("0" to ResourceIds.Drawable2.half_courseware_quiz_bottom_bar_option_false_bg)

                }
                container.visibility = VISIBLE
                // Surplus buttons are removed from the end. For example, with 4 children and 2
                // options, indices 3 and 2 are removed, and the remaining ones are reused below.
                for (index in (container.childCount - 1) downTo optionValues.size) {
                    container.removeViewAt(index)
                }
                // The child at each index is reused if it exists; otherwise a new button is
                // inflated and added, so the children always match optionValues by position.
                optionValues.forEachIndexed { index, pair ->
                    (container.getChildAt(index) as ImageView? ?: (LayoutInflater.from(context).inflate(
                        ResourceIds.layout.half_courseware_quiz_bottom_bar_option,
                        container, false
                    ) as ImageView).apply {
                        container.addView(this)
                    }).apply {
                        setOnClickListener {
                            selectOptionOnBar(index, question, pair.first)
                        }
                        setImageResource(pair.second)
                        // The tag holds the option key, and the selected state is restored from
                        // the answers already stored on the question.
                        tag = pair.first
                        isSelected = question.getSelectedOptions()?.contains(pair.first) == true
                    }
                }
            }
        } else {
            optionContainer?.visibility = INVISIBLE
        }
    }

    /**
     * Selection is allowed while answers are editable or before submission, and only the tapped
     * index stays selected on the bar.
     */
    private fun selectOptionOnBar(index: Int, questionInfo: QuizQuestionInfo?, key: String) {
        if (quizInfoManager.isAnswerEditable() || !quizInfoManager.submitted) {
            quizInfoManager.getCurrentQuiz() ?: return
            optionContainer?.let { container ->
                for (i in 0 until container.childCount) {
                    container.getChildAt(i)?.isSelected = i == index
                }
            }
            // Clearing before selecting leaves exactly one chosen key on the question, making the
            // bar single-choice.
            questionInfo?.getSelectedOptions()?.clear()
            questionInfo?.selectOption(key)
        }
    }


}
