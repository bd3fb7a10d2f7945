/*
 * Room row for one serialized board packet, keyed by room, board, operator and packet number, with
 * equality and hashing built on that key.
 */
package com.edu.classroom.board.repo.db.entity

import androidx.room.Entity

// 教室id、白板id、
// FSM 操作者id、包序号、包数据（序列化数据）
@Entity(tableName = "board", primaryKeys = ["roomId", "boardId", "operator", "packetId"])
class BoardEntity(
  val roomId: String,
  val boardId: String,
  val packetId: Int,
  val operator: String,
  val data: ByteArray
) {
  // data is left out of equality and hashing
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires an exact class match, so a subclass instance never equals a BoardEntity.
    if (javaClass != other?.javaClass) return false

    other as BoardEntity

    if (roomId != other.roomId) return false
    if (boardId != other.boardId) return false
    if (packetId != other.packetId) return false
    if (operator != other.operator) return false

    return true
  }

  /**
   * Folds the four key fields with the usual 31 multiplier, matching the fields compared in
   * equals.
   */
  override fun hashCode() = 31 * (31 * (31 * roomId.hashCode() + boardId.hashCode()) + packetId) + operator.hashCode()

  override fun toString(): String {
    return "BoardEntity(roomId=$roomId, boardId=$boardId, packetId=$packetId, operator=$operator, data=${data.contentToString()})"
  }


}
