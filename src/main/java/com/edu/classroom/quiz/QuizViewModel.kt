/*
 * Turns one quiz from the room's quiz list into the QuizInfo the screens use. QuizViewModel hands
 * its override to the shared top-level builder and passes itself as the manager. The builder calls
 * back into that manager twice: first to build each question, then to apply the student's
 * per-question record to it. The question list must therefore be filled before any record is
 * applied.
 */
package com.edu.classroom.quiz

import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.stimulate.core.StimulateSubscriber
import edu.drariza.page.CocosInfo
import edu.drariza.page.InteractiveInfo
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.UserQuizRecord

/**
 * The quiz manager of a live room: the quiz state follows the room's FSM "quiz" and pages as they come.
 */
class QuizViewModel(roomId: String, stimulateManager: StimulateSubscriber) : BaseQuizManager(roomId, stimulateManager) {

    override fun buildQuizInfo(
        quizRecord: QuizRecord?,
        userQuizRecord: UserQuizRecord?,
        quiz: Quiz,
        cdnAddr: String?,
        stimulateContent: String?
    ): QuizInfo = buildQuizInfo(this, quizRecord, userQuizRecord, quiz, cdnAddr, stimulateContent)
}

/** A quiz of the room's list with its questions, the room's record of it and the student's answers. */
internal fun buildQuizInfo(
    manager: BaseQuizManager,
    quizRecord: QuizRecord?,
    userQuizRecord: UserQuizRecord?,
    quiz: Quiz,
    cdnAddr: String?,
    stimulateContent: String?
): QuizInfo = QuizInfo().apply {
    quizId = quiz.quiz_id
    quizType = quiz.quiz_type
    questionMode = quiz.question_mode
    questionSource = quiz.question_source
    judgeRule = quiz.judge_rule
    // Missing flags fall back to popup off and interactive status on, the same default that
    // QuizInfo's field starts with.
    isPopupEnabled = quiz.popup_enabled ?: false
    isInteractiveStatusEnabled = quiz.interactive_status_enabled ?: true
    interactiveInfo = InteractiveInfo.Builder().interactive_data_urls(quiz.interactive_data_urls).build()
    cocosInfo = CocosInfo.Builder().cocos_urls(quiz.cocos_urls).build()
    // Order is the 0-based position in the quiz's list. A null CDN address is passed on as an
    // empty string, and right answers stay null when the inner question is absent.
    questionList = quiz.question_list.mapIndexed { index, question ->
        manager.buildQuestionInfo(question, cdnAddr.orEmpty()).also { it.order = index; it.rightAnswers = question.question?.right_answers }
    }
    // Only an ended room record gives QuizEnded. A running or absent record gives QuizUnInit, so
    // QuizBegin is never set here.
    quizStatus = if (quizRecord?.quiz_state == QuizState.QuizStateEnded) QuizStatus.QuizEnded else QuizStatus.QuizUnInit
    // Any user record counts as submitted, even for a quiz still running. A question missing from
    // the record map has null passed for its record.
    if (userQuizRecord != null) {
        setUserQuizRecord(userQuizRecord)
        isSubmitted = true
        questionList.forEach { manager.updateQuestionRecord(it, userQuizRecord.user_question_record_map[it.questionId]) }
    }
    setStimulateContent(stimulateContent)
}
