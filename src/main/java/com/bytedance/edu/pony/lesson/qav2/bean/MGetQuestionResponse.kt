/*
 * Response whose items map Long question IDs to QuestionModel entries, with Gson converting the
 * JSON object keys to Long. Items is still null if the JSON sends an explicit null.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.edu.daliai.middle.common.bsframework.net.BaseResponse
import com.edu.ev.latex.android.data.QuestionModel
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class MGetQuestionResponse(
    @SerializedName("items")
    val items: Map<Long, QuestionModel>? = emptyMap()
) : BaseResponse() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
