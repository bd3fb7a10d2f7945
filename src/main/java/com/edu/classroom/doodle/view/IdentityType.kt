package com.edu.classroom.doodle.view

/** What the one shown on the board is doing when their identity is reported. */
enum class IdentityType {
    Draw
}
