package com.edu.classroom.base.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Looper
import android.util.SparseArray
import android.util.SparseIntArray

object SoundPlayer {

    private var soundPool: SoundPool? = null

    /**
     * Key: raw resource id, value: loaded sound id
     */
    private val loadedSoundIds = SparseIntArray()

    /**
     * Key: loaded sound id still waiting for its first play, value: requested volume
     */
    private val pendingVolumes = SparseArray<Float>()

    /**
     * Loads the sound on first use and plays it once loaded; later calls play it directly.
     */
    fun play(context: Context, soundId: Int, volume: Float = 1f) {
        // Main-thread check; the result is not used.
        Looper.getMainLooper().thread == Thread.currentThread()
        try {
            if (soundPool == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val attrs = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                    soundPool = SoundPool.Builder().setAudioAttributes(attrs).setMaxStreams(1).build()
                } else
                    soundPool = SoundPool(
                        1,
                        AudioManager.STREAM_MUSIC, 0
                    )
            }
            val pool = soundPool ?: return
            // Zero means this resource has no loaded id yet, because SparseIntArray returns the
            // given default for missing keys.
            val loadedSoundId = loadedSoundIds.get(soundId, 0)
            if (loadedSoundId == 0) {
                // Loading is asynchronous, so on the first call the sound plays from the
                // load-complete listener instead of here. A non-positive id caches nothing, so the
                // next call tries loading again.
                val newLoadedId = pool.load(context, soundId, 1)
                if (newLoadedId > 0) {
                    loadedSoundIds.put(soundId, newLoadedId)
                    pendingVolumes.put(newLoadedId, volume)
                    pool.setOnLoadCompleteListener(LoadCompleteListener(pool))
                }
            } else {
                // Requested volume on both channels, priority 1, no loop, normal rate.
                pool.play(loadedSoundId, volume, volume, 1, 0, 1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        // Main-thread check; the result is not used.
        Looper.getMainLooper().thread == Thread.currentThread()
        try {
            // Cached ids belong to the pool being released, so they are cleared with it; the next
            // play builds a new pool and loads again.
            loadedSoundIds.clear()
            pendingVolumes.clear()
            soundPool?.release()
            soundPool = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class LoadCompleteListener(
        private val soundPool: SoundPool
    ) : SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
            // Status 0 means the load succeeded; only samples still waiting for their first play are played.
            val pendingVolume = SoundPlayer.pendingVolumes.get(sampleId) ?: return
            SoundPlayer.pendingVolumes.remove(sampleId)
            if (status == 0) {
                this.soundPool.play(sampleId, pendingVolume, pendingVolume, 1, 0, 1f)
            }
        }
    }
}
