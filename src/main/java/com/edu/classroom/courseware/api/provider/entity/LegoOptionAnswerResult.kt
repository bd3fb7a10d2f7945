/*
 * Plain nullable holder with no @SerializedName keys.
 */
package com.edu.classroom.courseware.api.provider.entity

data class LegoOptionAnswerResult(
        val pageIndex: Int?,
        val optionKey: String?,
        val step: Int?,
        val optionState: Int?
)
