/*
 * Builds the voice-button animation. loadFrames installs a fresh AnimationDrawable at once,
 * decodes the background resource and the sorted asset images on the IO dispatcher, then adds them
 * as frames on the main thread. copyDrawable builds new drawables from whichever instance is
 * current, and reset swaps in an empty one.
 */
package com.edu.daliai.middle.airoom.speech.util

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.common.bsframework.util.safeLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object VoiceAnimationHelper {
    private var drawable = AnimationDrawable()
    fun loadFrames(context: Context, lifecycleScope: CoroutineScope) {
        val target = AnimationDrawable()
        // Assigned before loading starts, so later copyDrawable calls use this new instance. The
        // coroutine fills this captured target even if reset replaces it meanwhile.
        drawable = target
        lifecycleScope.safeLaunch(Dispatchers.IO) {
            val drawables = arrayListOf<BitmapDrawable>()
            // The static background comes first, followed by the asset frames in name order
            val firstFrame =
                BitmapDrawable(
                    BitmapFactory.decodeResource(
                        context.resources,
                        ResourceIds.Drawable2.speech_voice_bg
                    )
                )
            drawables.add(firstFrame)
            // A missing asset folder gives no extra frames, leaving only the background.
            val fileNames = context.assets.list("voicebuttonbg") ?: arrayOf()
            // Sorted so frames play in file-name order.
            fileNames.sort()
            for (fileName in fileNames) {
                val key = "voicebuttonbg" + File.separator + fileName
                val frame =
                    context.assets.open(key).use {
                        BitmapDrawable(BitmapFactory.decodeStream(it))
                    }
                drawables.add(frame)
            }
            // Frames are added on the main thread. Each shows for 66 ms, so 10 frames take 660 ms
            // per cycle.
            withContext(Dispatchers.Main) {
                drawables.forEach {
                    target.addFrame(it, 66)
                }
            }
        }
    }

    fun reset() {
        drawable = AnimationDrawable()
    }

    fun copyDrawable(): AnimationDrawable {
        val state = drawable.constantState
        // Each call returns a separate drawable built from the current instance's constant state.
        return state!!.newDrawable() as AnimationDrawable
    }
}
