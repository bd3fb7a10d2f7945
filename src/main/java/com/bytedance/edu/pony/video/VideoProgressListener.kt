/*
 * Callback for playback position, registered together with an interval through SimpleVideoView.
 */
package com.bytedance.edu.pony.video

interface VideoProgressListener {
    fun onProgress(position: Long)
}
