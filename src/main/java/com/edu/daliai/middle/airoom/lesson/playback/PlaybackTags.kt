/*
 * Adds "playback" to the inherited scene titles. The array is built once under a lock, and the
 * same cached array is returned on every later call.
 */
package com.edu.daliai.middle.airoom.lesson.playback

import com.edu.daliai.middle.airoom.core.util.SceneDiffKeys

object PlaybackTags : SceneDiffKeys() {
    private var cachedTags: Array<String>? = null

    @Synchronized
    override fun getTitles(): Array<String> {
        val cached = cachedTags
        if (cached != null) {
            return cached
        }
        return super.getTitles().plus("playback").also {
            cachedTags = it
        }
    }
}
