package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

/** Which engine renders an interactive quiz page. */
enum class LegoQuizMode {
    LEGO_V1,
    LEGO_V2,
    COCOS,
    UNKNOWN
}
