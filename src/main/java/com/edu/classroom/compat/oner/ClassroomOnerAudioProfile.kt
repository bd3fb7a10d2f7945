/*
 * Enum mapping each audio profile to the integer code in its value field.
 */
package com.edu.classroom.compat.oner

enum class ClassroomOnerAudioProfile(val value: Int) {
    DEFAULT(0),

    SPEECH_STANDARD(1),

    MUSIC_STANDARD(0x02),

    MUSIC_STANDARD_STEREO(0x03),

    MUSIC_HIGH_QUALITY(0x04),

    MUSIC_HIGH_QUALITY_STEREO(0x05);

    companion object {}
}
