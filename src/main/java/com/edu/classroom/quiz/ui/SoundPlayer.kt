/*
 * Plays short sound-effect resources through one SoundPool that is created lazily and limited to
 * one stream. Once loaded, each resource id maps to its SoundPool sample id. The first call for a
 * resource loads it and plays when loading completes; later calls play at once. Stream ids are
 * keyed by sample id and caller tag so stopSound stops the sound a given caller started, and
 * release drops the pool and all sample ids so the next call rebuilds them.
 */
package com.edu.classroom.quiz.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Looper
import android.util.SparseIntArray
import java.util.concurrent.ConcurrentHashMap

object SoundPlayer {
    private var soundPool: SoundPool? = null
    /**
     * Maps resource id to sample id; 0 means not loaded, since SoundPool sample ids are positive.
     */
    private val loadedSoundIds = SparseIntArray()
    /**
     * Keyed by "sampleId_tag", for example "3_answer", mapping to the stream id returned by play.
     */
    private val streamIdMap = ConcurrentHashMap<String, Int>()

    fun loadAndPlay(context: Context?, resId: Int, tag: String) {
        val mainLooper = Looper.getMainLooper()
        // 比较是否在主线程，结果未使用
        mainLooper.thread == Thread.currentThread()
        // 延迟加载
        try {
            if (soundPool == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val attrs = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    soundPool = SoundPool.Builder()
                            .setAudioAttributes(attrs)
                            .setMaxStreams(1)
                            .build()
                } else {
                    // Before Lollipop the legacy constructor is used: one stream on the music
                    // stream type.
                    soundPool = SoundPool(1,
                            AudioManager.STREAM_MUSIC, 0)
                }
            }
            soundPool?.let {
                val loadedId = loadedSoundIds.get(resId, 0)
                //没加载过，先load后play
                if (loadedId == 0) {
                    val id = it.load(context, resId, 1)
                    // load returns 0 on failure; then nothing is cached and the next call tries to
                    // load again.
                    if (id > 0) {
                        loadedSoundIds.put(resId, id)
                        // Playback waits for this callback because a sample cannot play before
                        // loading finishes.
                        it.setOnLoadCompleteListener(SoundLoadListener(id, resId, context, tag))
                    }
                } else {
                    //已经加载过了，直接播放
                    playStream(loadedId, tag)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class SoundLoadListener(private val loadedId: Int, private val soundResId: Int, private val context: Context?, private val tag: String):
            SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
            // Status 0 means success, and the sample id must be the one this listener waits for.
            if (loadedId == sampleId && status == 0) {
                SoundPlayer.playStream(loadedId, tag)
            }
        }
    }

    private fun playStream(loadedId: Int, tag: String) {
        soundPool?.let {
            // Full volume on both channels, priority 1, no loop, normal rate.
            val streamId = it.play(loadedId, 1.0f, 1.0f, 1, 0, 1.0f)
            // A later play with the same sample and tag replaces the stored stream id.
            streamIdMap.put(buildStreamKey(loadedId, tag), streamId)
        }
    }

    fun stopSound(resId: Int, tag: String) {
        try {
            // The -1 default and takeIf skip resources that were never loaded.
            val loadedId = loadedSoundIds.get(resId, -1).takeIf { it > 0 }
            loadedId?.let {
                val key = buildStreamKey(it, tag)
                val streamId = streamIdMap[key]
                streamId?.let { streamId ->
                    soundPool?.stop(streamId)
                    // Two-argument remove only deletes the entry if it still maps to this stream
                    // id.
                    streamIdMap.remove(key, streamId)
                }
            }
        } catch (e: Throwable) {
        }
    }

    fun stopAll() {
        try {
            for (entry in streamIdMap) {
                soundPool?.stop(entry.value)
            }
            streamIdMap.clear()
        } catch (e: Throwable) {
        }
    }

    fun release() {
        val mainLooper = Looper.getMainLooper()
        // 比较是否在主线程，结果未使用
        mainLooper.thread == Thread.currentThread()
        try {
            // The sample ids belong to the pool being released, so they must be cleared before the
            // pool is rebuilt.
            loadedSoundIds.clear()
            soundPool?.release()
            soundPool = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildStreamKey(loadedId: Int, tag: String):String{
        return "${loadedId}_$tag"
    }
}
