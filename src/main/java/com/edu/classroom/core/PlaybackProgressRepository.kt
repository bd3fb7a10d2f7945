/*
 * Loads the cached preload record for a room and attaches the current user's last play position to
 * it. loadPreload zips the preload-table Maybe with a playback-table position query that defaults
 * to 0. PreloadPositionMerger then writes the position into the record.
 */
package com.edu.classroom.core

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.preload.PreloadDatabase
import com.edu.classroom.base.preload.PreloadPlayback
import com.edu.classroom.core.db.ClassroomPlaybackDatabase
import com.edu.classroom.core.preload.PreloadProvider
import io.reactivex.Maybe
import io.reactivex.functions.BiFunction

object PlaybackProgressRepository {

    private val preloadProvider by lazy { PreloadProvider() }


    fun loadPreload(roomId: String): Maybe<PreloadPlayback> {
        //尝试读取缓存的播放进度
        val preloadPlayback = PreloadDatabase.getDatabase().getPreloadDao().queryByRoomId(roomId)
        val lastPlayPosition = queryLastPlayPosition(roomId)
        // zipWith yields a value only if both Maybes have one. A room with no preload row gives an
        // empty result. A missing position does not, because it falls back to 0.
        return preloadPlayback.zipWith(lastPlayPosition, PreloadPositionMerger)
    }

    object PreloadPositionMerger : BiFunction<PreloadPlayback, Int, PreloadPlayback> {
        override fun apply(preloadPlayback: PreloadPlayback, lastPlayPosition: Int): PreloadPlayback {
            return mergePosition(
                preloadPlayback,
                lastPlayPosition
            )
        }

        /**
         * Mutates the passed record in place and returns that same object, not a copy.
         */
        fun mergePosition(preloadPlayback: PreloadPlayback, lastPlayPosition: Int): PreloadPlayback {
            preloadPlayback.lastPlayPosition = lastPlayPosition
            return preloadPlayback
        }
    }

    private fun queryLastPlayPosition(roomId: String): Maybe<Int> {
        // The user id is read at call time, so the position belongs to whichever account is
        // current when loadPreload runs.
        val uid = ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()
        return ClassroomPlaybackDatabase.getDatabase().playbackInfoDao()
            .queryLastPlayPosition(roomId, uid).defaultIfEmpty(0)
    }

}
