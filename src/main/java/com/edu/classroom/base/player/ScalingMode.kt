package com.edu.classroom.base.player

/** How the video is scaled into its view. */
enum class ScalingMode {
    FILL,
    ASPECT_FILL,
    ASPECT_FIT
}
