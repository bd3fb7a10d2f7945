package com.edu.classroom.quiz.api.model

/**
 * One question's answer as a quiz page reports it, on its way to the quiz's submit: the
 * question, the student's answer in the answers' JSON form, whether it is right, and for
 * imported (cocos, lego) questions the page's answer state and detail.
 */
class UserAnswer2 {
    var questionId: String? = null
    var userAnswers: String? = null
    var isRight: Boolean = false
    var answerState: Int = 0
    var answerDetail: List<String>? = null
}
