package com.edu.classroom.base.authorization

/** How long to wait before the next retry of a failed token request. */
interface RetryStrategy {
    fun nextRetryInterval(): Long

    fun clear()
}
