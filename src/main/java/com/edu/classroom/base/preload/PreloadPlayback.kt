/*
 * Room entity for one playback to preload, keyed by room_id so each room holds at most one row,
 * which the DAO reads back by that key.
 */
package com.edu.classroom.base.preload

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 待预加载的回放信息
 */
@Entity(tableName = "tb_preload_playback")
class PreloadPlayback(@PrimaryKey @ColumnInfo(name = "room_id") val roomId: String,
                      @ColumnInfo(name = "teacher_id") val teacherId: String,
                      @ColumnInfo(name = "teacher_vid") val teacherVid: String,
                      @ColumnInfo(name = "duration") val duration: Int,
                      @ColumnInfo(name = "start_time") val startTime: Long,
                      @ColumnInfo(name = "play_auth_token") val playAuthToken: String) {
    /**
     * Stored in its own column but not passed to the constructor, so a new object starts at 0 and
     * Room assigns the stored value after construction.
     */
    @ColumnInfo(name = "retry_count")
    var retryCount: Int = 0

    /** The user's saved play position in the room (ms), merged in after the query; not stored. */
    @Ignore
    var lastPlayPosition: Int = 0

    /**
     * Lists only the constructor fields, leaving out retryCount and lastPlayPosition; a patch may
     * supply the string instead.
     */
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            3507
        )
        return if (result.isSupported) {
            result.result as String
        } else "roomId $roomId teacherId$teacherId teacherVid $teacherVid duration$duration startTime$startTime playAuthToken$playAuthToken"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
