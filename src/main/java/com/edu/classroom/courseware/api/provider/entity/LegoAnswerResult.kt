/*
 * Gson maps snake_case JSON keys onto these nullable properties, so a missing key leaves null, and
 * questions and user_answer nest lists of UserQuestion and UserAnswer2.
 */
package com.edu.classroom.courseware.api.provider.entity

import com.google.gson.annotations.SerializedName

data class LegoAnswerResult(
        @SerializedName("submit_type") val submitType: String?,
        @SerializedName("questions") val userQuestions: List<UserQuestion>?,
        @SerializedName("status") val status: String?,
        @SerializedName("page_index") val pageIndex: Int?,
        @SerializedName("user_answer") val userAnswer: List<UserAnswer2>?,
        @SerializedName("question_source") val questionSource: Int?
)
