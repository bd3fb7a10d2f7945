/*
 * Gson model for one question, where questionId has no @SerializedName, so its JSON key is the
 * property name itself.
 */
package com.edu.classroom.courseware.api.provider.entity

import com.google.gson.annotations.SerializedName

data class UserQuestion(
    @SerializedName("page_index") var pageIndex: Int? = null,

    var questionId: String? = null,

    @SerializedName("user_answer") var userAnswer: UserAnswerResult? = null
)
