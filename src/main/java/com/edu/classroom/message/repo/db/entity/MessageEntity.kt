/*
 * Room entity for the message table, keyed on five columns that leave out payload. equals and
 * hashCode compare exactly those key columns, so two instances are equal whenever they address the
 * same row, whatever their payloads.
 */
package com.edu.classroom.message.repo.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import org.jetbrains.annotations.NotNull

/**
 * sendTimestamp, roomId and userId are indexed, matching the columns the message queries filter
 * on.
 */
@Entity(tableName = "message", primaryKeys = ["id", "type", "sendTimestamp", "roomId",
    "userId"])
class MessageEntity(
        val id: Long,

        val type: String,

        @ColumnInfo(index = true)
        val sendTimestamp: Long,

        @ColumnInfo(index = true)
        @field:NotNull
        val roomId: String,

        val payload: ByteArray,

        @ColumnInfo(index = true)
        @field:NotNull
        var userId: String? = ""
) {

    // payload is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a MessageEntity.
        if (javaClass != other?.javaClass) return false

        val that = other as MessageEntity

        if (id != that.id) return false
        if (type != that.type) return false
        if (sendTimestamp != that.sendTimestamp) return false
        if (roomId != that.roomId) return false
        if (userId != that.userId) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + sendTimestamp.hashCode()
        result = 31 * result + roomId.hashCode()
        // A null userId adds 0, consistent with equals, where two nulls compare equal.
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the payload bytes element by element rather than the array's identity.
        return "MessageEntity(id=$id, type=$type, sendTimestamp=$sendTimestamp, " +
                "roomId=$roomId, payload=${payload.contentToString()}, userId=$userId)"
    }
}
