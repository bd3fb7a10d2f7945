/*
 * Builds a KeynoteQuizInfo from a quiz and one of its questions, and falls back to defaults when
 * the quiz is absent.
 */
package com.edu.classroom.quiz.api

import com.edu.classroom.courseware.api.provider.keynote.KeynoteQuizInfo
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo

fun toKeynoteInfo(quizInfo: QuizInfo?, questionInfo: QuizQuestionInfo): KeynoteQuizInfo {
    // A null quizInfo gives an empty quiz id, the type "static" and a question count of 0, while
    // the question id and order still come from questionInfo.
    return KeynoteQuizInfo(
        quizInfo?.quizId.orEmpty(),
        quizInfo?.quizType ?: "static",
        questionInfo.questionId.orEmpty(),
        questionInfo.order,
        quizInfo?.questionList?.size ?: 0
    )
}
