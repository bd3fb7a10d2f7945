/*
 * Gson-mapped game version settings whose nullable string properties keep the JSON key names for
 * load_type and default_web_version, while app_id and version map to appId and version.
 */
package com.edu.classroom.classgame.api

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class ClassroomGameVersionSettings(
    @SerializedName("app_id")
    val appId: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("load_type")
    val load_type: String?,
    @SerializedName("default_web_version")
    val default_web_version: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
