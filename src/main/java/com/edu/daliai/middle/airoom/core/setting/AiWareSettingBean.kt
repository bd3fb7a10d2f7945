/*
 * Top-level AIWare settings bean; Gson fills homeworkFeedback from "homework_feedback".
 */
package com.edu.daliai.middle.airoom.core.setting

import com.google.gson.annotations.SerializedName

data class AiWareSettingBean(
    @SerializedName("homework_feedback")
    var homeworkFeedback: HomeworkFeedback? = null
)
