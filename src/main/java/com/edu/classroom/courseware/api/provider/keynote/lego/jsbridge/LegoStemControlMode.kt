package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

/** How a quiz page plays its stem (the question's own audio). */
enum class LegoStemControlMode {
    PLAY, PAUSE, STOP
}

object LegoStemControlModes {
    /** The value the page's lego.onStemControl event carries. */
    fun toValue(mode: LegoStemControlMode): String = when (mode) {
        LegoStemControlMode.PLAY -> "play"
        LegoStemControlMode.PAUSE -> "pause"
        LegoStemControlMode.STOP -> "stop"
    }
}
