package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

/** What a quiz page is synced with: the whole interactive status, or one interactive event. */
enum class LegoSyncType {
    Status,
    Event
}
