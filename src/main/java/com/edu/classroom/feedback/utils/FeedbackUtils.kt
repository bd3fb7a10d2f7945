package com.edu.classroom.feedback.utils

/**
 * Rules of the feedback card's problem list.
 */
object FeedbackUtils {
    /** The problem type "other", whose selection asks the user to describe the problem. */
    const val OTHER_PROBLEM_ID = "0"

    fun isOtherProblemId(typeId: String): Boolean = typeId == OTHER_PROBLEM_ID
}
