/*
 * Room DAO that reads a preload record by room; the Maybe completes empty when no row matches
 * roomId.
 */
package com.edu.classroom.base.preload

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Maybe

@Dao
interface PreloadDao {

    @Query("SELECT * FROM tb_preload_playback WHERE room_id = :roomId")
    fun queryByRoomId(roomId: String): Maybe<PreloadPlayback>
}
