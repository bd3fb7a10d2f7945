package com.edu.classroom.airecord.playback

import com.edu.classroom.airecord.log.RecordLogger
import com.edu.classroom.airecord.monitor.ElapsedTimer
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import javax.inject.Inject

/**
 * Shares one player subscription among many PlaybackListener2s. The inner listener is attached on
 * the first add and detached once the list is empty.
 */
class TeacherVideoSync @Inject constructor(private val player: ClassroomPlayer, private val progressManager: ElapsedTimer) : PlaybackListenerRegistry {
    private var attached = false
    private val listeners: MutableList<PlaybackListener2> = ArrayList()
    private var teacherId: String? = null

    override fun addListener(listener: PlaybackListener2) {
        // Attaching comes before the duplicate check and does nothing once already attached.
        attachListener()
        // Duplicates are ignored, so each listener gets every event once.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    override fun removeListener(listener: PlaybackListener2) {
        listeners.remove(listener)
        // Detaches from the player only when this removal leaves no listeners.
        detachListener()
    }

    /**
     * A negative elapsed value skips the check.
     */
    private fun seekIfNeeded(newPosition: Int) {
        val currentPosition = progressManager.getElapsed()
        if (currentPosition < 0) return
        // Example: elapsed 10000 ms, reported 7500 ms gives a gap of 2500, so it seeks to 10000. A
        // gap of exactly 2000 is left alone.
        if (Math.abs(currentPosition - newPosition) > 2000) { // 2s
            RecordLogger.i("seekTeacherVideoIfNeed $currentPosition")
            player.seekTo(currentPosition.toInt())
        }
    }

    private val eventListener = object : PlaybackListener {
        override fun onStarted() {
            for (wrapper in listeners) {
                wrapper.onStarted()
            }
        }

        override fun onPaused() {
            for (wrapper in listeners) {
                wrapper.onPaused()
            }
        }

        override fun onProgressUpdate(position: Int) {
            // The drift check runs first, yet listeners still receive the reported position, not
            // the seek target.
            seekIfNeeded(position)
            for (wrapper in listeners) {
                wrapper.onProgressUpdate(position)
            }
        }

        override fun onError(error: PlayerException) {
            for (wrapper in listeners) {
                wrapper.onError(error)
            }
        }

        override fun onCompleted() {
            for (wrapper in listeners) {
                wrapper.onCompleted()
            }
        }

        override fun onTeacherVideoInfo(teacherId: String, videoId: Int, duration: Long) {
            this@TeacherVideoSync.teacherId = teacherId
            for (wrapper in listeners) {
                wrapper.onTeacherVideoInfo(teacherId, videoId, duration)
            }
        }

        override fun onPlayingChanged(isPlaying: Boolean) {
            for (wrapper in listeners) {
                wrapper.onPlayingChanged(isPlaying)
            }
        }

        override fun onStopped() {
            for (wrapper in listeners) {
                wrapper.onStopped()
            }
        }

        override fun onSpeedChanged(rate: Float) {
            for (wrapper in listeners) {
                wrapper.onSpeedChanged(rate)
            }
        }

        override fun onBufferingChanged(isBuffering: Boolean, position: Long) {
            for (wrapper in listeners) {
                wrapper.onBufferingChanged(isBuffering, position)
            }
        }
    }

    private fun attachListener() {
        if (attached) return
        player.addPlaybackListener(eventListener)
        // The flag stops eventListener from being registered twice on repeated adds.
        attached = true
    }

    private fun detachListener() {
        if (!attached) return
        if (listeners.isEmpty()) {
            player.removePlaybackListener(eventListener)
            attached = false
        }
    }
}
