/*
 * Measures how long a quiz question takes to render and logs the outcome under quiz_render_result.
 * recordStart stores a start time keyed by the question's time id. reportResult logs status 0 with
 * a duration on success, or status 1 on failure.
 */
package com.edu.classroom.quiz.ui.widget

import android.os.Bundle
import android.os.SystemClock
import com.edu.classroom.courseware.api.provider.keynote.addQuizInfo
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.model.QuizInfo

class QuizRenderReporter {

    private val startTimes: MutableMap<String, Long> by lazy { hashMapOf<String, Long>() }

    fun recordStart(info: QuizInfo, questionIndex: Int) {
        startTimes[info.getTimeId(questionIndex)] = SystemClock.elapsedRealtime()
    }

    fun reportResult(quizInfo: QuizInfo?, questionIndex: Int, success: Boolean) {
        val renderInfo = QuizUtils.buildRenderInfo(quizInfo, questionIndex)
        if (success) {
            // The entry is removed, so a repeated success gives duration 0, as do null quizInfo or
            // no recorded start. Failure leaves the entry in place.
            val startTime = quizInfo?.let { startTimes.remove(it.getTimeId(questionIndex)) } ?: 0L
            val duration = if (startTime > 0L) {
                SystemClock.elapsedRealtime() - startTime
            } else {
                0L
            }
            val log = Bundle().apply {
                putLong("status", 0)
                putLong("duration", duration)
                addQuizInfo(renderInfo)
            }
            QuizLogger.logInfo("quiz_render_result", log)
        } else {
            val log = Bundle().apply {
                putLong("status", 1)
                addQuizInfo(renderInfo)
            }
            QuizLogger.logInfo("quiz_render_result", log)
        }
    }
}
