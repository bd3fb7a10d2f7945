/*
 * Implements a quiz bottom bar: a rounded card of answer options plus previous, next, submit and
 * back-to-report controls, and a handle that collapses the card to a circle or stretches it back.
 * onQuestionChanged fills the option grid for the current question, and each option tap goes
 * through OptionClickListener to selectOption, which writes the choice into the QuizQuestionInfo.
 * onQuizInfoChanged sets control visibility from the position, the count and whether the quiz is
 * submitted, and resizes the card through applyBarSize. One ValueAnimator shares the closed,
 * animating and currentSize state with onReset and setBarSize. Every method starts with a
 * PatchProxy.proxy check and returns early when it reports the call as supported.
 */
package com.edu.classroom.quiz.ui.normal.view.bottombar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.normal.AudioPlayState
import com.edu.classroom.quiz.ui.normal.QuizLogger
import com.edu.classroom.quiz.ui.normal.view.viewpager.QuizPageItemData
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jetbrains.anko.dip

/**
 * Inherits the navigation views, the animator, the closed flag and the quiz managers from
 * BaseBottomBar; bindViews must run before any of them is read here.
 */
class QuizBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseBottomBar(context, attrs, defStyleAttr) {

    private var answerView: QuizAnswerView? = null
    private var operationContainer: CardView? = null
    private var animationContainer: ConstraintLayout? = null
    private var optionContainer: GridLayout? = null
    private var answerHolder: ImageView? = null
    /**
     * True from a tap until the animation ends or is cancelled, so a second tap during the run is
     * ignored.
     */
    private var animating = false
    private var animationDuration = 400L
    /**
     * The three card heights are in pixels, converted from dp in init; currentSize is the height
     * the card returns to when expanded, and it starts at the collapsed height.
     */
    private var collapsedSize = 0
    private var largeSize = 0
    private var mediumSize = 0
    private var currentSize = 0

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    init {
        // With the dp values below, the card is 52dp high normally, 68dp in the medium case and
        // 94dp for questions with many options.
        collapsedSize = context.dip(52)
        largeSize = context.dip(94)
        mediumSize = context.dip(68)
        currentSize = collapsedSize
        bindViews()
        setupAnimations()
    }

    private fun bindViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 15653).isSupported) {
            return
        }
        // Inflating with this as the parent attaches the layout to the bar, so the lookups below
        // search the new children.
        quizBottomBarView = View.inflate(context, R.layout.new_courseware_quiz_bottom_bar_layout, this)
        answerHolder = quizBottomBarView?.findViewById(R.id.quiz_answer_holder)
        operationContainer = quizBottomBarView?.findViewById(R.id.quiz_operation_container)
        animationContainer = quizBottomBarView?.findViewById(R.id.quiz_animation_operation_container)
        optionContainer = quizBottomBarView?.findViewById(R.id.quiz_option_container)
        answerView = quizBottomBarView?.findViewById(R.id.quiz_answer)

        // These views are fields of the base class, which drives their enabled and visible states.
        backToReportView = quizBottomBarView?.findViewById<ImageView>(R.id.quiz_btn_back_to_report)
        ivPrevious = quizBottomBarView?.findViewById<TextView>(R.id.quiz_btn_previous)
        ivNext = quizBottomBarView?.findViewById<TextView>(R.id.quiz_btn_next)
        tvSubmit = quizBottomBarView?.findViewById<TextView>(R.id.quiz_btn_submit)
        submitLoadingView = quizBottomBarView?.findViewById<ButtonLoadingView>(R.id.quiz_submit_loading)
    }

    private fun setupAnimations() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 15654).isSupported) {
            return
        }
        // Image level 1 is the level shown while the card is expanded; the start listener switches
        // to level 2 when collapsing.
        answerHolder?.setImageLevel(1)
        // The animator runs a progress value from 0 to 1, and the listener maps that progress onto
        // the card size for whichever direction closed selects.
        stretchAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animationDuration)
        stretchAnimator?.addUpdateListener { animation ->
            if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 15668).isSupported) {
                return@addUpdateListener
            }
            val animateValue = animation.animatedValue as Float
            answerHolder?.let {
                val rotateValue = 180
                // The handle turns from 180 to 360 degrees over each run, so it ends in the same
                // orientation as 0 degrees.
                it.rotation = animateValue * rotateValue + rotateValue
            }

            if (closed) {
                // When collapsing, the width runs from the bar width minus 20dp at progress 0 to
                // collapsedSize at progress 1, and the height runs from currentSize to
                // collapsedSize; with currentSize at 94dp, progress 0.5 gives a height of 94 - 42
                // * 0.5 = 73dp.
                operationContainer?.layoutParams?.width = (collapsedSize.toFloat() - (collapsedSize - width + context.dip(20)).toFloat() * (1 - animateValue)).toInt()
                operationContainer?.layoutParams?.height = (currentSize.toFloat() - (currentSize - collapsedSize).toFloat() * animateValue).toInt()
                // A radius of half the height keeps the ends round, so at progress 1 the card is a
                // circle of diameter collapsedSize.
                operationContainer?.radius = (currentSize.toFloat() - (currentSize - collapsedSize).toFloat() * animateValue) / 2
            } else {
                // Expanding uses the same formulas with the progress reversed: the card grows from
                // the collapsedSize circle to the bar width minus 20dp and currentSize high.
                operationContainer?.layoutParams?.width = (collapsedSize.toFloat() - (collapsedSize - width + context.dip(20)).toFloat() * animateValue).toInt()
                operationContainer?.layoutParams?.height = (currentSize.toFloat() - (currentSize - collapsedSize).toFloat() * (1 - animateValue)).toInt()
                operationContainer?.radius = (currentSize.toFloat() - (currentSize - collapsedSize).toFloat() * (1 - animateValue)) / 2
            }
            // Setting layout params alone does not resize the card; requestLayout is needed on
            // each frame.
            operationContainer?.requestLayout()
        }

        stretchAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 15669).isSupported) {
                    return
                }
                animating = true
                // The animation container is hidden at the start of a collapse but shown at the
                // start of an expand, so its contents are visible while the card grows.
                if (closed) {
                    animationContainer?.visibility = View.GONE
                    answerHolder?.let {
                        it.setImageLevel(2)
                        it.rotation = 180f
                    }
                } else {
                    animationContainer?.visibility = View.VISIBLE
                    answerHolder?.let {
                        it.setImageLevel(1)
                        it.rotation = 180f
                    }
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 15670).isSupported) {
                    return
                }
                // Cancel and end both clear the flag; otherwise the tap handler would ignore every
                // later tap.
                animating = false
            }

            override fun onAnimationCancel(animation: Animator) {
                if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 15671).isSupported) {
                    return
                }
                animating = false
            }
        })
        // A factor of 3 makes the change quick at first and slow near the end.
        stretchAnimator?.interpolator = DecelerateInterpolator(3f)

        answerHolder?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 15672).isSupported) {
                return@setOnClickListener
            }
            // Taps during a run are ignored. closed is flipped before start() because the update
            // and start listeners choose the direction from it.
            if (!animating) {
                animating = true
                closed = !closed
                stretchAnimator?.cancel()
                stretchAnimator?.start()
                // Reports the state after the flip, so true means the card is collapsing.
                QuizLogger.reportUnfoldQuestion(closed, quizInfoListener?.getCurrentQuestionInfo())
            }
        }
    }

    /**
     * Puts a collapsed card straight back to its expanded state without animating: full width,
     * currentSize high, options container shown and handle at level 1; an expanded card is left
     * alone.
     */
    override fun onReset() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 15656).isSupported) {
            return
        }
        if (closed) {
            operationContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            operationContainer?.layoutParams?.height = currentSize
            operationContainer?.radius = (currentSize / 2).toFloat()
            animationContainer?.visibility = View.VISIBLE
            answerHolder?.setImageLevel(1)
            answerHolder?.rotation = 0f
            closed = false
        }

    }

    /**
     * oldPosition is used as the index of the question now shown. With 5 questions and oldPosition
     * 4 before submit, next is hidden and submit is shown; after submit, next stays visible but
     * disabled.
     */
    override fun onQuizInfoChanged(oldPosition: Int, count: Int, info: QuizQuestionInfo?) {
        if (PatchProxy.proxy(arrayOf(oldPosition, count, info), this, patchRedirect, false, 15657).isSupported) {
            return
        }
        // When the manager asks to hide the operation area, only back-to-report and the answer
        // view are hidden; the navigation views keep their earlier state.
        if (quizInfoManager.shouldHideOperation()) {
            backToReportView?.visibility = View.GONE
            answerView?.visibility = View.GONE
        } else {
            // Resizing happens before the visibility changes so the card height matches the
            // question shown.
            applyBarSize(info)
            answerView?.visibility = View.GONE
            if (!quizInfoManager.submitted) {
                backToReportView?.visibility = View.GONE
                // A single question needs no navigation, so only submit is shown.
                if (count == 1) {
                    ivPrevious?.visibility = View.GONE
                    ivNext?.visibility = View.GONE
                    setSubmitState(View.GONE)
                    tvSubmit?.visibility = View.VISIBLE
                } else {
                    ivPrevious?.visibility = View.VISIBLE
                    if (oldPosition == 0) {
                        disableView(ivPrevious)
                    } else {
                        enableView(ivPrevious)
                    }
                    // The check uses >= so a position past the end still shows submit.
                    if (oldPosition >= count - 1) {
                        ivNext?.visibility = View.GONE
                        setSubmitState(View.GONE)
                        tvSubmit?.visibility = View.VISIBLE
                    } else {
                        enableView(ivNext)
                        ivNext?.visibility = View.VISIBLE
                        submitLoadingView?.visibility = View.GONE
                        tvSubmit?.visibility = View.GONE
                    }
                }
            } else {
                // After submit the answer view replaces submit, and back-to-report is shown only
                // when the manager allows it.
                answerView?.visibility = View.VISIBLE
                answerView?.showAnswer(info, quizInfoManager.isAnswerEditable(), quizInfoManager.submitted, forceShowUserAnswer = false)
                submitLoadingView?.visibility = View.GONE
                tvSubmit?.visibility = View.GONE
                if (quizInfoManager.canBackToReport()) {
                    backToReportView?.visibility = View.VISIBLE
                } else {
                    backToReportView?.visibility = View.GONE
                }
                if (count == 1) {
                    ivPrevious?.visibility = View.GONE
                    ivNext?.visibility = View.GONE
                } else {
                    ivPrevious?.visibility = View.VISIBLE
                    ivNext?.visibility = View.VISIBLE
                    if (oldPosition == 0) {
                        disableView(ivPrevious)
                    } else {
                        enableView(ivPrevious)
                    }
                    if (oldPosition == count - 1) {
                        disableView(ivNext)
                    } else {
                        enableView(ivNext)
                    }
                }
            }
        }
    }

    /**
     * Chooses the card height from the question and the submitted state; a null question leaves
     * the size as it was.
     */
    private fun applyBarSize(info: QuizQuestionInfo?) {
        if (PatchProxy.proxy(arrayOf(info), this, patchRedirect, false, 15658).isSupported) {
            return
        }
        info ?: return
        if (!quizInfoManager.submitted) {
            chooseOptionSize(info)
        } else {
            chooseJudgeSize(info)
        }
        // setBarSize changes layout params without requesting layout, so the request is made here.
        operationContainer?.requestLayout()
    }

    private fun chooseOptionSize(info: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf(info), this, patchRedirect, false, 15659).isSupported) {
            return
        }
        // Counts option keys: with 5 or more options the card uses the large height, otherwise the
        // collapsed height.
        if (info.optionMap.keys.size > 4) {
            // 超过4个选项，使用大一圈的
            setBarSize(largeSize)
        } else {
            // 不超过4个选项，使用标准的操作栏
            setBarSize(collapsedSize)
        }
    }

    /**
     * After submit, a type "7" question whose selected options isAnswerCorrect rejects uses the
     * medium height; every other case uses the collapsed height.
     */
    private fun chooseJudgeSize(info: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf(info), this, patchRedirect, false, 15660).isSupported) {
            return
        }
        val isLabel = info.isAnswerCorrect(info.selectedOptions?.toList())
        if ("7" == info.questionType && !isLabel) {
            setBarSize(mediumSize)
        } else {
            setBarSize(collapsedSize)
        }
    }

    /**
     * Stores the height in currentSize, which the stretch animator and onReset also use as the
     * expanded height.
     */
    private fun setBarSize(size: Int) {
        if (PatchProxy.proxy(arrayOf(size), this, patchRedirect, false, 15661).isSupported) {
            return
        }
        // Only a changed size touches the card, so calling this again with the same size does
        // nothing.
        if (currentSize != size) {
            currentSize = size
            operationContainer?.apply {
                layoutParams.height = currentSize
                radius = (currentSize / 2).toFloat()
            }
        }
    }

    override fun onAudioPlayStateChanged(@AudioPlayState state: Int) {
        if (PatchProxy.proxy(arrayOf(state), this, patchRedirect, false, 15662).isSupported) {
            return
        }
        // For any state other than 0 or 1, next is enabled, and previous is enabled unless the
        // current item is the first.
        if (state != 0 && state != 1) {
            if (quizInfoListener?.getCurrentItem() != 0) {
                enableView(ivPrevious)
            }
            enableView(ivNext)
        } else if (!quizInfoManager.isAnswerEditable()) {
            val itemData: QuizPageItemData = quizInfoListener?.getCurrentQuestionItemData()
                    ?: return
            if (itemData.questionInfo == null) {
                return
            }
            var optionPageCount = 0
            itemData.questionInfo?.contentUrlList?.let {
                optionPageCount = it.size
            }
            // With 3 content pages, page 0 disables previous, page 2 disables next and page 1
            // enables both; one page or none disables both.
            if (optionPageCount > 1) {
                val optionPageIndex = itemData.questionPageIndex
                if (optionPageIndex == 0) {
                    disableView(ivPrevious)
                    enableView(ivNext)
                } else if (optionPageIndex == optionPageCount - 1) {
                    enableView(ivPrevious)
                    disableView(ivNext)
                } else {
                    enableView(ivPrevious)
                    enableView(ivNext)
                }
            } else {
                disableView(ivPrevious)
                disableView(ivNext)
            }
        }
    }

    /**
     * Rebuilds the option grid for a question, reusing existing children and adding or removing
     * them to match the option count; after submit the grid is made invisible and keeps its space.
     */
    override fun onQuestionChanged(question: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf(question), this, patchRedirect, false, 15663).isSupported) {
            return
        }
        quizInfoManager.getCurrentQuiz() ?: return
        val options = ArrayList<Pair<String, Any?>>()
        if (!quizInfoManager.submitted) {
            // Without the grid view there is nothing to fill, so the method stops here.
            val optionContainer = optionContainer ?: return
            when (question.questionType) {
                "1", "7" -> question.optionMap?.let {
                    // 单选题，多选题
                    options.addAll(it.keys.map { key -> Pair<String, Any?>(key, it[key]) })
                }
                "43" -> {
                    // 判断题
                    options.add(Pair("1", R.drawable.courseware_option_true))
                    options.add(Pair("0", R.drawable.courseware_option_false))
                }
                else -> {
                }
            }
            optionContainer.visibility = View.VISIBLE
            val viewCount = optionContainer.childCount
            val neededCount = options.size
            // Removes the surplus children from the end. With 6 children and 4 options, indices 5
            // and 4 are removed; with 4 children and 4 options nothing is removed; a question type
            // with no options clears the grid.
            if (viewCount - 1 >= neededCount) {
                for (index in viewCount - 1 downTo neededCount) {
                    optionContainer.removeViewAt(index)
                }
            }
            for ((index, pair) in options.withIndex()) {
                val isNormalOrMulti = "1" == question.questionType || "7" == question.questionType
                // Reuses the child at this index when one exists and otherwise inflates a new
                // option view and appends it, so child indices stay equal to option indices.
                val optionText = optionContainer.getChildAt(index) as TextView?
                        ?: (LayoutInflater.from(context).inflate(R.layout.new_courseware_view_keynote_option, optionContainer, false) as TextView)
                                .also {
                                    optionContainer.addView(it)
                                }
                // The listener is set again on each bind so a reused view reports the current
                // question and index.
                optionText.setOnClickListener(OptionClickListener(index, pair, optionContainer, this, question, options))

                if (isNormalOrMulti) {
                    optionText.setTextColor(resources.getColorStateList(R.color.courseware_keynote_option_text_color))
                    optionText.text = pair.first
                    optionText.tag = pair.first
                    optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else if ("43" == question.questionType) {
                    optionText.text = ""
                    optionText.tag = pair.first
                    optionText.setCompoundDrawablesWithIntrinsicBounds(pair.second as Int, 0, 0, 0)
                    optionText.setPadding(
                            context.dip(10),
                            context.dip(4),
                            context.dip(10),
                            context.dip(4)
                    )
                }
                // Selection comes from the question's own selected options, so going back to a
                // question restores its choices.
                optionText.isSelected = question.selectedOptions?.contains(pair.first) ?: false
            }
        } else {
            optionContainer?.visibility = View.INVISIBLE
        }

    }

    /**
     * Forwards a tap on one option view to the bar with that option's index and key.
     */
    private class OptionClickListener(val index: Int, val pair: Pair<String, Any?>, val layout: GridLayout, val bar: QuizBottomBar,
                                      val info: QuizQuestionInfo, val list: ArrayList<Pair<String, Any?>>) : View.OnClickListener {
        override fun onClick(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 15673).isSupported) {
                return
            }
            bar.selectOption(index, info, pair.first)
        }
    }

    /**
     * Updates both the selected state of the option views and the selected options stored in the
     * question.
     */
    private fun selectOption(index: Int, info: QuizQuestionInfo?, key: String) {
        if (PatchProxy.proxy(arrayOf(index, info, key), this, patchRedirect, false, 15664).isSupported) {
            return
        }
        // && binds tighter than ||, so the tap is ignored when the answer is both not editable and
        // submitted, or when there is no current quiz.
        if (!quizInfoManager.isAnswerEditable() && quizInfoManager.submitted || quizInfoManager.getCurrentQuiz() == null) {
            return
        }
        // Type "7" toggles only the tapped option, so several options can stay selected.
        if (info != null && "7" == info.questionType) {
            // 多选题
            val option = optionContainer?.getChildAt(index)
            option?.apply {
                if (option.isSelected) {
                    option.isSelected = false
                    info.unselectOption(key)
                } else {
                    option.isSelected = true
                    info.selectOption(key)
                }
            }
        } else {
            // Other types allow one choice: only the tapped child is selected, and the stored
            // options are cleared before the new key is added.
            optionContainer?.apply {
                for (childIndex in 0 until childCount) {
                    val isSelected = childIndex == index
                    getChildAt(childIndex)?.isSelected = isSelected
                }
            }
            info?.selectedOptions?.clear()
            info?.selectOption(key)
        }
    }
}
