package com.edu.classroom.courseware.api.interactive

/**
 * What an interactive courseware message carries: a student's event, the page's status, or a
 * change of who may operate the page.
 */
enum class InteractiveEventMessageType {
    EVENT,
    STATUS,
    AUTHORITY
}
