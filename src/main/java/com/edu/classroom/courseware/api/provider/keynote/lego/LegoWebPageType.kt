package com.edu.classroom.courseware.api.provider.keynote.lego

/** How an interactive page is turned: each student in turn (relay) or all together. */
enum class LegoWebPageType {
    Relay, Together
}
