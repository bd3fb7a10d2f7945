package com.edu.classroom.room.module

/** Why a room closed for the user. */
enum class CloseType {
    Normal,
    ForceClose,
    KickOut,
    Fallback
}
