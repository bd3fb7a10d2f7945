/*
 * Room access to the board table: stores serialized packets and returns their data in ascending
 * packetId order for one room, board and operator.
 */
package com.edu.classroom.board.repo.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.edu.classroom.board.repo.db.entity.BoardEntity

@Dao
interface BoardDao {

  /**
   * A row whose composite primary key matches an existing one replaces it; returns the row ids.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertEntities(entities: List<BoardEntity>): LongArray

  /**
   * packetId is an inclusive upper bound, so 5 returns every stored packet numbered 5 or less.
   */
  @Query("select data from board where roomId = :roomId and boardId = :boardId and operator = :operator and packetId <= :packetId order by packetId")
  fun queryPackets(roomId: String, boardId: String, operator: String, packetId: Int): List<ByteArray>

  @Query("select data from board where roomId = :roomId and boardId = :boardId and operator = :operator and packetId in (:packetIds) order by packetId")
  fun queryPacketsByIds(roomId: String, boardId: String, operator: String, packetIds: List<Int>): List<ByteArray>

  @Query("delete from board where roomId = :roomId")
  fun deleteRoom(roomId: String)

}
