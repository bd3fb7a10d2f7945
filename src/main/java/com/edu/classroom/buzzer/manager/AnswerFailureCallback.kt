/*
 * Wraps an optional failure handler so each failed answer request is logged under its buzzer id,
 * then forwarded.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.buzzer.api.BuzzerLogger

internal class AnswerFailureCallback(
    private val buzzerId: String,
    private val onFailed: ((Throwable) -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        BuzzerLogger.sendRequestFailed(buzzerId)
        onFailed?.invoke(it)
    }
}
