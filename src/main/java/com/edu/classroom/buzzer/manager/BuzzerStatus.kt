package com.edu.classroom.buzzer.manager

/** Whether the local user got the buzzer, missed it to another student, or nobody has it yet. */
enum class BuzzerStatus {
    Unspecified,
    Get,
    Miss
}
