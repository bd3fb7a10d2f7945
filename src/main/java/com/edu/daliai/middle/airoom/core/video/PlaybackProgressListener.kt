/*
 * Callback that receives the current playback position as a Long.
 */
package com.edu.daliai.middle.airoom.core.video

interface PlaybackProgressListener {

    fun onProgress(currentPosition: Long)
}
