/*
 * Plays two bundled sound effects by name through a SoundPool. The constructor creates the pool
 * and queues both sounds. release frees the pool and clears the loaded flag. A later playResource
 * rebuilds the pool and plays only after load callbacks have come in for every registered sound.
 * The Player.play override does nothing.
 */
package com.edu.classroom

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.edu.classroom.base.record.Player
import com.edu.classroom.follow.control.FollowLog
import com.edu.daliai.middle.ResourceIds
import javax.inject.Inject

class SoundEffectPlayer @Inject constructor(private val context: Context) : Player {

    private var soundPool: SoundPool? = null
    private val resourceIds = HashMap<String, Int>()
    /**
     * Set to true as soon as the loads are queued, not when SoundPool reports that they have
     * finished; release sets it back to false.
     */
    private var loaded = false
    private var lastStreamId: Int = 0

    init {
        initSoundPool()
    }

    private fun initSoundPool(callback: (() -> Unit)? = null) {
        // maxStreams is 1, so only one effect sound can play at a time.
        soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        loaded = true
        loadSound("speech_begin", ResourceIds.raw.speech_begin)
        loadSound("speech_end", ResourceIds.raw.speech_end)

        soundPool?.setOnLoadCompleteListener(LoadCompleteListener(callback))
    }

    private fun loadSound(resName: String, resId: Int): SoundEffectPlayer {
        soundPool?.let {
            val soundId = it.load(context, resId, 1)
            // Entries are keyed by name, so a reload overwrites them and the map keeps its two
            // entries.
            resourceIds[resName] = soundId
        }
        return this
    }

    fun playResource(resName: String) {
        if (!loaded) {
            // Sounds are reloaded first; playback waits for the load callback
            var loadedCount = 0
            initSoundPool {
                loadedCount++
                if (loadedCount == resourceIds.size) {
                    playLoaded(resName)
                }
            }
        } else {
            playLoaded(resName)
        }
    }

    private fun playLoaded(resName: String) {
        // A name that was never loaded plays nothing.
        resourceIds[resName]?.let {
            playStream(it)
        }
    }

    private fun playStream(resId: Int): Int? {
        return soundPool?.let {
            // Plays at full left and right volume with priority 1, no loop and normal rate.
            // SoundPool returns 0 when playback fails.
            val streamId = it.play(resId, 1f, 1f, 1, 0, 1f)
            lastStreamId = streamId
            streamId
        }
    }

    fun release() {
        // The pool is released only while loaded is true, but the soundPool reference is kept.
        if (loaded) {
            soundPool?.release()
        }
        loaded = false
    }

    // ========== interface implement

    override fun play(callback: (() -> Unit)?) {
    }

    class LoadCompleteListener(private val callback: (() -> Unit)?) :
        SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
            // SoundPool reports a successful load with status 0. Any other status is logged, and
            // the callback still runs.
            if (status != 0) {
                FollowLog.w("load audio record ring resource failed")
            }
            callback?.invoke()
        }
    }
}
