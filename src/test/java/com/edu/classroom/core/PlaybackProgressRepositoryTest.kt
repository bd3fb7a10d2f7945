/*
 * Checks that loading a room's playback preload joins two stores: the preload row written straight
 * into the preload database, which keeps its retry count, and the last play position saved for the
 * test user through the playback DAO. Both writes and the load run on the io scheduler and block,
 * so each finishes before the next step.
 */
package com.edu.classroom.core

import android.app.Application
import com.edu.classroom.base.preload.PreloadDatabase
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.db.ClassroomPlaybackDatabase
import com.edu.classroom.message.repo.db.dao.LastPlayRecord
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackProgressRepositoryTest {
    private val roomId = "7301"

    @Test
    fun aPreloadKeepsItsRetryCountAndCarriesTheUsersSavedPosition() {
        ClassroomTestEnv.start()
        // Raw SQL sets retry_count to 2 directly; INSERT OR REPLACE swaps in this row rather than
        // failing on a key conflict.
        PreloadDatabase.getDatabase().openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO tb_preload_playback (room_id, teacher_id, teacher_vid, duration, start_time, play_auth_token, retry_count) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any>(roomId, "teacher-9", "vid-pb", 60_000, 0L, "", 2)
        )
        ClassroomPlaybackDatabase.getDatabase().playbackInfoDao()
            .insertLastPlayRecord(LastPlayRecord(roomId, ClassroomTestEnv.USER_ID, 5000))
            .subscribeOn(Schedulers.io()).blockingAwait()

        val preload = PlaybackProgressRepository.loadPreload(roomId).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(2, preload.retryCount)
        assertEquals(5000, preload.lastPlayPosition)
    }
}
