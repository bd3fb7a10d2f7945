/*
 * Plays short sound effects through one shared SoundPool. initSoundPool must run before
 * loadSounds, because loading goes through whichever pool exists when the IO coroutine runs, and
 * with no pool every id is stored as null. loadSounds fills preloadSounds with caller keys mapped
 * to pool sample ids. playSound reads that map under the same lock. release drops both the map and
 * the pool, so init is needed before sounds play again.
 */
package com.bytedance.edu.pony.lesson.common.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.bytedance.edu.pony.framework.util.safeLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object SoundManager {
    private var soundPool: SoundPool? = null
    /**
     * Maps a caller key to the sample id from SoundPool.load. The value is null if there was no
     * pool at load time.
     */
    private val preloadSounds = HashMap<Int, Int?>()

    // Callers also reach this object as SoundManager.instance and as SoundPlayer.
    val instance: SoundManager
        get() = this


    fun initSoundPool() {
        val audioAttributesBuilder = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC)
        // At most 10 sounds can play at once.
        soundPool = SoundPool.Builder().setMaxStreams(10).setAudioAttributes(audioAttributesBuilder.build()).build()
    }

    fun loadSounds(context: Context,lifecycleScope: CoroutineScope,sounds:HashMap<Int,Int>) {
        safeLaunch(lifecycleScope, Dispatchers.IO) {
            //开始预加载音频，使用SoundPool
            if (sounds.isNotEmpty()) {
                // The new ids are gathered in a local map first, so playSound never sees a
                // half-filled table.
                val loaded = HashMap<Int, Int?>()
                sounds.forEach { (k, v) ->
                    loaded[k] = soundPool?.load(context, v, 1)
                }
                synchronized(preloadSounds) {
                    // Each load replaces the whole previous set rather than merging into it. An
                    // empty sounds map skips this step and keeps the old entries.
                    preloadSounds.clear()
                    preloadSounds.putAll(loaded)
                }
            }
        }
    }

    /**
     * Plays the preloaded sound for [resKey]; returns the stream id, or null if it is not loaded.
     */
    fun playSound(resKey: Int, volume: Float = 0.15f): Int? {
        val soundId = synchronized(preloadSounds) { preloadSounds[resKey] }
        // Plays at the same volume on left and right, with priority 0, no loop and normal rate 1f.
        return if (soundId != null) soundPool?.play(soundId, volume, volume, 0, 0, 1f) else null
    }


    fun play(resKey: Int) = playSound(resKey)

    fun prepare() = initSoundPool()

    fun load(context: Context, lifecycleScope: CoroutineScope, sounds: HashMap<Int, Int>) = loadSounds(context, lifecycleScope, sounds)

    /**
     * A fresh pool with [sounds] loaded into it.
     */
    fun init(context: Context, lifecycleScope: CoroutineScope, sounds: HashMap<Int, Int>) {
        initSoundPool()
        loadSounds(context, lifecycleScope, sounds)
    }

    fun reset() = release()

    fun release() {
        synchronized(preloadSounds) { preloadSounds.clear() }
        soundPool?.release()
        soundPool = null
    }

    /**
     * Takes the stream id that playSound returned, not a resource key.
     */
    fun pauseSound(i:Int){
        soundPool?.pause(i)
    }
}
