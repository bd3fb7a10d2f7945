package com.edu.classroom.courseware.api.provider.keynote.lego

/** Told when the page goes to the foreground or the background. */
interface PageAliveControl {
    fun updatePageAliveStatus(isAlive: Boolean, force: Boolean = false)
}
