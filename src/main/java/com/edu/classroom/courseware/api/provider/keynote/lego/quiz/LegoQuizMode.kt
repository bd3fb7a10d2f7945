package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

/** Which engine renders a quiz page. */
enum class LegoQuizMode {
    UNKNOWN, LEGO_V1, LEGO_V2, COCOS
}
