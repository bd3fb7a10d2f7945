/*
 * Holds one attention item's type, text, link and two label strings; needBackground is the only
 * property that can change after construction, and it takes part in equals and hashCode.
 */
package com.edu.classroom.im.ui.view.attention

import com.meituan.robust.ChangeQuickRedirect

data class AttentionLocalData(
    val type: Type,
    val content: String,
    val url: String,
    val attention_type_str: String,
    val attention_desc_str: String,
    var needBackground: Boolean,
) {

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    enum class Type {
        Unknown,
        HighFive,
        FistBump,
        Head,
        Toast;

        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
