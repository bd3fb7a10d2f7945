/*
 * Stateless helpers for the quiz widgets. They build render-report info for a question, fit a
 * content view to a 16:9 box inside its container, check that a submitted answer belongs to the
 * current quiz page, and pack user answers into a UserQuizAnswer message.
 */
package com.edu.classroom.quiz.ui.widget

import android.os.Bundle
import android.view.View
import com.edu.classroom.base.utils.ScreenUtils
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.KeynoteQuizInfo
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.UserAnswer2
import edu.drariza.quiz.AnswerState
import edu.drariza.quiz.JudgeRule
import edu.drariza.quiz.QuestionSource
import edu.drariza.quiz.UserQuestionAnswer
import edu.drariza.quiz.UserQuizAnswer

object QuizUtils {

    fun buildRenderInfo(quizInfo: QuizInfo?, questionIndex: Int): KeynoteQuizInfo {
        // The question is matched by its order field. If none matches, questionId is empty; if
        // quizInfo is null, the ids are empty and the count is 0.
        val quiz = quizInfo?.questionList?.firstOrNull { it.order == questionIndex }
        val quizId = quizInfo?.quizId ?: ""
        val quizType = quizInfo?.quizType ?: ""
        val questionId = quiz?.questionId ?: ""
        val questionCount = quizInfo?.questionList?.size ?: 0
        return KeynoteQuizInfo(
            quizId, quizType, questionId, questionIndex, questionCount
        )
    }

    fun getAspectSize(view: View): Pair<Int, Int> {
        // A width or height of zero, as before layout, falls back to the screen size.
        val parentWidth = view.width.takeIf { it > 0 }
            ?: ScreenUtils.getScreenWidth(view.context)
        val parentHeight = view.height.takeIf { it > 0 }
            ?: ScreenUtils.getScreenHeight(view.context)
        // 16:9
        val aspect = 1.7777778f
        val actualWidth: Int
        val actualHeight: Int
        // Example: a 2000x1000 container has ratio 2.0, above 1.78, so height stays 1000 and width
        // becomes 1777. A 1000x1000 container keeps width 1000 and gets height 562. The box always
        // fits inside the parent.
        if ((parentWidth.toFloat() / parentHeight.toFloat()) > aspect) {
            actualHeight = parentHeight
            actualWidth = (actualHeight * aspect).toInt()
        } else {
            actualWidth = parentWidth
            actualHeight = (actualWidth / aspect).toInt()
        }
        return Pair(actualWidth, actualHeight)
    }

    fun fitContent(container: View, content: View) {
        val (width, height) = getAspectSize(container)
        // Layout params are reassigned only when the size differs, since assigning them requests a
        // new layout.
        if (content.height != height || content.width != width) {
            content.layoutParams = content.layoutParams.also {
                it.width = width
                it.height = height
            }
        }
        val log = Bundle().apply {
            putInt("width", width)
            putInt("height", height)
        }
        QuizLogger.logInfo("updateQuizView", log)
    }

    fun checkAnswerValid(
        quizInfo: QuizInfo,
        answerResult: LegoAnswerResult,
        quizMode: LegoQuizMode,
        tag: String
    ): Boolean {
        // Imported questions, or any judge rule other than self, compare the answer's pageIndex
        // with the first question's index for the engine mode. Otherwise the first user question's
        // pageIndex is compared. Null on both sides compares equal and passes.
        if (answerResult.questionSource == QuestionSource.ImportQuestion.value || quizInfo.judgeRule != JudgeRule.JudgeRuleSelf) {
            when (quizMode) {
                LegoQuizMode.COCOS -> {
                    val pageIndex = quizInfo.questionList.firstOrNull()?.cocosIndex
                    if (pageIndex != answerResult.pageIndex) {
                        QuizLogger.logError("$tag#onAnswerSubmit, ImportQuestion answer id not equal current quiz")
                        return false
                    }
                }
                LegoQuizMode.LEGO_V1, LegoQuizMode.LEGO_V2 -> {
                    val pageIndex = quizInfo.questionList.firstOrNull()?.interactiveIndex
                    if (pageIndex != answerResult.pageIndex) {
                        QuizLogger.logError("$tag#onAnswerSubmit, EMQuestion answer id not equal current quiz")
                        return false
                    }
                }
                else -> {
                    // Any mode other than COCOS, LEGO_V1 and LEGO_V2 is rejected.
                    QuizLogger.logError("$tag#onAnswerSubmit, answerType unknown")
                    return false
                }
            }
        } else {
            val pageIndex = quizInfo.questionList.firstOrNull()?.interactiveIndex
            if (pageIndex != answerResult.userQuestions?.firstOrNull()?.pageIndex) {
                QuizLogger.logError("$tag#onAnswerSubmit, EMQuestion answer id not equal current quiz")
                return false
            }
        }
        return true
    }

    fun buildUserAnswer(
        quizId: String,
        status: String,
        answerList: List<UserAnswer2>
    ): UserQuizAnswer {
        // Keyed by questionId, so a later answer for the same id replaces an earlier one, and a
        // null id is stored under the empty-string key.
        val map = hashMapOf<String, UserQuestionAnswer>()
        for (it in answerList) {
            // A state value that AnswerState does not recognise becomes AnswerStateUnknown.
            val importAnswerState = AnswerState.fromValue(it.answerState)
                ?: AnswerState.AnswerStateUnknown
            // Only the first entry of answerDetail is kept.
            val questionAnswer = UserQuestionAnswer.Builder()
                .question_id(it.questionId)
                .user_answers(it.userAnswers)
                .import_answer_state(importAnswerState)
                .import_answer_detail(it.answerDetail?.firstOrNull())
                .build()
            map[it.questionId.orEmpty()] = questionAnswer
        }
        return UserQuizAnswer.Builder()
            .quiz_id(quizId)
            .user_question_answer_map(map)
            .import_quiz_extra(status)
            .build()
    }
}
