/*
 * Fans out the events of one ClassroomPlayer to registered PlaybackListener2 callbacks. It keeps a
 * single internal listener on the player only while there is interest: the first addListener
 * attaches it, and removeListener detaches it once the list is empty. On every progress event it
 * compares the player position with the elapsed timer and forces a seek when they drift more than
 * 2000 ms apart. The list is a plain ArrayList with no synchronization.
 */
package com.edu.classroom.airecord.playback

import com.edu.classroom.airecord.log.RecordLogger
import com.edu.classroom.airecord.monitor.ElapsedTimer
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import javax.inject.Inject

class TeacherVideoSync @Inject constructor(private val player: ClassroomPlayer, private val progressManager: ElapsedTimer) : PlaybackListenerRegistry {
    /**
     * Tracks whether eventListener is registered with the player, so it is added at most once.
     */
    private var attached = false
    private val listeners: MutableList<PlaybackListener2> = ArrayList()
    private var teacherId: String? = null

    /**
     * The player hook is attached before the duplicate check, so even a repeated add makes sure it
     * is in place. Duplicates are ignored, so each listener gets one call per event.
     */
    override fun addListener(listener: PlaybackListener2) {
        attachListener()
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Removing an unknown listener does nothing harmful. The player hook is dropped only once no
     * listeners remain.
     */
    override fun removeListener(listener: PlaybackListener2) {
        listeners.remove(listener)
        detachListener()
    }

    /**
     * With the timer at 65000 ms and the player at 62500 ms, the 2500 ms gap triggers a seek to
     * 65000. At 63500 the 1500 ms gap is tolerated. A negative elapsed value skips the check
     * entirely.
     */
    private fun seekIfNeeded(newPosition: Int) {
        val currentPosition = progressManager.getElapsed()
        if (currentPosition < 0) return
        if (Math.abs(currentPosition - newPosition) > 2000) { // 2s
            RecordLogger.i("seekTeacherVideoIfNeed $currentPosition")
            player.seekTo(currentPosition.toInt())
        }
    }

    private val eventListener = object : PlaybackListener {
        override fun onPlayStart() {
            for (wrapper in listeners) {
                wrapper.onPlayStart()
            }
        }

        override fun onPlayPause() {
            for (wrapper in listeners) {
                wrapper.onPlayPause()
            }
        }

        // Drift correction runs before listeners are called, so they still receive the pre-seek
        // position.
        override fun onPlayProgress(position: Int) {
            seekIfNeeded(position)
            for (wrapper in listeners) {
                wrapper.onPlayProgress(position)
            }
        }

        override fun onError(error: PlayerException) {
            for (wrapper in listeners) {
                wrapper.onError(error)
            }
        }

        override fun onComplete() {
            for (wrapper in listeners) {
                wrapper.onComplete()
            }
        }

        override fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {
            this@TeacherVideoSync.teacherId = teacherId
            for (wrapper in listeners) {
                wrapper.onPlayerInit(teacherId, duration, startTime)
            }
        }

        override fun onPlayingChanged(isPlaying: Boolean, position: Long) {
            for (wrapper in listeners) {
                wrapper.onPlayingChanged(isPlaying, position)
            }
        }

        override fun onPlayerStopped() {
            for (wrapper in listeners) {
                wrapper.onPlayerStopped()
            }
        }

        override fun onSpeedChanged(rate: Float) {
            for (wrapper in listeners) {
                wrapper.onSpeedChanged(rate)
            }
        }

        override fun onBufferingChanged(isBuffering: Boolean) {
            for (wrapper in listeners) {
                wrapper.onBufferingChanged(isBuffering)
            }
        }
    }

    private fun attachListener() {
        if (attached) return
        player.addListener(eventListener)
        attached = true
    }

    private fun detachListener() {
        if (!attached) return
        // If listeners remain, attached stays true, so a later addListener will not register the
        // hook a second time.
        if (listeners.isEmpty()) {
            player.removeListener(eventListener)
            attached = false
        }
    }
}
