package com.edu.classroom.vote

/** Whether the student has committed an answer to a vote. */
enum class VoteStatus {
    UnCommitted,
    Committed
}
