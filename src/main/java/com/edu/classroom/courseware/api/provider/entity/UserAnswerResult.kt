/*
 * Gson model for a user's answer, where result is a plain list and results maps string keys to
 * OptionAnswer, and all three default to null.
 */
package com.edu.classroom.courseware.api.provider.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class UserAnswerResult(
    @SerializedName("result") var result: List<String>? = null,

    @SerializedName("results") var results: HashMap<String, OptionAnswer>? = null,

    @SerializedName("type") var type: String? = null
)
