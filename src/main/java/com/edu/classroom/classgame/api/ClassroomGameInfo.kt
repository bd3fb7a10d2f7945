/*
 * Holds game info that Gson fills from JSON, where each @SerializedName ties a JSON key to a
 * property, for example remain_time to gameCountDownTime; the room list and the version settings
 * nest the two sibling data classes.
 */
package com.edu.classroom.classgame.api

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class ClassroomGameInfo(
    @SerializedName("game_app_id")
    val gameAppId: String?,
    @SerializedName("remain_time")
    val gameCountDownTime: Int,
    @SerializedName("room_list")
    val gameRooms: List<ClassroomGameRoom>?,
    @SerializedName("join_type")
    val joinType: Int,
    @SerializedName("game_version_settings")
    val gameVersionSetting: ClassroomGameVersionSettings?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
