package com.edu.classroom.rtc.api

/**
 * What the engine keeps when it must lower the video, as the RTC callers name it.
 */
enum class ClassroomOnerStrategy {
    MAINTAIN_QUALITY,
    MAINTAIN_FRAMERATE
}
