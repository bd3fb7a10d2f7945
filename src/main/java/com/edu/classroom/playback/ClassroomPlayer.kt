package com.edu.classroom.playback

import io.reactivex.Completable

/**
 * The playback's player: plays the teacher's and students' recorded videos in step and tells its
 * listeners where the playback is.
 */
interface ClassroomPlayer : PlaybackController {
    /** Playback speed, 1.0 for normal. */
    var playbackRate: Float

    fun play()

    fun pause()

    fun release()

    fun seekTo(position: Int)

    fun setSpeed(speed: Float)

    /** Plays or holds back the teacher's recorded stream (held back while another student chats privately). */
    fun setTeacherStreamEnabled(enabled: Boolean)

    /** Loads [video], retrying a failed load [retryCount] times, and seeks it to [position] (ms) once prepared. */
    fun load(video: PlaybackCallback, retryCount: Int, position: Int)

    /** Loads the teacher's, students' and other videos and seeks them all to [position] (ms). */
    fun syncSeek(
        teacher: PlaybackCallback,
        students: List<PlaybackCallback>,
        others: List<PlaybackCallback>,
        position: Int
    ): Completable?
}
