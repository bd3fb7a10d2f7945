package com.edu.daliai.middle.airoom.lesson.more

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Turns the stored "ai_room_bug_report" JSON array into feedback options; null stays null.
 */
class FeedbackItemConverter {
    fun a(value: String?): List<AIFeedbackItem>? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return Gson().fromJson<List<AIFeedbackItem>>(value, object : TypeToken<List<AIFeedbackItem>>() {}.type)
    }
}
