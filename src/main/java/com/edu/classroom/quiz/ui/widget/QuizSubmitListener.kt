/*
 * Contract for quiz submission: two methods start requests and return RxJava Single values, and
 * the other four receive submission results, inactivity, errors and status changes.
 */
package com.edu.classroom.quiz.ui.widget

import com.edu.classroom.quiz.api.model.QuizInfo
import edu.drariza.quiz.SubmitOptionResponse
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.UserOptionAnswer
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single

interface QuizSubmitListener {
    /**
     * Both submit methods may return null instead of a Single, so callers must check for null
     * before subscribing.
     */
    fun submitQuiz(userQuizAnswer: UserQuizAnswer, firstFlag: Boolean, secondFlag: Boolean, time: Long): Single<SubmitQuizResponse>?

    fun submitOption(firstId: String, secondId: String, optionAnswers: Map<String, UserOptionAnswer>): Single<SubmitOptionResponse>?

    fun onQuizSubmitted(quizInfo: QuizInfo?, baseResponse: SubmitQuizResponse, isManual: Boolean)

    fun onInactive(quizInfo: QuizInfo?, inactiveMethod: String)

    fun onSubmitError(error: Throwable?, isTimeout: Boolean)

    fun onStatusChanged(configTime: String?)
}
