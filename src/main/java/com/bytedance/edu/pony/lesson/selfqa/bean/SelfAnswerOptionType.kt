/*
 * Lists the two option kinds. Gson reads the JSON value "2" as Image and "1" as Text through
 * SerializedName.
 */
package com.bytedance.edu.pony.lesson.selfqa.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

enum class SelfAnswerOptionType {
    // 图片选项
    @SerializedName("2")
    Image,
    // 文字选项
    @SerializedName("1")
    Text;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
