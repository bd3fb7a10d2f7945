/*
 * Gives access to the two DAOs, one for message rows and one for playback info with saved play
 * positions.
 */
package com.edu.classroom.message.repo.db

import com.edu.classroom.message.repo.db.dao.LastPlayRecordDao
import com.edu.classroom.message.repo.db.dao.PlaybackInfoDao

abstract interface MessageDatabase {
    public abstract fun lastPlayRecordDao(): LastPlayRecordDao

    public abstract fun playbackInfoDao(): PlaybackInfoDao
}
