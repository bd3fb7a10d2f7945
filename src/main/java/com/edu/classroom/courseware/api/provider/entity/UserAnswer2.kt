/*
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON keeps its default, such as -1 for answer_page_index.
 */
package com.edu.classroom.courseware.api.provider.entity

import com.google.gson.annotations.SerializedName

data class UserAnswer2 (
    @SerializedName("answer_state") val answerState: Int? = 0,
    @SerializedName("step") val step: Int? = 0,
    @SerializedName("answer_page_index") val answerPageIndex: Int = -1,
    @SerializedName("answer_detail") val answerDetail: List<String> = listOf("")
) {
    // Printed under the "UserAnswer" label rather than the class name.
    override fun toString(): String {
        // Joins the fields in declaration order, so answerDetail prints through List.toString, for
        // example as [a, b].
        return "UserAnswer(answerState=" + answerState + ", step=" + step + ", answerPageIndex=" + answerPageIndex +
                ", answerDetail=" + answerDetail + ")"
    }
}
