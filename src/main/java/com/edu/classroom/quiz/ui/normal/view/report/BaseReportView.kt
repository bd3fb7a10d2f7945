/*
 * Builds a quiz score report: refreshReport reads the answers and question list from the bound
 * QuizSessionState, counts correct answers, arranges numbered question cells in one or two
 * FlexboxLayout rows inside quizIndexLayout, then writes the score line. Subclasses assign
 * quizIndexLayout, rightNumberTv and useTimeTv and build each cell in addQuestionView, while this
 * class chooses the row split and container width. setTime is called on its own to format an
 * elapsed time. The two callback fields are fired only by subclass click handlers.
 */
package com.edu.classroom.quiz.ui.normal.view.report

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.quiz.api.model.QuizAnswer
import com.edu.classroom.quiz.ui.normal.QuizSessionState
import com.edu.classroom.quiz.ui.normal.view.QuizPlaceholderDrawable
import com.edu.daliai.middle.ResourceIds
import com.google.android.flexbox.FlexboxLayout
import org.jetbrains.anko.dip

open class BaseReportView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    var onClickQuestion: ((questionId: String, isRight: Boolean) -> Unit)? = null
    var onClickDetailBtn: ((questionId: String?) -> Unit)? = null

    /**
     * Starts as an empty state until bindQuizInfoManager replaces it, so refreshReport returns
     * early before binding.
     */
    var quizInfoManager: QuizSessionState = QuizSessionState()
    /**
     * The last answer object drawn; refreshReport compares by identity, so only a new QuizAnswer
     * instance triggers a rebuild.
     */
    var quizAnswerSheet: QuizAnswer? = null

    var quizIndexLayout: LinearLayout? = null
    var rightNumberTv: TextView? = null
    var useTimeTv: TextView? = null

    /**
     * In dp; used as the gap above the second row of cells.
     */
    var answerTopMargin = 32

    fun bindQuizInfoManager(quizInfoManager: QuizSessionState) {
        this.quizInfoManager = quizInfoManager
    }

    /**
     * Color resource for the numbers in setTime; subclasses may replace it before drawing.
     */
    var numbersColor = ResourceIds.Color2.quiz_report_numbers_color

    /**
     * Returns without drawing when there are no answers or when the same answer instance was
     * already drawn, so a changed object that keeps its identity is not redrawn.
     */
    open fun refreshReport() {
        val answers = quizInfoManager.quizAnswer ?: return

        if (this.quizAnswerSheet === answers) {
            return
        } else {
            this.quizAnswerSheet = answers
        }

        val questions = quizInfoManager.quizInfo?.questionList
        val questionCount = questions?.size ?: 0
        // Old rows are removed first, so repeated refreshes do not stack cells.
        quizIndexLayout?.removeAllViews()

        // One divider drawable is shared by both rows and drawn only between cells.
        val divider = QuizPlaceholderDrawable(context)
        val firstFlexboxLayout = FlexboxLayout(context).apply {
            setDividerDrawable(divider)
            setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
            // Row direction with wrapping enabled, in FlexboxLayout's integer constants.
            flexDirection = 0
            flexWrap = 1
        }

        var secondFlexboxLayout = FlexboxLayout(context).apply {
            setDividerDrawable(divider)
            setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
            flexDirection = 0
            flexWrap = 1
        }
        secondFlexboxLayout.layoutParams = LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            // Converted from dp to pixels.
            topMargin = secondFlexboxLayout.dip(answerTopMargin)
        }

        // Counts every correct question, including ones that get no cell.
        var right = 0

        // Up to 4 questions fit in one row; more are split over two rows
        when (questionCount) {
            in 1..4 -> {
                (quizIndexLayout?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Width is one 52 dp cell per question plus a 40 dp gap between cells; for 3
                    // questions that is 2*40 + 3*52 = 236, and for 4 it is 328, the widths the
                    // larger branches use.
                    width = dip((questionCount - 1) * 40 + 52 * questionCount)
                }.also {
                    quizIndexLayout?.layoutParams = it
                }

                quizInfoManager.quizInfo?.questionList?.forEachIndexed { index, questionInfo ->
                    val userAnswer2 = answers.answerList.find {
                        questionInfo.questionId == it.questionId
                    }
                    if (userAnswer2?.isRight == true) {
                        right++
                    }
                    // A question with no matching answer counts as wrong.
                    addQuestionView(firstFlexboxLayout, questionInfo.questionId, index + 1, userAnswer2?.isRight ?: false)
                }
                quizIndexLayout?.run {
                    addView(firstFlexboxLayout)
                }
            }
            in 5..6 -> {
                (quizIndexLayout?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = dip(236)
                }.also {
                    quizIndexLayout?.layoutParams = it
                }

                quizInfoManager.quizInfo?.questionList?.forEachIndexed { index, questionInfo ->
                    val userAnswer2 = answers.answerList.find {
                        questionInfo.questionId == it.questionId
                    }
                    if (userAnswer2?.isRight == true) {
                        right++
                    }

                    // Indices 0 to 2 go in the first row and the rest in the second; for 5
                    // questions that is 3 + 2.
                    if (index < 3) {
                        addQuestionView(firstFlexboxLayout, questionInfo.questionId, index + 1, userAnswer2?.isRight ?: false)
                    } else {
                        addQuestionView(secondFlexboxLayout, questionInfo.questionId, index + 1, userAnswer2?.isRight ?: false)
                    }
                }
                quizIndexLayout?.run {
                    addView(firstFlexboxLayout)
                }
                quizIndexLayout?.run {
                    addView(secondFlexboxLayout)
                }
            }
            in 7..100 -> {
                (quizIndexLayout?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = dip(328)
                }.also {
                    quizIndexLayout?.layoutParams = it
                }

                quizInfoManager.quizInfo?.questionList?.forEachIndexed { index, questionInfo ->
                    val userAnswer2 = answers.answerList.find {
                        questionInfo.questionId == it.questionId
                    }
                    if (userAnswer2?.isRight == true) {
                        right++
                    }

                    // Only the first eight questions get cells, four per row, yet the score still
                    // covers all of them; with 10 questions the cells show 1 to 8 and the total
                    // reads 10.
                    if (index < 8) {
                        if (index <= 3) {
                            addQuestionView(firstFlexboxLayout, questionInfo.questionId, index + 1, userAnswer2?.isRight ?: false)
                        } else {
                            addQuestionView(secondFlexboxLayout, questionInfo.questionId, index + 1, userAnswer2?.isRight ?: false)
                        }
                    }
                }
                quizIndexLayout?.run {
                    addView(firstFlexboxLayout)
                }
                quizIndexLayout?.run {
                    addView(secondFlexboxLayout)
                }
            }
        }

        // A question count of 0 or over 100 matches no branch, so no cells are added but the
        // summary is still written.
        showAnswerSummary(right, questionCount)
    }

    /**
     * Does nothing here; subclasses create a cell for the given number and add it to the row.
     */
    open fun addQuestionView(flexBoxLayout: ViewGroup, questionId: String, number: Int, isRight: Boolean) {}

    open fun setTime(time: Long) {
        // The input is taken as milliseconds and truncated to whole seconds; 125300 gives 125 s,
        // so 2 min and seconds padded to "05".
        val totalTime = time / 1000
        val second = totalTime % 60
        val min = totalTime / 60
        val mSecond = if (second > 9) {
            second.toString()
        } else "0$second"
        val mMin = min.toString()
        val spannable = SpannableStringBuilder("")
        if (min > 0) {
            spannable.append("用时  $mMin 分 $mSecond 秒")
            // Offset 4 skips the two-character label and two spaces, so the span covers only the
            // minute digits.
            spannable.setSpan(ForegroundColorSpan(this.resources.getColor(numbersColor)), 4, 4 + mMin.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 4, 4 + mMin.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Ending two characters before the end skips the trailing space and unit, so the span
            // covers only the seconds digits.
            spannable.setSpan(ForegroundColorSpan(this.resources.getColor(numbersColor)), spannable.length - 2 - mSecond.length, spannable.length - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), spannable.length - 2 - mSecond.length, spannable.length - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            spannable.append("用时  $mSecond 秒")
            spannable.setSpan(ForegroundColorSpan(this.resources.getColor(numbersColor)), 4, 4 + mSecond.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 4, 4 + mSecond.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        useTimeTv?.text = spannable
    }

    open fun showAnswerSummary(right: Int, total: Int) {
        val spannable = SpannableStringBuilder("")
        // Offset 3 skips the two-character label and one space, so the spans below cover only the
        // correct count, drawn in the right-answer color, bold and 20 dp.
        spannable.append("答对 $right" + "  / $total 题")
        spannable.setSpan(ForegroundColorSpan(this.resources.getColor(ResourceIds.Color2.quiz_answer_text_right_color)), 3, 3 + right.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(20, true), 3, 3 + right.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 3, 3 + right.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        rightNumberTv?.text = spannable
    }
}
