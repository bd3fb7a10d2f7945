/*
 * Request body that Gson serializes with a list of string question IDs under the key question_ids.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class MGetQuestionRequest(
    @SerializedName("question_ids")
    val questionsId: List<String>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
