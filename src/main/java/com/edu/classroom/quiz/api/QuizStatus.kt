package com.edu.classroom.quiz.api

/** The state of the current quiz: not known yet, running, ended, or no quiz under way. */
enum class QuizStatus {
    QuizUnInit,
    QuizBegin,
    QuizEnded,
    QuizDefault
}
