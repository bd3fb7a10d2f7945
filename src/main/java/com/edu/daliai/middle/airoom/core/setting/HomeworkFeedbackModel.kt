/*
 * One feedback entry that pairs an accuracy value with its feedback text.
 */
package com.edu.daliai.middle.airoom.core.setting

import com.google.gson.annotations.SerializedName

data class HomeworkFeedbackModel(
    @SerializedName("accuracy")
    val accuracy: Float,
    @SerializedName("feedback")
    val feedback: String
)
