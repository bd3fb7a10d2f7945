/*
 * Renders a quiz result panel inside its own inflated layout: a status image, then a
 * correct-answer row and a your-answer row, each made of a text and an icon. showAnswer fills
 * these from a QuizQuestionInfo, choosing images and labels from the question type, the user's
 * answers and the two flags showMyAnswer and defaultShow. reset clears the images and texts but
 * not their visibility, so only showAnswer makes hidden rows visible again. Both methods first
 * hand the call to PatchProxy and return early when it reports isSupported.
 */
package com.edu.classroom.quiz.ui.normal.view.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The three constructor arguments pass straight to BaseAnswerView, and JvmOverloads generates the
 * shorter constructors that layout inflation and code callers use.
 */
class QuizHalfAnswerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) : BaseAnswerView(context, attributeSet, i) {

    /**
     * Inflates the layout with this view as its parent, so the child views below are looked up in
     * it once, at construction.
     */
    private val rootView: View? = View.inflate(context, ResourceIds.layout.half_courseware_quiz_answer_layout, this)
    private val statusImage: ImageView? = rootView?.findViewById<View>(ResourceIds.id.half_quiz_answer_status) as ImageView
    private val rightText: TextView? = rootView?.findViewById<View>(ResourceIds.id.half_quiz_answer_right_text) as TextView
    private val rightIcon: ImageView? = rootView?.findViewById<View>(ResourceIds.id.half_quiz_answer_right_icon) as ImageView
    private val yourText: TextView? = rootView?.findViewById<View>(ResourceIds.id.half_quiz_answer_your_text) as TextView
    private val yourIcon: ImageView? = rootView?.findViewById<View>(ResourceIds.id.half_quiz_answer_your_icon) as ImageView

    override fun showAnswer(quizQuestionInfo: QuizQuestionInfo?, showMyAnswer: Boolean, defaultShow: Boolean, showGold: Boolean) {
        var hasAnswer: Boolean
        // Also returns with nothing changed when quizQuestionInfo is null; each boolean is boxed
        // as a Byte of 1 or 0 in the proxy argument array.
        if (PatchProxy.proxy(arrayOf<Any?>(quizQuestionInfo, java.lang.Byte.valueOf(if (showMyAnswer) 1.toByte() else 0.toByte()), java.lang.Byte.valueOf(if (defaultShow) 1.toByte() else 0.toByte()), java.lang.Byte.valueOf(if (showGold) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 15674).isSupported || quizQuestionInfo == null) {
            return
        }
        val myAnswers = quizQuestionInfo.userAnswers
        // A null list and an empty list both count as unanswered.
        hasAnswer = (!(myAnswers == null || myAnswers.size == 0))
        // This is computed before the playback override below, so rightResult can be true while
        // hasAnswer is false.
        val rightResult = quizQuestionInfo.isAnswerCorrect(quizQuestionInfo.userAnswers)
        // An answer left unanswered in this playback counts as no answer
        if (showMyAnswer && !defaultShow) {
            hasAnswer = false
        }
        // Example: with showMyAnswer true, defaultShow false and a correct answer, the wrong
        // status image is still shown, because hasAnswer was cleared above.
        if (rightResult && hasAnswer) {
            statusImage?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_right_status)
        } else {
            statusImage?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_wrong_status)
        }
        // All four row views are made visible first, and the branches below hide only what their
        // case leaves out, which undoes hides left by an earlier call on the same view.
        rightText?.visibility = View.VISIBLE
        rightIcon?.visibility = View.VISIBLE
        yourText?.visibility = View.VISIBLE
        yourIcon?.visibility = View.VISIBLE
        // Type "1" maps the option letters A to D to icons; any other letter leaves the icon as it
        // was.
        if ("1" == quizQuestionInfo.questionType) {
            val yourOption = quizQuestionInfo.userAnswers?.firstOrNull() ?: "无"
            val rightOption = quizQuestionInfo.correctAnswers?.firstOrNull() ?: "无"
            // The correct-answer row is filled only when defaultShow is true or showMyAnswer is
            // false.
            if (defaultShow || !showMyAnswer) {
                rightText?.text = "正确答案："
                when (rightOption) {
                    "A" -> rightIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_right_a)
                    "B" -> rightIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_right_b)
                    "C" -> rightIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_right_c)
                    "D" -> rightIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_right_d)
                }
            }
            // Example: userAnswers ["B"], correctAnswers ["A"] and defaultShow true give the A
            // right icon in the correct-answer row and the B wrong icon after the your-choice
            // label.
            if (!hasAnswer) {
                if (showMyAnswer && !defaultShow) {
                    yourText?.text = "本次回放未作答"
                } else {
                    yourText?.text = "你未作答"
                }
                yourIcon?.visibility = View.GONE
            } else if (!rightResult) {
                yourText?.text = "你的选择："
                when (yourOption) {
                    "A" -> yourIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_wrong_a)
                    "B" -> yourIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_wrong_b)
                    "C" -> yourIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_wrong_c)
                    "D" -> yourIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_wrong_d)
                }
            } else {
                // When the answer is correct, only the correct-answer row stays visible.
                yourText?.visibility = View.GONE
                yourIcon?.visibility = View.GONE
            }
        } else if ("43" == quizQuestionInfo.questionType) {
            // Answers here are compared with "1": that value selects the right icon and any other
            // value selects the wrong icon, and a missing answer falls back to "1".
            val yourAnswer = quizQuestionInfo.userAnswers?.firstOrNull() ?: "1"
            val rightAnswer = quizQuestionInfo.correctAnswers?.firstOrNull() ?: "1"
            // In this case the correct-answer row is hidden entirely, unlike type "1", where it
            // stays visible.
            if (!defaultShow && showMyAnswer) {
                rightText?.visibility = View.GONE
                rightIcon?.visibility = View.GONE
                yourText?.text = "本次回放未作答"
                yourIcon?.visibility = View.GONE
            } else {
                rightText?.text = "正确答案："
                if (rightAnswer != "1") {
                    rightIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_wrong)
                } else {
                    rightIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_right)
                }
                if (!hasAnswer) {
                    yourText?.text = "你未作答"
                    yourIcon?.visibility = View.GONE
                } else if (!rightResult) {
                    yourText?.text = "你的选择："
                    if (yourAnswer != "1") {
                        yourIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_wrong)
                    } else {
                        yourIcon?.setImageResource(ResourceIds.drawable.half_courseware_quiz_answer_right)
                    }
                } else {
                    yourText?.visibility = View.GONE
                    yourIcon?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Drawables and texts are cleared, but visibility is left as the last showAnswer set it.
     */
    override fun reset() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 15675).isSupported) {
            return
        }
        statusImage?.setImageDrawable(null)
        yourText?.text = ""
        yourIcon?.setImageDrawable(null)
        rightText?.text = ""
        rightIcon?.setImageDrawable(null)
    }

    /**
     * Holds the redirect value that both PatchProxy calls pass as their third argument.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
