package com.edu.classroom.base.rtc

/**
 * Told of each remote user's audio and video state and leave, when the app's RTC config sets one.
 */
interface RtcStreamReporter {
    fun reportAudioState(roomId: String, hasAudio: Boolean, uid: String)

    fun reportVideoState(roomId: String, hasVideo: Boolean, uid: String)

    fun reportUserLeave(roomId: String, uid: String)
}
