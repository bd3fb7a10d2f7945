/*
 * Callbacks a quiz controller raises toward its host for the quiz lifecycle, page and swipe
 * changes and quiz events. The two submit methods can report a Boolean result back through a
 * callback.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import org.json.JSONObject

interface QuizListener {
    fun onQuizStart()

    fun onQuizEvent(event: String, data: JSONObject?)

    fun onPageChanged(index: Int)

    fun onSwipeStatus(index: Int, status: String, type: String)

    fun onQuizStop()

    fun onQuizPause()

    fun onQuizResume()

    fun onOptionAnswerSubmit(result: LegoOptionAnswerResult, callback: (Boolean) -> Unit)

    /**
     * callback defaults to null, so callers such as OldLegoQuizWebController.submitAnswer may omit
     * it.
     */
    fun onAnswerSubmit(
        loseConnection: Boolean,
        isForce: Boolean,
        result: LegoAnswerResult,
        callback: ((Boolean) -> Unit)? = null
    )

}
