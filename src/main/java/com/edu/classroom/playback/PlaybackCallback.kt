package com.edu.classroom.playback

/** One user's recorded video that the player loads: vid, start offset and length (ms), play token. */
data class PlaybackCallback(
    val userId: String,
    val videoId: String,
    val startPosition: Long,
    val duration: Long,
    val playAuthToken: String
)
