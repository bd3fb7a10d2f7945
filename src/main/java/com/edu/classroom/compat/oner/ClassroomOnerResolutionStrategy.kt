package com.edu.classroom.compat.oner

/**
 * What the engine keeps when it must lower the video: the picture quality or the frame rate.
 */
enum class ClassroomOnerResolutionStrategy {
    MAINTAIN_QUALITY,
    MAINTAIN_FRAMERATE
}
