/*
 * Room row storing one saved play position for a room and user.
 */
package com.edu.classroom.message.repo.db.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import org.jetbrains.annotations.NotNull

/**
 * The position is part of the key, so each new position adds a row rather than replacing an
 * existing one.
 */
@Entity(tableName = "last_play_record", primaryKeys = ["room_id", "user_id",
    "last_play_position"])
data class LastPlayRecord(
        @ColumnInfo(name="room_id")
        @field:NotNull
        val room_id: String,

        @ColumnInfo(name="user_id")
        @field:NotNull
        val user_id: String,

        @ColumnInfo(name="last_play_position")
        val last_play_position: Int)
