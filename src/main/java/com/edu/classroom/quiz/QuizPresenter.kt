package com.edu.classroom.quiz

import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.stimulate.core.StimulateSubscriber
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.UserQuizRecord
import javax.inject.Inject

/**
 * The quiz manager of a playback: as the live one, and a seek drops the quiz state, which the
 * replayed FSM and pages then set again.
 */
class QuizPresenter(roomId: String, stimulateManager: StimulateSubscriber) : BaseQuizManager(roomId, stimulateManager) {

    @Inject
    lateinit var event: PlaybackListenerRegistry

    private val seekListener = object : PlaybackListener2() {
        override fun onSeek(isSeek: Boolean, position: Long) {
            if (isSeek) stop()
        }
    }

    override fun init() {
        super.init()
        event.addListener(seekListener)
    }

    override fun buildQuizInfo(
        quizRecord: QuizRecord?,
        userQuizRecord: UserQuizRecord?,
        quiz: Quiz,
        cdnAddr: String?,
        stimulateContent: String?
    ): QuizInfo = buildQuizInfo(this, quizRecord, userQuizRecord, quiz, cdnAddr, stimulateContent)
}
