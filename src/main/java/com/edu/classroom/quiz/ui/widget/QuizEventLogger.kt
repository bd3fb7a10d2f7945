/*
 * Builds Bundles of analytics fields from quiz data and sends them on. Quiz events and refresh
 * results go to the EventSink passed in, while the panel, stem and quiz-show checks go to
 * QuizLogger.logInfo. Booleans are sent as 1 or 0 through the private toInt extension.
 */
package com.edu.classroom.quiz.ui.widget

import android.os.Bundle
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import edu.drariza.quiz.InteractiveQuestionType
import org.json.JSONObject

object QuizEventLogger {

    /**
     * Copies every params entry as a string, then writes quiz_id, question_id and quiz_type, so
     * those three overwrite any same-named keys from params.
     */
    fun logEvent(appLog: EventSink, event: String, params: JSONObject?, quizInfo: QuizInfo) {
        val args = Bundle()
        params?.also {
            it.keys()?.let { iterator ->
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // A key whose value cannot be read or converted is skipped, and the remaining
                    // keys are still copied.
                    try {
                        val value = it.opt(key)
                        args.putString(key, value?.toString())
                    } catch (e: Exception) {
                    }
                }
            }
        }
        with(quizInfo) {
            args.putString("quiz_id", quizInfo.getQuizId())
            // Takes the first question's id; an empty question list gives a null value.
            args.putString("question_id", quizInfo.questionList.firstOrNull()?.getQuestionId())
            args.putString("quiz_type", if (quizInfo.isInteractive()) {
                "interact"
            } else {
                "quiz"
            })
        }
        appLog.onEvent(event, args)
    }

    fun logRefreshQuiz(
        appLog: EventSink,
        quizInfo: QuizInfo,
        questionInfo: QuizQuestionInfo,
        isSuccess: Boolean
    ) {
        // Maps the interactive question type to the method name sent as interact_method; any other
        // type is sent as an empty string.
        val interactMethod = when (questionInfo.getInteractiveQuestionType()) {
            InteractiveQuestionType.InteractiveQuestionTypeClick -> {
                "choose"
            }

            InteractiveQuestionType.InteractiveQuestionTypeFill -> {
                "fill_blank"
            }

            InteractiveQuestionType.InteractiveQuestionTypeLine -> {
                "connect"
            }

            InteractiveQuestionType.InteractiveQuestionTypeDrag -> {
                "drag"
            }

            else -> {
                ""
            }
        }
        val args = Bundle().also {
            it.putString("quiz_id", quizInfo.getQuizId())
            it.putString("question_id", questionInfo.getQuestionId())
            it.putString("interact_method", interactMethod)
            it.putString("quiz_type", "interact")
            it.putString("status", if (isSuccess) "normal" else "error")
        }
        appLog.onEvent("refresh_quiz", args)
    }

    fun logControlPanel(show: Boolean) {
        val extra = Bundle().also {
            it.putInt("show", show.toInt())
        }
        QuizLogger.logInfo("show_interactive_control_panel", extra)
    }

    fun logCheckPlayStem(stemShowed: Boolean, stemSubmit: Boolean, from: String) {
        val extra = Bundle().also {
            // send is 1 only when the stem was shown but not submitted; for example, shown true
            // and submit false give send 1, is_shown 1 and is_submit 0.
            it.putInt("send", (stemShowed && !stemSubmit).toInt())
            it.putInt("is_shown", stemShowed.toInt())
            it.putInt("is_submit", stemSubmit.toInt())
            it.putString("from", from)
        }
        QuizLogger.logInfo("check_play_stem", extra)
    }

    fun logQuizShow(quizInfo: QuizInfo?) {
        val extra = Bundle().also {
            // has_answer is 0 only for an empty answer list; a null quizInfo, answer or list gives
            // has_answer 1 with answer_size -1.
            it.putInt("has_answer", (quizInfo?.quizAnswer?.answerList?.isEmpty() != true).toInt())
            it.putInt("answer_size", quizInfo?.quizAnswer?.answerList?.size ?: -1)
        }
        QuizLogger.logInfo("quiz_show", extra)
    }

    private fun Boolean.toInt() = if (this) 1 else 0
}
