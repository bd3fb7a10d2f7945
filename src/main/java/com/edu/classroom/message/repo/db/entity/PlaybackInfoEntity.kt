/*
 * Room entity with one row per room and user, holding the two message URLs and playback state. The
 * fields declared in the class body are stored as columns too and start from the defaults shown.
 */
package com.edu.classroom.message.repo.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "playback_info", primaryKeys = ["room_id", "user_id"])
data class PlaybackInfoEntity(
        @ColumnInfo(name="room_id") val roomId: String,
        @ColumnInfo(name="user_id") val userId: String,
        @ColumnInfo(name="room_message_url") var roomMessageUrl: String,
        @ColumnInfo(name="self_message_url") var selfMessageUrl: String) {
    var position: Long = 0
    var status: Int = 0
    var paused: Boolean = false
    var finished: Boolean = false
    var duration: Long = 0

    /** Where this user last left the playback (ms from the video start). */
    @ColumnInfo(name = "last_play_position")
    var lastPlayPosition: Int = 0
}
