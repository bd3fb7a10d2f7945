package com.edu.classroom.classgame.api

/** The class game's state as the students' screens see it. */
enum class ClassGameStatus {
    /** The game is on. */
    ON,

    /** The game is off. */
    OFF,

    /** The game is on but was already on before: it is not launched again (replay). */
    ON_NOT_LAUNCH
}
