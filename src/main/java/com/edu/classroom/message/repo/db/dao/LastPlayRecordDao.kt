/*
 * Reads and writes message-table rows. It covers bulk upsert, deletes, and queries for one user's
 * messages in a room by send time, returned as a single row, a list, an offset page or a time
 * range.
 */
package com.edu.classroom.message.repo.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.edu.classroom.message.repo.db.entity.MessageEntity

@Dao
abstract interface LastPlayRecordDao {
    /**
     * A row whose five-column key matches is replaced, and the returned array holds one row id per
     * input.
     */
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    public abstract fun insertLastPlayRecords(records: List<MessageEntity>): kotlin.LongArray

    /** Removes the rows matching these entities' keys. */
    @Delete
    public abstract fun deleteMessages(records: List<MessageEntity>)

    /**
     * Deletes the messages of every user in the room, not only one user's.
     */
    @Transaction
    @Query("delete from message where roomId = :roomId")
    public abstract fun deleteByRoomId(roomId: String)

    @Query("select * from message where roomId = :roomId and userId = :userId and sendTimestamp >= :timestamp order by sendTimestamp asc limit 1")
    public abstract fun queryLastPlayRecord(roomId: String, userId: String, timestamp: Long): MessageEntity

    /**
     * Ties on sendTimestamp are broken by id, so repeated calls return rows in the same order.
     */
    @Query("select * from message where roomId = :roomId and userId = :userId and sendTimestamp >= :timestamp order by sendTimestamp asc, id asc limit :limit")
    public abstract fun queryLastPlayRecords(roomId: String, userId: String, timestamp: Long, limit: Int): List<MessageEntity>

    /**
     * With limit 20 and offset 40, this returns the 41st to 60th matching rows.
     */
    @Query("select * from message where roomId = :roomId and userId = :userId and sendTimestamp >= :timestamp order by sendTimestamp asc, id asc limit :limit offset :offset")
    public abstract fun queryLastPlayRecordsPage(roomId: String, userId: String, timestamp: Long, limit: Int, offset: Int): List<MessageEntity>

    /**
     * Start is inclusive and end exclusive, so adjacent ranges never share a row.
     */
    @Query("select * from message where roomId = :roomId and userId = :userId and sendTimestamp >= :start and sendTimestamp < :end order by sendTimestamp asc")
    public abstract fun queryLastPlayRecordsInRange(roomId: String, userId: String, start: Long, end: Long): List<MessageEntity>
}
