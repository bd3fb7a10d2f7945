package com.edu.classroom.board.repo.db.dao

import com.edu.classroom.board.repo.db.entity.BoardEntity

interface BoardDao {

  fun insertEntities(entities: List<BoardEntity>): LongArray

  /**
   * Both queries return only the raw data bytes, so callers must track the ids themselves.
   */
  fun queryPackets(roomId: String, boardId: String, operator: String, packetId: Int): List<ByteArray>

  fun queryPacketsByIds(roomId: String, boardId: String, operator: String, packetIds: List<Int>): List<ByteArray>

  fun deleteRoom(roomId: String)

}
