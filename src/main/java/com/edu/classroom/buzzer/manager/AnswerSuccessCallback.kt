/*
 * Wraps an optional success handler so each answer response is logged with its buzzer id and
 * whether the winning student is the local user, then passed on.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.buzzer.api.BuzzerLogger
import edu.drariza.buzzer.AnswerBuzzerResponse

internal class AnswerSuccessCallback(
    private val buzzerId: String,
    private val onSuccess: ((AnswerBuzzerResponse) -> Unit)?
) : (AnswerBuzzerResponse) -> Unit {
    override fun invoke(it: AnswerBuzzerResponse) {
        // A null student_id always counts as not won, even if the user id provider also returns
        // null.
        val isLocalWon = it.student_id != null && it.student_id == ClassroomConfig2.instance.accountInfo.userIdProvider()
        BuzzerLogger.sendRequestSuccess(buzzerId, isLocalWon)
        onSuccess?.invoke(it)
    }
}
