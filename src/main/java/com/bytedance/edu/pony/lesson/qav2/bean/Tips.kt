/*
 * Holds one tip parsed from JSON together with a mutable material field. getTips turns that
 * material into a URL based on its material type.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.cms.MaterialContent
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class Tips(
    @SerializedName("material_id")
    val material_id: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("title")
    val title: String? = ""
) {
    var material : MaterialContent? = null

    fun getTips(): String? {
        // This is a Robust PatchProxy check. When a loaded patch supports this method, its result
        // replaces the body below.
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 648)
        if (result.isSupported) {
            return result.result as String?
        }
        // A picture material gives its image URL and a video material gives its video URI. A null
        // material or any other type gives null.
        return when(material?.material_type) {
            MaterialType.MaterialTypePicture -> material!!.image_info.url
            MaterialType.MaterialTypeVideo -> material!!.video_info.video_uri
            else -> null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
