package com.edu.classroom.vote.ui

/** Told of the student's picks and submits on the vote panel. */
interface VoteListener {
    fun onOptionSelected(voteId: String?, option: Int, submitted: Boolean)

    fun onSubmit(voteId: String)

    fun onSubmitSuccess()

    fun onSubmitFailed(error: Throwable)
}
