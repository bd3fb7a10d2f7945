package com.edu.classroom.quiz.api.apiservice

import com.edu.classroom.message.MessageSource
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import javax.inject.Inject

/**
 * The playback's quiz timeline read from the recorded state machine: a quiz runs from the "fsm"
 * message that turns its field on until the one that turns it off.
 */
class RecordedQuizTimeline @Inject constructor(private val messages: MessageSource) : QuizApiService {

    override fun seekTo(ts: Long): Long {
        val current = messages.getMessagesBefore(FSM, ts, 1).firstOrNull() ?: return 0
        if (quizStatus(current.payload) != FsmField.FieldStatus.QuizOn) return 0
        return messages.getMessagesInRange(ts, Long.MAX_VALUE)
            .filter { it.msgType == FSM }
            .sortedBy { it.sendTimestamp }
            .firstOrNull { quizStatus(it.payload) == FsmField.FieldStatus.QuizOff }
            ?.sendTimestamp ?: 0
    }

    private fun quizStatus(payload: ByteArray): FsmField.FieldStatus? =
        runCatching { Fsm.ADAPTER.decode(payload).quiz?.status }.getOrNull()

    private companion object {
        const val FSM = "fsm"
    }
}
