/*
 * Plays a bundled ring sound through a one-stream SoundPool as a Player. The first play creates
 * the pool, starts loading the sample and plays it from the load listener; later calls play at
 * once. stop halts the last started stream, and release frees the pool and clears the flag so the
 * next play builds a new one.
 */
package com.edu.classroom.follow.sound

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.edu.classroom.base.record.Player
import com.edu.classroom.follow.control.FollowLog
import com.edu.daliai.middle.R
import kotlin.properties.Delegates
import javax.inject.Inject

class RingPlayer @Inject constructor(
    private val context: Context
) : Player {

    private lateinit var soundPool: SoundPool
    private val soundResId = R.raw.follow_record
    /**
     * Set true as soon as the pool is created and the load requested, before the listener reports
     * the sample ready.
     */
    private var loaded = false
    /**
     * Last id from SoundPool.play, which stop uses; -1 until the first play.
     */
    private var streamId = -1
    private var soundId: Int by Delegates.notNull()

    override fun play(callback: (() -> Unit)?) {
        if (loaded) {
            play()
            callback?.invoke()
        } else {
            // load audio resource
            soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
            soundId = soundPool.load(context, soundResId, 1)
            soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                // only react to the ring sample loaded above
                if (soundId == sampleId) {
                    if (status == 0) {
                        play()
                    } else {
                        FollowLog.w("load audio record ring resource failed")
                    }
                    // The callback runs once loading ends, whether or not it succeeded. The
                    // already-loaded branch invokes it right after playing.
                    callback?.invoke()
                }
            }
            loaded = true
        }
    }

    fun stop() {
        if (loaded) {
            soundPool.stop(streamId)
        }
    }

    private fun play(): Int {
        streamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        return streamId
    }

    fun release() {
        if (loaded) {
            soundPool.release()
        }
        loaded = false
    }
}
