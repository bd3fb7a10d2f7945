/*
 * Fans player events out to any number of PlaybackListener2 wrappers through one shared
 * PlaybackListener on the ClassroomPlayer. The first addListener attaches that listener. A
 * removeListener that leaves the list empty detaches it, and the listening flag keeps attach and
 * detach from repeating. For example, adding A twice attaches once and stores A once; removing A
 * then empties the list and detaches.
 */
package com.edu.classroom.playback.listener

import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import javax.inject.Inject

/**
 * Keeps a single listener on the player while wrappers are registered
 * and forwards every player event to all of them.
 */
class PlayerListenerHub @Inject constructor(
        private val player: ClassroomPlayer
) : PlaybackListenerRegistry {

    /**
     * Kept in registration order without duplicates, and callbacks reach wrappers in this order.
     */
    private val wrappers = mutableListOf<PlaybackListener2>()
    /**
     * True exactly while listener is attached to player.
     */
    private var listening = false


    override fun addListener(wrapper: PlaybackListener2) {
        // Attaching is idempotent because of the listening flag, so calling this for a wrapper
        // already present changes nothing.
        registerListener()
        if (wrappers.contains(wrapper)) {
            return
        }
        wrappers.add(wrapper)
    }

    override fun removeListener(wrapper: PlaybackListener2) {
        // Removing a wrapper that was never added leaves the list unchanged, but the empty check
        // below still runs.
        wrappers.remove(wrapper)
        unregisterListener()
    }

    private fun registerListener() {
        if (listening) {
            return
        }
        player.addListener(listener)
        listening = true
    }

    private fun unregisterListener() {
        if (!listening) {
            return
        }
        // Other wrappers keep the player listener attached until the last one leaves.
        if (wrappers.isEmpty()) {
            player.removeListener(listener)
            listening = false
        }
    }

    /**
     * Each callback loops over the live wrappers list, so a wrapper must not add or remove
     * wrappers from inside a callback.
     */
    private val listener = object : PlaybackListener {
        override fun onError(error: PlayerException) {
            for (wrapper in wrappers) {
                wrapper.onError(error)
            }
        }

        override fun onComplete() {
            for (wrapper in wrappers) {
                wrapper.onComplete()
            }
        }

        override fun onPlayingChanged(playing: Boolean, position: Long) {
            for (wrapper in wrappers) {
                wrapper.onPlayingChanged(playing, position)
            }
        }

        override fun onStateChanged(state: Int) {
            for (wrapper in wrappers) {
                wrapper.onStateChanged(state)
            }
        }

        override fun onPrepared() {
            for (wrapper in wrappers) {
                wrapper.onPrepared()
            }
        }

        override fun onSpeedChanged(speed: Float) {
            for (wrapper in wrappers) {
                wrapper.onSpeedChanged(speed)
            }
        }

        override fun onBufferingChanged(buffering: Boolean) {
            for (wrapper in wrappers) {
                wrapper.onBufferingChanged(buffering)
            }
        }

        override fun onPlayStart() {
            for (wrapper in wrappers) {
                wrapper.onPlayStart()
            }
        }

        override fun onPlayPause() {
            for (wrapper in wrappers) {
                wrapper.onPlayPause()
            }
        }

        override fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {
            for (wrapper in wrappers) {
                wrapper.onPlayerInit(teacherId, duration, startTime)
            }
        }

        override fun onPlayProgress(playProgress: Int) {
            for (wrapper in wrappers) {
                wrapper.onPlayProgress(playProgress)
            }
        }

        override fun onSeek(isSeek: Boolean, position: Long) {
            for (wrapper in wrappers) {
                wrapper.onSeek(isSeek, position)
            }
        }
    }
}
