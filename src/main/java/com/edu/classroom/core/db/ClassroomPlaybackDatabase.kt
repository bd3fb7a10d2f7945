/*
 * Holds one process-wide Room database for playback data, whose four entity tables share a single
 * file; it is created lazily on the first getDatabase() call.
 */
package com.edu.classroom.core.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.board.repo.db.BoardDatabase
import com.edu.classroom.board.repo.db.entity.BoardEntity
import com.edu.classroom.message.repo.db.dao.LastPlayRecord
import com.edu.classroom.message.repo.db.entity.MessageEntity
import com.edu.classroom.message.repo.db.entity.PlaybackInfoEntity
import com.edu.classroom.message.repo.db.MessageDatabase
import kotlin.jvm.JvmStatic

/**
 * 课堂回放的数据库
 */
@Database(
    entities = [PlaybackInfoEntity::class, LastPlayRecord::class, MessageEntity::class, BoardEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * The DAO accessors that DatabaseModule calls come from BoardDatabase and MessageDatabase. No
 * migrations are given, so changing an entity needs a version bump plus a migration, or Room
 * throws when the file is opened.
 */
abstract class ClassroomPlaybackDatabase : RoomDatabase(), BoardDatabase, MessageDatabase {

    companion object {

        @Volatile
        private var instance: ClassroomPlaybackDatabase? = null

        @JvmStatic
        fun getDatabase(): ClassroomPlaybackDatabase {
            if (instance == null) {
                synchronized(this) {
                    // Checked again under the lock so that two threads which both saw null build
                    // only one database.
                    if (instance == null) {
                        instance = Room.databaseBuilder(ClassroomConfig2.instance.context,
                                ClassroomPlaybackDatabase::class.java, "classroom_playback.db")
                                .build()
                    }
                }
            }

            return instance!!
        }
    }
}
