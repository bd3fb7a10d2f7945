/*
 * Declares the ai_room_feedback_options settings group; items() returns the feedback option list
 * or null.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "ai_room_feedback_options")
interface FeedbackSetting: ISettings {

    fun items() : List<AIFeedbackItem>?
}
