package com.edu.classroom.pk.core.classmode

/**
 * The kinds of quiz a team round can be about.
 */
enum class PKQuizType {
    SingleQuiz,
    MultiQuiz,
    Interact,
    Follow,
    Default
}
