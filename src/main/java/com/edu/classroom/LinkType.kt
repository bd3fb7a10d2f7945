package com.edu.classroom

/**
 * The kind of link-mic the teacher opened, as MicFsmManager reads it from the "link_mic" field.
 */
enum class LinkType {
    UNKNOWN,
    AUDIO_VIDEO,
    PURE_AUDIO,
    SPEECH
}
