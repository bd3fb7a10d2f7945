/*
 * Tracks one question display at a time and reports begin and end telemetry for it through
 * reportEvent. onQuestionShowBegin first closes any display still open with a nonzero state code,
 * then stores the new question's identity, a fresh trace id and a start time, and sends a begin
 * event. reportQuestionShowEnd sends the end event with a state code, and adds the elapsed display
 * time only when that code is 0. The shared ended flag turns later end calls into no-ops until the
 * next begin. endShowIfCurrent ends the display only when the given index matches the tracked
 * question.
 */
package com.edu.classroom.quiz.ui.widget

import android.os.SystemClock
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import org.json.JSONObject
import java.util.UUID

object QuestionShowTracker {

    private var traceId = ""
    private var isPlayback = false
    private var roomId: String? = null
    private var quizId: String? = null
    private var questionId: String? = null
    private var questionIndex: Int = -1
    /**
     * Starts true, so the first begin has nothing to close and end calls are ignored until a begin
     * has run.
     */
    private var ended = true
    /**
     * Read with elapsedRealtime, so the measured duration does not change when the wall clock is
     * adjusted.
     */
    private var showStartTime = -1L

    fun onQuestionShowBegin(
        isPlayback: Boolean,
        roomId: String,
        quizId: String,
        questionId: String,
        questionIndex: Int,
        htmlWeb: BaseLegoWebView?
    ) {
        // A display that was never ended is reported here, before its fields are overwritten, so
        // its end event is not lost.
        if (!ended) {
            // 1024 unless the web view reports a more specific state (256 or 512)
            var errorCode = 1024L
            // Trace: initWebSettings false gives 256; initWebSettings true with interaction
            // disabled gives 512; both true keeps 1024.
            if (htmlWeb != null) {
                if (!htmlWeb.initWebSettings()) {
                    errorCode = 256L
                }
                if (htmlWeb.initWebSettings() && !htmlWeb.isInteractiveEnabled()) {
                    errorCode = 512L
                }
            }
            // Sends the stored fields of the previous question, because the fields are reassigned
            // only after this call.
            reportQuestionShowEnd(
                this.traceId,
                this.isPlayback,
                this.roomId ?: "",
                this.quizId ?: "",
                this.questionId ?: "",
                this.questionIndex,
                errorCode,
            )
        }
        // A new trace id pairs this begin event with its matching end event.
        this.traceId = UUID.randomUUID().toString()
        this.isPlayback = isPlayback
        this.roomId = roomId
        this.quizId = quizId
        this.questionId = questionId
        this.questionIndex = questionIndex
        this.ended = false
        showStartTime = SystemClock.elapsedRealtime()
        val categoryJson = JSONObject(
            mapOf(
                "scene" to (if (isPlayback) "playback" else "live"),
                "trace_id" to traceId
            )
        )
        val extraJson = JSONObject(
            mapOf(
                "room_id" to roomId,
                "status" to 0,
                "quiz_id" to quizId,
                "quiz_type" to "interactive"
            )
        )
        reportEvent(
            "classroom_quiz_service",
            "quiz_question_show_begin",
            null,
            null,
            categoryJson,
            extraJson
        )
    }

    fun reportQuestionShowEnd(
        traceId: String,
        isPlayback: Boolean,
        roomId: String,
        quizId: String,
        questionId: String,
        questionIndex: Int,
        errorCode: Long,
    ) {
        // Ensures at most one end event per begin, whichever caller reaches it first.
        if (ended) {
            return
        }
        val categoryJson = JSONObject(
            mapOf(
                "scene" to (if (isPlayback) "playback" else "live"),
                "trace_id" to traceId
            )
        )
        val metricJson = JSONObject().apply {
            if (isPlayback) {
                put("quiz_interactive_playback_question_show_state", errorCode)
            } else {
                put("quiz_interactive_live_question_show_state", errorCode)
            }
        }
        // Duration is sent only for state 0; for example, a begin at 10000 ms and an end at 12500
        // ms gives 2500. Failures send an empty timer object.
        val timerJson = JSONObject().apply {
            if (errorCode == 0L) {
                if (isPlayback) {
                    put("quiz_interactive_playback_question_show_cost", SystemClock.elapsedRealtime() - showStartTime)
                } else {
                    put("quiz_interactive_live_question_show_cost", SystemClock.elapsedRealtime() - showStartTime)
                }
            }
        }
        val extraJson = JSONObject(
            mapOf(
                "room_id" to roomId,
                "status" to errorCode,
                "quiz_id" to quizId,
                "question_id" to questionId,
                "quiz_type" to "interactive",
                "error_msg" to ""
            )
        )
        reportEvent(
            "classroom_quiz_service",
            "quiz_question_show_end",
            metricJson,
            timerJson,
            categoryJson,
            extraJson
        )
        ended = true
    }

    fun endShowIfCurrent(isPlayback: Boolean, questionIndex: Int, htmlWeb: BaseLegoWebView?) {
        // An index for any other question is ignored, and the open display stays open until the
        // next begin closes it.
        if (questionIndex == this.questionIndex) {
            // The playback branch reports state 0 without checking the web view. The scene sent
            // comes from the stored flag, not from this parameter.
            if (isPlayback) {
                reportQuestionShowEnd(
                    traceId,
                    this.isPlayback,
                    this.roomId ?: "",
                    this.quizId ?: "",
                    this.questionId ?: "",
                    this.questionIndex,
                    0
                )
            } else {
                // The live branch uses the same derivation as in onQuestionShowBegin, so a live
                // display ended here always carries 1024, 256 or 512 and never a duration.
                var errorCode = 1024L
                if (htmlWeb != null) {
                    if (!htmlWeb.initWebSettings()) {
                        errorCode = 256L
                    }
                    if (htmlWeb.initWebSettings() && !htmlWeb.isInteractiveEnabled()) {
                        errorCode = 512L
                    }
                }
                reportQuestionShowEnd(
                    traceId,
                    this.isPlayback,
                    this.roomId ?: "",
                    this.quizId ?: "",
                    this.questionId ?: "",
                    this.questionIndex,
                    errorCode,
                )
            }
        }
    }
}
