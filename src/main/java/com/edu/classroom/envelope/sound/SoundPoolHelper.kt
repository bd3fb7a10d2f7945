/*
 * Plays sound resources through one SoundPool, created on first use, and caches each resource's
 * sample id after its first load. A first request loads the resource and plays it from the
 * load-complete listener; later requests replay the cached id. While any load is pending, every
 * play request is dropped. release clears both maps and frees the pool, after which the next play
 * builds a new pool and loads again.
 */
package com.edu.classroom.envelope.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.SparseIntArray
import androidx.core.util.remove
import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class SoundPoolHelper() {
    private var soundPool: SoundPool? = null

    /**
     * Resource id to sample id of finished loads; these sample ids are what SoundPool.play
     * receives.
     */
    private val streamIds: SparseIntArray = SparseIntArray()

    /**
     * Resource id to sample id of loads not yet completed; while it has any entry, play returns
     * early.
     */
    private val loadingIds: SparseIntArray = SparseIntArray()

    public final fun play(context: Context, soundId: Int, priority: Int = 0) {
        if (PatchProxy.proxy(arrayOf<Any>(context, soundId, priority), this, changeQuickRedirect, false, 9416).isSupported) {
            return
        }
        try {
            if (soundPool == null) {
                // API 21 and up builds the pool with sonification audio attributes; older versions
                // use the constructor on STREAM_MUSIC. Both allow 5 streams.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    soundPool = SoundPool.Builder().setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).setMaxStreams(5).build()
                } else {
                    soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
                }
            }
            soundPool?.apply {
                // Requests are dropped while any sound is still loading
                if (loadingIds.size() != 0) {
                    Logger.e("sound_helper", "sound loading return")
                    return
                }
                // 0 is the default for a missing key, so 0 here means the resource has not been
                // loaded.
                val streamId = streamIds.get(soundId, 0)
                if (streamId != 0) {
                    // Cached replays use full volume, no loop, normal rate and priority 1, not the
                    // caller's priority.
                    play(streamId, 1.0f, 1.0f, 1, 0, 1.0f)
                } else if (loadingIds.get(soundId, 0) == 0) {
                    val beginTime = System.currentTimeMillis()
                    val loadId = load(context, soundId, 1)
                    // Only a positive id counts as a started load.
                    if (loadId > 0) {
                        loadingIds.put(soundId, loadId)
                        // The listener is set on the whole pool, so each new load replaces it; the
                        // pending-load check above keeps one load in flight.
                        setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
                            override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
                                if (PatchProxy.proxy(arrayOf<Any?>(pool, sampleId, status), this, changeQuickRedirect, false, 9421).isSupported) {
                                    return
                                }
                                // Status 0 means success; completions of other samples or failed
                                // loads are ignored.
                                if (loadId == sampleId && status == 0) {
                                    streamIds.put(soundId, loadId)
                                    // This androidx remove deletes the entry only if the stored
                                    // value equals loadId.
                                    loadingIds.remove(soundId, loadId)
                                    // The first play after loading uses the caller's priority.
                                    play(loadId, 1.0f, 1.0f, priority, 0, 1.0f)
                                    // Logs load time: a load begun at 1000 ms and completed at
                                    // 1120 ms logs time:120.
                                    Logger.e("sound_helper", soundId.toString() + " " + loadId + " time:" + (System.currentTimeMillis() - beginTime))
                                }
                            }
                        })
                    } else {
                        Logger.e("sound_helper", "sound loading failed")
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are printed and swallowed, so a failed sound never stops the caller.
            e.printStackTrace()
        }
    }

    public final fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9420).isSupported) {
            return
        }
        try {
            // The maps are cleared because their sample ids belong to the pool being released and
            // would not match a new pool.
            streamIds.clear()
            loadingIds.clear()
            soundPool?.release()
            // Resetting to null makes the next play build a fresh pool.
            soundPool = null
            Logger.e("sound_helper", "release")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
