/*
 * Builds analytics bundles for the quiz screens and sends them to an injected EventSink, to the
 * quiz API logger, or to reportEvent. The methods share one sink (appLog), one QuizSessionState, a
 * timing flag and three start times. reportQuizShown stamps the NTP show time, and
 * reportSubmitQuiz later turns it into a duration. beginQuestion and startQuizTimer switch between
 * the report page and a question detail and restart their elapsed-time clocks, and reportPageExit
 * or reset then emits the dwell event for whichever view is current. setAppLog must come first,
 * because every method that goes through appLog sends nothing while it is null.
 */
package com.edu.classroom.quiz.ui.normal

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.quiz.api.QuizLogger as QuizEventLogger
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import edu.drariza.quiz.AnswerState
import edu.drariza.quiz.SubmitQuizResponse
import org.json.JSONObject

object QuizLogger {

    /**
     * While null, every appLog?. call is skipped. reportQuizShown and reportSubmitQuiz are not
     * affected because they take their own sink as a parameter.
     */
    private var appLog: EventSink? = null

    /**
     * Read for quiz id, correction state, answers and scene. setQuizInfoManager replaces it, and
     * reset swaps in a fresh instance.
     */
    private var quizInfoManager: QuizSessionState =
        QuizSessionState()
    // true while the quiz report page is on screen, false while a question detail is shown
    private var timing = false
    /**
     * quizStartTime and questionStartTime hold SystemClock.elapsedRealtime milliseconds, so they
     * are only subtracted from that same clock.
     */
    private var quizStartTime: Long = 0
    private var questionStartTime: Long = 0
    /**
     * Holds NtpClock time and is paired only with another NtpClock.now() call in reportSubmitQuiz.
     */
    private var quizShowTime: Long = 0

    fun reportQuizShown(iAppLog: EventSink, quizInfo: QuizInfo?, inactiveMethod: String) {

        if (quizInfo != null) {
            val params = Bundle()
            params.putString("quiz_id", quizInfo.quizId)
            params.putInt("question_cnt", quizInfo.questionList?.size ?: 0)
            params.putString("quiz_type", if (quizInfo.isInteractive) "interact" else "quiz")
            params.putString("interact_method", inactiveMethod)
            // Updated only when quizInfo is non-null. A submit with no earlier show measures from
            // the previous value, or from 0.
            quizShowTime = NtpClock.now()
            iAppLog.onEvent("show_quiz", params)
        }
    }

    fun reportSubmitQuiz(
        iAppLog: EventSink,
        quizInfo: QuizInfo?,
        submitQuizResponse: SubmitQuizResponse?,
        isTimeless: Boolean,
        inactiveMethod: String
    ) {
        if (submitQuizResponse != null) {
            val submitWay = if (isTimeless) "passive" else "initiative"
            val userQuizRecord = submitQuizResponse.user_quiz_record
            val stimulateContent = submitQuizResponse.stimulate_content
            val isInteract = if (quizInfo != null && quizInfo.isInteractive) 1L else 0L
            val questionRecordMap = userQuizRecord?.user_question_record_map
            val rightCnt = userQuizRecord?.right_cnt ?: 0
            var answerCnt = 0
            if (questionRecordMap != null) {
                // Counts each record whose state is not AnswerStateEmpty, and a null record counts
                // too. For example, states Empty, some other state and null give answerCnt 2.
                for (questionId in questionRecordMap.keys) {
                    val questionRecord = questionRecordMap[questionId]
                    if (questionRecord?.answer_state != AnswerState.AnswerStateEmpty) {
                        answerCnt++
                    }
                }
            }
            // Integer division truncates to whole seconds, so 2,900 ms gives 2.
            val duration = (NtpClock.now() - quizShowTime) / 1000
            val params = Bundle()
            params.putString("quiz_id", quizInfo?.quizId ?: "")
            params.putInt("question_cnt", quizInfo?.questionList?.size ?: 0)
            params.putString("quiz_type", if (isInteract != 0L) "interact" else "quiz")
            params.putString("interact_method", inactiveMethod)
            params.putString("submit_way", submitWay)
            params.putLong("duration", duration)
            params.putInt("question_cnt", quizInfo?.questionList?.size ?: 0)
            params.putInt("right_cnt", rightCnt)
            params.putInt("answer_cnt", answerCnt)
            iAppLog.onEvent("submit_quiz", params)
        }
    }

    fun reportUnfoldQuestion(
        isfold_or_unfold: Boolean,
        quizQuestionInfo: QuizQuestionInfo?
    ) {

        var isCorrect = false
        val params = Bundle()
        params.putString("position", if (isfold_or_unfold) "fold" else "unfold")
        // Status is "exam" unless an answer exists and the session has a result, in which case it
        // is "marked".
        if (quizInfoManager.quizAnswer == null || !quizInfoManager.hasAnswerResult) {
            params.putString("status", "exam")
        } else {
            params.putString("status", "marked")
        }
        // is_correct is added only when an answer list exists. If the question is null or has no
        // matching entry, it stays "no".
        if (quizInfoManager.quizAnswer?.answerList != null) {
            if (quizQuestionInfo != null) {
                var i = 0
                val n = quizInfoManager.quizAnswer!!.answerList.size
                // The loop does not stop at the first match, so the last entry with the same
                // questionId decides isCorrect.
                while (i < n) {
                    if (TextUtils.equals(
                            quizQuestionInfo.questionId,
                            quizInfoManager.quizAnswer!!.answerList[i].questionId
                        )
                    ) {
                        isCorrect = quizInfoManager.quizAnswer!!.answerList[i].isCorrect
                    }
                    ++i
                }
            }
            params.putString("is_correct", if (isCorrect) "yes" else "no")
        }
        appLog?.onEvent("unfold_question_detail", params)
    }

    fun reportSubmitWindowClick(result: String) {

        appLog?.run {
            val bundle = Bundle().apply {
                putString("result", result)
            }
            onEvent("submit_quiz_window_click", bundle)
        }
    }

    fun reportSubmitWindowShow() {

        appLog?.onEvent("submit_quiz_window_show")
    }

    /**
     * Opening a question restarts the detail clock and clears timing, so a later exit reports
     * question detail time. It then reports how long the report page was shown, measured from
     * quizStartTime.
     */
    fun beginQuestion(questionId: String) {
        questionStartTime = SystemClock.elapsedRealtime()
        timing = false
        reportQuizReportShow(questionId)
    }

    fun reportQuizClick(questionId: String, isCorrect: Boolean) {

        beginQuestion(questionId)
        appLog?.run {
            val bundle = Bundle().apply {
                putString("question_id", questionId)
                putString("is_correct", if (isCorrect) "yes" else "no")
            }
            onEvent("quiz_click", bundle)
        }
    }

    fun reportBackClick() {

        // Returning to the report page restarts its clock and sets timing, so the next exit
        // reports report-page time.
        startQuizTimer()
        appLog?.run {
            val bundle = Bundle().apply {
                val quizId = quizInfoManager.quizInfo?.quizId ?: ""
                putString("quiz_id", quizId)
            }
            onEvent("report_back_click", bundle)
        }
    }

    fun startQuizTimer() {
        quizStartTime = SystemClock.elapsedRealtime()
        timing = true
    }

    fun reportNextClick() {

        appLog?.run {
            val bundle = Bundle().apply {
                putString("position", "next")
                putString("status", if (quizInfoManager.isCorrected) "1" else "0")
                val quizId = quizInfoManager.quizInfo?.quizId ?: ""
                putString("quiz_id", quizId)
            }
            onEvent("question_next_click", bundle)
        }
    }

    fun reportLastClick() {

        appLog?.run {
            val bundle = Bundle().apply {
                putString("position", "last")
                putString("status", if (quizInfoManager.isCorrected) "1" else "0")
                val quizId = quizInfoManager.quizInfo?.quizId.orEmpty()
                putString("quiz_id", quizId)
            }
            // Uses the same event name as reportNextClick, and only position "last" tells the two
            // apart.
            onEvent("question_next_click", bundle)
        }
    }

    fun reportQuizPageShow(quizInfo: QuizInfo) {

        val bundle = Bundle().apply {
            putString("quiz_id", quizInfo.quizId)
            putString("trace_id", QualityMonitor.formatTraceId(NtpClock.now()))
            putString("quiz_type", if (quizInfo.isInteractive) "interactive" else "static")
        }
        // This call does not go through appLog, so whether it is sent does not depend on
        // setAppLog.
        QuizEventLogger.logInfo("quiz_page_show", bundle)
    }

    private fun reportQuizReportShow(questionId: String) {
        // The appLog event gets whole seconds under the session quiz id. The second log gets raw
        // milliseconds, with the questionId argument under "quiz_id".
        val duration = SystemClock.elapsedRealtime() - quizStartTime
        appLog?.run {
            val bundle = Bundle().apply {
                putLong("duration", duration / 1000)
                val quizId = quizInfoManager.quizInfo?.quizId ?: ""
                putString("quiz_id", quizId)
            }
            onEvent("quiz_report_show", bundle)
        }

        QuizEventLogger.logInfo("quiz_report_show", Bundle().apply {
            putString("quiz_id", questionId)
            putLong("duration", duration)
            putInt("status", 0)
        })
    }

    private fun reportQuestionDetailShow() {

        // Measured from questionStartTime, which beginQuestion or startTimers set.
        val duration = SystemClock.elapsedRealtime() - questionStartTime
        appLog?.run {
            val bundle = Bundle().apply {
                putLong("duration", duration / 1000)
                val quizId = quizInfoManager.quizInfo?.quizId ?: ""
                putString("quiz_id", quizId)
            }
            onEvent("question_detail_show", bundle)
        }
    }

    /**
     * Restarts both clocks but leaves timing unchanged.
     */
    fun startTimers() {
        quizStartTime = SystemClock.elapsedRealtime()
        questionStartTime = SystemClock.elapsedRealtime()
    }

    fun reportPageExit() {
        // When timing is true, the report-page dwell is sent with an empty id. Otherwise question
        // detail time is sent, but only when the session is corrected.
        if (timing) {
            reportQuizReportShow("")
        } else {
            if (quizInfoManager.isCorrected) {
                reportQuestionDetailShow()
            }
        }
    }

    fun reportQuizSubmitResult(
        quizId: String,
        earnedCoin: Int,
        rightCnt: Int,
        status: Int,
        errMsg: String?,
        answerDetail: String,
        isSystemSubmit: Boolean
    ) {
        // The three objects go to reportEvent as metric, extra and logType, with null in between.
        val extra = JSONObject()

        val logType = JSONObject()
        val metric = JSONObject()
        val submitTypeStr = if (isSystemSubmit) "system_submit" else "user_submit"
        // JSONObject.put can throw JSONException. The catch swallows it, so the event is still
        // sent with whatever keys were filled before the failure.
        try {
            extra.put("scene", if (quizInfoManager.submitted) "playback" else "live")

            metric.put("quiz_submit_state", status)

            logType.put("room_id", quizInfoManager.title)
            logType.put("status", status)
            logType.put("quiz_id", quizId)
            logType.put("gold_coin_cnt", earnedCoin)
            logType.put("right_cnt", rightCnt)
            logType.put("answer_detail", answerDetail)
            logType.put("submit_type", submitTypeStr)

            // With org.json, putting a null value removes the key, so a null errMsg leaves err_msg
            // out.
            logType.put("err_msg", errMsg)
        } catch (ignore: Exception) {
        }
        reportEvent("quiz", "quiz_submit", metric, null, extra, logType)
    }

    fun setAppLog(appLog: EventSink?) {

        QuizLogger.appLog = appLog
    }

    fun setQuizInfoManager(quizInfoManager: QuizSessionState) {
        this.quizInfoManager = quizInfoManager
    }

    /**
     * Emits the pending dwell event the same way reportPageExit does, and also clears timing. This
     * has to happen before appLog is nulled, because the dwell events go through appLog.
     */
    fun reset() {
        if (timing) {
            timing = false
            reportQuizReportShow("")
        } else {
            if (quizInfoManager.isCorrected) {
                reportQuestionDetailShow()
            }
        }

        // After this, appLog-based events are dropped until setAppLog is called again.
        appLog = null
        quizInfoManager = QuizSessionState()
    }

}
