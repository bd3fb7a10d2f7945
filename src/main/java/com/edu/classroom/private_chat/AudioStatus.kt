package com.edu.classroom.private_chat

/**
 * The local microphone as the private chat view shows it: on, off, or not permitted.
 */
enum class AudioStatus {
    ON,
    OFF,
    NO_PERMISSION
}
