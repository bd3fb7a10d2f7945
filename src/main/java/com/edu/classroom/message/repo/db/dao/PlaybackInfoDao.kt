/*
 * Room DAO over playback_info and last_play_record. Writes return Completable and single-row reads
 * return Maybe for RxJava callers, while queryRoomIds and deleteByRoomId run synchronously.
 */
package com.edu.classroom.message.repo.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.edu.classroom.message.repo.db.entity.PlaybackInfoEntity
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
abstract interface PlaybackInfoDao {
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    public abstract fun insertPlaybackInfo(info: PlaybackInfoEntity): Completable

    /**
     * The last_play_record key includes the position, so REPLACE only overwrites an identical
     * triple. New positions add rows, which queryLastPlayPosition resolves by taking the highest
     * rowid.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    public abstract fun insertLastPlayRecord(record: LastPlayRecord): Completable

    @Query("select * from playback_info where room_id = :roomId and user_id = :userId limit 1")
    public abstract fun queryPlaybackInfo(roomId: String, userId: String): Maybe<PlaybackInfoEntity>

    /**
     * A room qualifies only if both message URLs are non-null and non-empty and duration times
     * 1000 exceeds timestamp: duration 90 passes for timestamp 89999 but not for 90000.
     */
    @Query("select distinct room_id from playback_info where ifnull(self_message_url, \'\') != \'\' and ifnull(room_message_url, \'\') != \'\' and duration * 1000 > :timestamp")
    public abstract fun queryRoomIds(timestamp: Long): List<String>

    @Query("delete from playback_info where room_id = :roomId")
    public abstract fun deleteByRoomId(roomId: String): kotlin.Unit

    /** The user's latest saved play position in the room. */
    @Query("select last_play_position from last_play_record where room_id = :roomId and user_id = :userId order by rowid desc limit 1")
    public abstract fun queryLastPlayPosition(roomId: String, userId: String): Maybe<kotlin.Int>

    @Query("select count(*) from playback_info where room_id = :roomId and user_id = :userId")
    public abstract fun countPlaybackInfo(roomId: String, userId: String): Maybe<kotlin.Int>
}
