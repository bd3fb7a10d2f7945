/*
 * Hosts one dropdown selector per blank of a fill-in question inside a FrameLayout, keeping them
 * in a list whose positions line up with the bound answer models. bindAnswers must run before
 * answers are applied, graded or recorded, because those methods index the answer list and the
 * spinner list side by side. Each selection goes through onItemSelected, which can enable the
 * float bar's submit button and adds to a de-duplicated selection history. collectAnswer grades
 * every blank into one AnswerNode, and applyAnswerNode replays a saved node back onto the
 * spinners.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.qav2.entity.OptionEntity
import com.bytedance.edu.pony.lesson.qav2.entity.OptionItemEntity
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.daliai.middle.common.student.UserAnswer
import com.edu.ev.latex.android.data.QuestionAnswerModel
import kotlin.math.max

@Suppress("NAME_SHADOWING")
class FillOptionBlankItemContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Position i holds the spinner for blank i, because addOptionBlankIfNeed inserts at the given
     * index.
     */
    private val fillOptionSpinners = ArrayList<FillOptionSpinner>()

    private var floatBar: QuestionBoardFloatBar? = null
    private var answers = emptyList<QuestionAnswerModel>()
    private var submitResult: SubmitResult? = null
    /**
     * A set, so choosing the same option again in the same blank adds nothing, and mutableSetOf
     * keeps insertion order when joined.
     */
    private val historyAnswers = mutableSetOf<String>()
    private var nodeId: Long = 0L
    private var nodeType: Int = 0
    /**
     * Holds the largest spinner maxWidth seen so far and is updated in addOptionBlankIfNeed.
     */
    var mOptionMaxHeight = 0
    /**
     * Submit is enabled once every spinner has a selection.
     */
    private val onItemSelected: (Int, item: OptionItemEntity) -> Unit =
        { index: Int, item: OptionItemEntity ->
            if (fillOptionSpinners.none { it.isUnanswered() }) {
                floatBar?.enableSubmitButton()
            }

            recordHistory()
        }

    init {
        // Tapping the container outside any spinner closes every open popup.
        setOnClickListener {
            fillOptionSpinners.forEach {
                it.hidePopup()
            }
        }
    }

    fun setFloatBar(floatBar: QuestionBoardFloatBar) {
        this.floatBar = floatBar
    }

    fun applyAnswerNode(answerNode: AnswerNode, isAnswerViewMode: Boolean = true) {
        if (answerNode.answers.isNullOrEmpty()) {
            // With no saved answers, each spinner gets index -1, so it shows no choice; answers
            // must hold at least as many models as there are spinners.
            fillOptionSpinners.forEachIndexed { index, fillOptionSpinner ->
                fillOptionSpinner.selectAnswer(-1, answers[index], isAnswerViewMode)
            }
        } else {
            fillOptionSpinners.forEachIndexed { index, fillOptionSpinner ->
                val item =
                    answerNode.answers.firstOrNull() { it.answer_id == answers[index].answer_id.toString() }
                // Blanks with no matching answer_id keep their current state, and indexOfFirst
                // yields -1 when no option text equals the first saved result.
                if (item != null) {
                    val selectedIndex =
                        fillOptionSpinner.data.optionItemEntities.indexOfFirst { it.optionLatexText == item.answer_res.first() }
                    fillOptionSpinner.selectAnswer(
                        selectedIndex,
                        answers[index],
                        isAnswerViewMode
                    )
                }
            }
        }
    }

    fun collectAnswer(checkAnswerCondition: CheckAnswerCondition, isAnswerViewMode: Boolean): AnswerNode {
        var actionResult = ComponentResult.WillNot
        val userAnswers = mutableListOf<UserAnswer>()
        var allRight = 0
        // Iterates the answer models, so every model needs a spinner at the same index.
        answers.forEachIndexed { index, answerModel ->
            val userAnswer = fillOptionSpinners[index].checkAnswer(answerModel, isAnswerViewMode)
            when (userAnswer.stu_result) {
                ComponentResult.AllRight.actionResult -> {
                    allRight++
                }
                else -> {

                }
            }
            userAnswers.add(userAnswer)
        }
        // A timeout outranks canNotAnswer, which outranks grading; with three child views, three
        // AllRight blanks give AllRight and two give Wrong, and with no children 0 >= 0 gives
        // AllRight.
        if (checkAnswerCondition.isTimeOut) {
            actionResult = ComponentResult.Timeout
        } else if (checkAnswerCondition.canNotAnswer) {
            actionResult = ComponentResult.WillNot
        } else if (allRight >= childCount) {
            actionResult = ComponentResult.AllRight
        } else {
            actionResult = ComponentResult.Wrong
        }

        // The id goes out as a string, with the per-blank answers and the nodeType stored by
        // bindAnswers.
        return AnswerNode(
            nodeId.toString(),
            0,
            actionResult.actionResult,
            userAnswers.toList(),
            emptyList(),
            nodeType,
            "",
            0
        )
    }

    /**
     * Resets only the blanks whose current choice does not match their model and leaves the rest
     * in place.
     */
    fun resetMismatched() {
        answers.forEachIndexed { index, answerModel ->
            if (fillOptionSpinners[index].matchesAnswer(answerModel).not()) {
                fillOptionSpinners[index].reset()
            }
        }
    }

    fun clearAllSelections() {
        fillOptionSpinners.forEach {
            it.clearSelection()
        }
    }

    /**
     * Only stores state and does not touch the spinners, so call it before any method that reads
     * answers.
     */
    fun bindAnswers(nodeId: Long, nodeType: Int, models: List<QuestionAnswerModel>, submitResult: SubmitResult? = null) {
        this.nodeId = nodeId
        this.nodeType = nodeType
        answers = models
        this.submitResult = submitResult
    }

    fun addOptionBlankIfNeed(index: Int, fillBlankSpan: FillBlankSpan, optionEntities: List<OptionEntity>) {
        // A child view already at this index means the blank was built before, which makes
        // repeated calls do nothing.
        if (getChildAt(index) != null) {
            return
        }
        val fillOptionSpinner = FillOptionSpinner(
            index,
            this,
            optionEntities[index]
        )
        fillOptionSpinner.show(onItemSelected)
        fillOptionSpinner.setClickListener(::subItemClick)
        // Hands the spinner's view to the span for this blank.
        fillBlankSpan.bindChoiceOptionView(fillOptionSpinner.view)
        fillOptionSpinners.add(
            index,
            fillOptionSpinner
        )
        addView(fillOptionSpinner.view)
        mOptionMaxHeight = max(fillOptionSpinner.maxWidth, mOptionMaxHeight)
    }

    /**
     * Keeps at most one popup open by hiding every other spinner's popup when one is clicked.
     */
    private fun subItemClick(view: FillOptionSpinner) {
        fillOptionSpinners.forEach {
            if (view != it) {
                it.hidePopup()
            }
        }
    }

    // Records entries as "{position,selectedIndex}" with a 1-based position.
    private fun recordHistory() {
        answers.forEachIndexed { index, answerModel ->
            fillOptionSpinners[index].let { spinner ->
                if (spinner.isUnanswered().not()) {
                    // For example, blank 0 with option 2 chosen adds "{1,2}".
                    historyAnswers.add("{${index + 1},${spinner.selectedIndex}}")
                }
            }
        }
    }

    /**
     * Joins entries in insertion order, such as "{1,2},{2,0}", and returns an empty string when
     * nothing was chosen.
     */
    fun getHistoryAnswer(): String {
        return historyAnswers.joinToString(",")
    }
}
