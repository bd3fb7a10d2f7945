package com.edu.classroom.base.gecko

/** The page that asked for an offline resource, for the logs. */
enum class WebOfflineScene {
    Keynote,
    Quiz
}
