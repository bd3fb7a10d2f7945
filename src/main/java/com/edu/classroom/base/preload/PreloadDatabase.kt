/*
 * Holds one process-wide Room database for PreloadPlayback, stored in the file
 * classroom_preload.db at schema version 2. getDatabase builds it lazily from the context in
 * ClassroomConfig2 and registers the 1→2 migration. Callers reach the DAO through this shared
 * instance.
 */
package com.edu.classroom.base.preload

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.edu.classroom.base.config.ClassroomConfig2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Database(entities = [PreloadPlayback::class], version = 2, exportSchema = false)
abstract class PreloadDatabase : RoomDatabase(), DaoProvider {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Volatile so that a thread which skips the lock sees a fully built instance published by
         * another thread.
         */
        @Volatile
        private var instance: PreloadDatabase? = null

        @JvmStatic
        fun getDatabase(): PreloadDatabase {
            val result: PatchProxyResult = PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                3489
            )
            // A patch installed through changeQuickRedirect may answer the call instead, and its
            // result is returned as is.
            if (result.isSupported) {
                return result.result as PreloadDatabase
            }
            // Double-checked: the outer test avoids locking once the database is built, and the
            // inner one stops two threads that both saw null from building two databases.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            ClassroomConfig2.getInstance().context,
                            PreloadDatabase::class.java,
                            "classroom_preload.db"
                        ).addMigrations(migration)
                            .build()
                    }
                }
            }
            return instance!!
        }

        /**
         * 版本 1 -> 2：新增 play_auth_token 列
         */
        private val migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(database),
                        this,
                        changeQuickRedirect,
                        false,
                        3490
                    ).isSupported
                ) {
                    return
                }
                // Without this migration, opening a version 1 file would fail because no path to
                // version 2 is registered. The NOT NULL default lets existing rows take the new
                // column, which PreloadPlayback maps as non-null.
                database.execSQL("ALTER TABLE tb_preload_playback  ADD COLUMN play_auth_token TEXT NOT NULL DEFAULT ''")
            }
        }
    }

}
