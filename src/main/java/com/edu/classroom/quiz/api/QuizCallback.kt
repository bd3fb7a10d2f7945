package com.edu.classroom.quiz.api

/** Told when an option of the current quiz was submitted. */
interface QuizCallback {
    fun onOptionSubmitted()
}
