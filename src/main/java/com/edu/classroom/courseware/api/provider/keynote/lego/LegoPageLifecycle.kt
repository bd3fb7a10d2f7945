package com.edu.classroom.courseware.api.provider.keynote.lego

/** The media of an interactive page follows the class: played, paused, stopped and sought. */
interface LegoPageLifecycle {
    fun stopMediaPlayer()

    fun playMediaPlayer(play: Boolean)

    fun seekMediaPlayer(time: Long) {}
}
