/*
 * Records quiz events as info-level log entries with Bundle payloads and forwards four log levels
 * to the courseware provider's logger of the same name. The events cover fetching the quiz list,
 * status changes, and answer and option submission. Every report method builds its own Bundle and
 * passes it to logInfo, so none of them logs at warning or error level.
 */
package com.edu.classroom.quiz.api

import android.os.Bundle
import edu.drariza.quiz.UserQuestionAnswer

object QuizLogger {
    fun reportGetQuizList() {
        logInfo("get_quiz_list", Bundle())
    }

    fun reportGetQuizListSuccess() {
        logInfo("get_quiz_list_success", Bundle())
    }

    fun reportGetQuizListFailed(error: Throwable?) {
        logInfo("get_quiz_list_failed", Bundle().apply {
            // A null error is logged as "unknown" instead of being left out, so the key is always
            // present.
            putString("error_msg", error?.toString() ?: "unknown")
        })
    }

    /**
     * 上报答题信息
     */
    fun reportQuizStatus(status: QuizStatus) {
        logInfo("quiz_status_changed", Bundle().apply {
            // Only QuizBegin maps to "on"; every other QuizStatus value is reported as "off".
            putString("status", if (status == QuizStatus.QuizBegin) "on" else "off")
        })
    }

    fun reportSubmitAnswer(quizId: String, answers: Map<String, UserQuestionAnswer>, forceSubmit: Boolean, costTime: Long) {
        logInfo("submit_quiz_answer", Bundle().apply {
            putString("quiz_id", quizId)
            // The whole map is flattened with Map.toString, so the payload is one readable string
            // of question ids and answers rather than structured fields.
            putString("answers", answers.toString())
            putBoolean("force_submit", forceSubmit)
            putLong("cost_time", costTime)
        })
    }

    fun reportSubmitAnswerSuccess(quizId: String) {
        logInfo("submit_quiz_answer_success", Bundle().apply {
            putString("quiz_id", quizId)
        })
    }

    fun reportSubmitAnswerFailed(quizId: String, error: String) {
        logInfo("submit_quiz_answer_failed", Bundle().apply {
            putString("quiz_id", quizId)
            putString("error", error)
        })
    }

    fun reportSubmitOptionSuccess(quizId: String, questionId: String) {
        logInfo("submit_quiz_option_success", Bundle().apply {
            putString("quiz_id", quizId)
            putString("question_id", questionId)
        })
    }

    fun reportSubmitOptionFailed(quizId: String, error: String) {
        logInfo("submit_quiz_option_failed", Bundle().apply {
            putString("quiz_id", quizId)
            putString("error", error)
        })
    }

    /**
     * 日志相关
     */
    fun logDebug(msg: String) {
        // The fully qualified name reaches the provider-level logger, because the bare name
        // QuizLogger here resolves to this object.
        return com.edu.classroom.courseware.api.provider.QuizLogger.d(msg)
    }

    /**
     * The data Bundle defaults to null, so plain text messages need no payload; the report methods
     * always pass a Bundle, which may be empty.
     */
    fun logInfo(msg: String, data: Bundle? = null) {
        return com.edu.classroom.courseware.api.provider.QuizLogger.i(msg, data)
    }

    fun logWarning(msg: String, data: Bundle? = null) {
        return com.edu.classroom.courseware.api.provider.QuizLogger.w(msg, data)
    }

    /**
     * The throwable and data are both optional and are handed on unchanged.
     */
    fun logError(msg: String, throwable: Throwable? = null, data: Bundle? = null) {
        return com.edu.classroom.courseware.api.provider.QuizLogger.e(msg, throwable, data)
    }
}
