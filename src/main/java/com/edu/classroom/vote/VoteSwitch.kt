package com.edu.classroom.vote

/** The vote's switch as the room's state machine sets it. */
enum class VoteSwitch {
    Unspecified,
    VoteBegin,
    VoteEnd,
    VoteClose,
    VoteHide
}
