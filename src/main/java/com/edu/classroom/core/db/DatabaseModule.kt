/*
 * Feeds the three DAOs from the shared playback database into a Dagger graph. The provide methods
 * are unscoped, so each injection calls getDatabase() again, but every DAO still comes from that
 * one database.
 */
package com.edu.classroom.core.db

import com.edu.classroom.board.repo.db.dao.BoardDao
import com.edu.classroom.message.repo.db.dao.LastPlayRecordDao
import com.edu.classroom.message.repo.db.dao.PlaybackInfoDao
import dagger.Module
import dagger.Provides

@Module
/**
 * 数据库相关的依赖注入
 */
interface DatabaseModule {

    @Module
    companion object DaoModule {

        @Provides
        fun provideMessageDao(): PlaybackInfoDao {
            return ClassroomPlaybackDatabase.getDatabase().playbackInfoDao()
        }

        @Provides
        fun provideMessageRecordDao(): LastPlayRecordDao {
            return ClassroomPlaybackDatabase.getDatabase().lastPlayRecordDao()
        }

        @Provides
        fun provideBoardDao(): BoardDao {
            return ClassroomPlaybackDatabase.getDatabase().dao
        }
    }
}
