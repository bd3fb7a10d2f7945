package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import org.json.JSONObject

/** What the first lego version's pages call through OldJsBridgeImpl. */
interface OldJsBridgeHandler {
    /** The page has loaded and is ready for its state. */
    fun onPageReady()

    /** The page reports how loading its data went. */
    fun onStatus(status: String)

    /** A page swipe ended with status "success" or "fail". */
    fun onSwipeStatus(index: Int, status: String, type: String)

    fun submitAnswer(userAnswers: LegoAnswerResult)

    fun onQuizEvent(event: String, data: JSONObject?)
}
