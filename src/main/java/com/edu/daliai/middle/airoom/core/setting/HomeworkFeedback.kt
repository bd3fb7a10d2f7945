/*
 * Wraps the list of feedback models that Gson reads from "feedbackModels".
 */
package com.edu.daliai.middle.airoom.core.setting

import com.google.gson.annotations.SerializedName

data class HomeworkFeedback(
    @SerializedName("feedbackModels")
    var list: List<HomeworkFeedbackModel>? = null
)
