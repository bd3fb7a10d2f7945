/*
 * Records started and finished video ids in two sets; marking the same id twice changes nothing.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

object VideoIdTracker {
    private val startedVideoIds: HashSet<String> = HashSet<String>()
    private val finishedVideoIds: HashSet<String> = HashSet<String>()

    fun markStarted(videoId: String) {
        startedVideoIds.add(videoId)
    }

    fun markFinished(videoId: String) {
        finishedVideoIds.add(videoId)
    }
}
