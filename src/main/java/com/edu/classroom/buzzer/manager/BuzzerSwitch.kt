package com.edu.classroom.buzzer.manager

/** The buzzer's switch as the FSM reports it; idle before any buzzer of this room. */
enum class BuzzerSwitch {
    Unspecified,
    BuzzerIdle,
    BuzzerOn,
    BuzzerEnd,
    BuzzerOff
}
