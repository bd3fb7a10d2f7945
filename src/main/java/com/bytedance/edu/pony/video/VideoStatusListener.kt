/*
 * Callback receiving status changes; SimpleVideoView uses one to hide its cover once the player is
 * prepared.
 */
package com.bytedance.edu.pony.video

interface VideoStatusListener {
    fun onStatusChanged(videoStatus: VideoStatus)
}
