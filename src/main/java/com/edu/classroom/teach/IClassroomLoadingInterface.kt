package com.edu.classroom.teach

/** The classroom's host activity that shows its own loading while the room is entered. */
interface IClassroomLoadingInterface {
    fun showLoading()

    fun hideLoading()

    /** Whether the host has finished its own loading. */
    fun isReady(): Boolean
}
