/*
 * Holds one feedback entry that Gson parses from JSON keys description, effect_url, name and type.
 * The string fields default to empty and type defaults to null.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class Feedback(
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("effect_url")
    val effectUrl: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("type")
    val type: Int? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
