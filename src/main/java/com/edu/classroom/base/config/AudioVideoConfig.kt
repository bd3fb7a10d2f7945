/*
 * Holds audio and video flags, both false unless set; the private constructor makes
 * Builder.build() the only way to create one.
 */
package com.edu.classroom.base.config

class AudioVideoConfig private constructor(builder: Builder) {

    val audioEnabled = builder.audioEnabled
    val videoEnabled = builder.videoEnabled

    @ClassroomConfigDsl
    class Builder {
        var audioEnabled: Boolean = false
        var videoEnabled: Boolean = false

        fun build(): AudioVideoConfig {
            return AudioVideoConfig(this)
        }
    }
}
