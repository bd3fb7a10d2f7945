/*
 * Renders answer feedback for one quiz question: a right or wrong icon plus styled text giving the
 * correct answer and the user's answer. Construction inflates one layout that holds two
 * alternative panels, a single-line one and a two-line one, and caches their views. showAnswer
 * stores the replay and reveal flags and the computed correctness in fields, picks a panel, and
 * hands off to showSingleAnswer or showMultiAnswer, which read those fields, so the fields must be
 * set before either helper runs. reset clears icons and text but leaves panel visibility and flags
 * as they were.
 */
package com.edu.classroom.quiz.ui.normal.view.bottombar

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.daliai.middle.R
import com.facebook.widget.text.span.BetterImageSpan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QuizAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseAnswerView(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Inflated with this as the parent, so the layout's children attach here; property
     * initializers run before init, so rootView is ready for the lookups below.
     */
    private var rootView: View? = View.inflate(context, R.layout.new_courseware_quiz_answer_layout, this)
    private var singleAnswerLayout: ConstraintLayout? = null
    private var singleAnswerStatus: ImageView? = null
    private var singleAnswerText: TextView? = null

    private var multiAnswerLayout: ConstraintLayout? = null
    private var multiAnswerStatus: ImageView? = null
    private var multiRightAnswerText: TextView? = null
    private var multiYourAnswerText: TextView? = null

    /**
     * Copied on each showAnswer call and read by both render helpers.
     */
    private var isReplay: Boolean = false
    private var showCorrectAnswer: Boolean = false
    private var hasUserAnswer: Boolean = false
    private var isCorrect: Boolean = false

    init {
        singleAnswerLayout = rootView?.findViewById(R.id.new_quiz_answer_layout)
        singleAnswerStatus = rootView?.findViewById(R.id.new_quiz_answer_status)
        singleAnswerText = rootView?.findViewById(R.id.new_quiz_answer_text)

        multiAnswerLayout = rootView?.findViewById(R.id.multi_quiz_answer_layout)
        multiAnswerStatus = rootView?.findViewById(R.id.multi_quiz_answer_status)
        multiRightAnswerText = rootView?.findViewById(R.id.multi_quiz_right_answer_text)
        multiYourAnswerText = rootView?.findViewById(R.id.multi_quiz_your_answer_text)

    }

    override fun showAnswer(data: QuizQuestionInfo?, isReplay: Boolean, needShowCorrectAnswer: Boolean, forceShowUserAnswer: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(data, (if (isReplay) 1 else 0).toByte(), (if (needShowCorrectAnswer) 1 else 0).toByte(),
                        (if (forceShowUserAnswer) 1 else 0).toByte()), this, quickRedirect, false, 15647).isSupported) {
            return
        }

        // A null question returns before anything changes, so whatever was shown last stays on
        // screen.
        data ?: return
        this.isReplay = isReplay
        this.showCorrectAnswer = needShowCorrectAnswer
        isCorrect = data.isAnswerCorrect(data.userAnswers)
        // A null or empty answer list counts as not answered.
        hasUserAnswer = !data.userAnswers.isNullOrEmpty()
        // Forcing this false also makes both helpers show the wrong icon, because the right icon
        // needs hasUserAnswer.
        if (isReplay && !needShowCorrectAnswer) {
            hasUserAnswer = false //此种情况下需要显示不显示用户答案，也就是固定显示 用户未答题
        }
        // Only a wrong type "7" answer gets the two-line panel, and forceShowUserAnswer keeps even
        // that on the single line; for example, type "7" with correct ["A","C"] and user ["A"]
        // shows the two-line panel with AC and A.
        if ("7" == data.questionType && !isCorrect && forceShowUserAnswer.not()) {
            singleAnswerLayout?.visibility = View.GONE
            multiAnswerLayout?.visibility = View.VISIBLE
            showMultiAnswer(data)
        } else {
            singleAnswerLayout?.visibility = View.VISIBLE
            multiAnswerLayout?.visibility = View.GONE
            showSingleAnswer(data)
        }

    }

    private fun showSingleAnswer(quizData: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(quizData), this, quickRedirect, false, 15648).isSupported) {
            return
        }

        // In a replay that hides the answer, hasUserAnswer is false, so the wrong icon shows even
        // for a correct answer.
        if (isCorrect && hasUserAnswer) {
            singleAnswerStatus?.setImageResource(R.drawable.quiz_answer_right_icon)
        } else {
            singleAnswerStatus?.setImageResource(R.drawable.quiz_answer_wrong_icon)
        }
        // Stays null for any type other than "1", "7" and "43", which leaves the text view empty
        // below.
        var ssb: SpannableStringBuilder? = null
        if ("1" == quizData.questionType ||
                "7" == quizData.questionType)
        {
            ssb = SpannableStringBuilder("")
            val isMulti = "1" != quizData.questionType
            // Type "7" joins every answer with no separator, while type "1" keeps only the first;
            // a null list, or an empty one for type "1", becomes "无".
            val userAnswer = if (isMulti) quizData.userAnswers?.joinToString(separator = "")
                    ?: "无" else quizData.userAnswers?.firstOrNull() ?: "无"
            val rightAnswer = if (isMulti) quizData.correctAnswers?.joinToString(separator = "")
                    ?: "无" else quizData.correctAnswers?.firstOrNull() ?: "无"
            // The correct answer is hidden only in a replay that does not reveal it.
            if (showCorrectAnswer || !isReplay) {
                ssb.append(String.format("正确答案：%s", rightAnswer))
                // The span covers just the trailing answer: for "AC" the text "正确答案：AC" is 7 chars
                // long, so chars 5 to 7 turn coloured and bold.
                ssb.setSpan(ForegroundColorSpan(resources.getColor(R.color.quiz_answer_text_right_color)), ssb.length - rightAnswer.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(StyleSpan(Typeface.BOLD), ssb.length - rightAnswer.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            when {
                // A correct answer appends nothing here; the leading spaces separate this part
                // from the correct answer on the same line.
                !hasUserAnswer -> {
                    ssb.append(if (isReplay && !showCorrectAnswer) "    本次回放未作答" else "    你未作答")
                }
                isCorrect.not() -> {
                    ssb.append(String.format("    你的答案：%s", userAnswer))
                    ssb.setSpan(ForegroundColorSpan(resources.getColor(R.color.quiz_answer_text_wrong_color)), ssb.length - userAnswer.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(StyleSpan(Typeface.BOLD), ssb.length - userAnswer.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        } else if ("43" == quizData.questionType) {
            // Missing answers default to "1"; only "1" draws the right-style icon, and any other
            // value draws the wrong-style one.
            val userAnswer = quizData.userAnswers?.firstOrNull() ?: "1"
            val rightAnswer = quizData.correctAnswers?.firstOrNull() ?: "1"
            ssb = if (showCorrectAnswer || !isReplay) {
                // The trailing "#" is a placeholder character that the image span below draws
                // over.
                val ssb = SpannableStringBuilder("正确答案：#")
                val drawable = resources.getDrawable(if (rightAnswer == "1") R.drawable.quiz_answer_text_right_icon else R.drawable.quiz_answer_text_wrong_icon)
                // The span sizes the image from its bounds, so they must be set before it is
                // attached.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                ssb.setSpan(BetterImageSpan(drawable, 2), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                when {
                    !hasUserAnswer -> ssb.append("     你未作答")
                    isCorrect.not() -> {//用户有选择，且选择错误，才会显示【你的答案】
                        ssb.append("     你的答案：#")
                        val drawable = resources.getDrawable(if (userAnswer == "1") R.drawable.quiz_answer_text_right_icon else R.drawable.quiz_answer_text_wrong_icon)
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        ssb.setSpan(BetterImageSpan(drawable, 2), ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                ssb

            } else { //答案回放，但是不展示正确答案的情况
                // A hidden replay shows only the not-answered text here, with no icon, no user
                // answer and no leading spaces.
                SpannableStringBuilder("本次回放未作答")
            }
        }

        singleAnswerText?.text = ssb

    }


    /**
     * Called only when the answer is wrong, so a present user answer is always coloured as wrong
     * here.
     */
    private fun showMultiAnswer(quizData: QuizQuestionInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(quizData), this, quickRedirect, false, 15649).isSupported) {
            return
        }

        if (isCorrect && hasUserAnswer) {
            multiAnswerStatus?.setImageResource(R.drawable.quiz_answer_right_icon)
        } else {
            multiAnswerStatus?.setImageResource(R.drawable.quiz_answer_wrong_icon)
        }

        // Both answers are always joined in full; an empty list gives an empty string, and only
        // null gives "无".
        val userAnswer = quizData.userAnswers?.joinToString(separator = "") ?: "无"
        val rightAnswer = quizData.correctAnswers?.joinToString(separator = "") ?: "无"

        //正确答案
        val ssb = SpannableStringBuilder("")
        if (showCorrectAnswer || !isReplay) {
            ssb.append(String.format("正确答案：%s", rightAnswer))

            ssb.setSpan(ForegroundColorSpan(resources.getColor(R.color.quiz_answer_text_right_color)), ssb.length - rightAnswer.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(StyleSpan(Typeface.BOLD), ssb.length - rightAnswer.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        // In a hidden replay this sets empty text and leaves only the user-answer line.
        multiRightAnswerText?.text = ssb

        //你的答案
        val ssb1 = SpannableStringBuilder("")
        if (!hasUserAnswer) {
            ssb1.append(if (isReplay && !showCorrectAnswer) "本次回放未作答" else "你未作答")
        } else {
            ssb1.append(String.format("你的答案：%s", userAnswer))
            ssb1.setSpan(ForegroundColorSpan(resources.getColor(R.color.quiz_answer_text_wrong_color)), ssb1.length - userAnswer.length, ssb1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb1.setSpan(StyleSpan(Typeface.BOLD), ssb1.length - userAnswer.length, ssb1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        multiYourAnswerText?.text = ssb1
    }

    /**
     * Clears icons and texts only; panel visibility and the stored flags keep their last values
     * until the next showAnswer.
     */
    override fun reset() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 15650).isSupported) {
            return
        }

        singleAnswerStatus?.setImageDrawable(null)
        singleAnswerText?.text = ""

        multiAnswerStatus?.setImageDrawable(null)
        multiRightAnswerText?.text = ""
        multiYourAnswerText?.text = ""

    }
}
