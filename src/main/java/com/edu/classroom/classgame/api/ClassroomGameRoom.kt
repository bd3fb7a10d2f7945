/*
 * Gson-mapped game room entry: room_id fills roomId and participant_collection_id fills xiaobanId,
 * both nullable strings.
 */
package com.edu.classroom.classgame.api

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

data class ClassroomGameRoom(
    @SerializedName("room_id")
    val roomId: String?,
    @SerializedName("participant_collection_id")
    val xiaobanId: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
