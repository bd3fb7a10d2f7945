package com.edu.classroom.room.statistics

/** Told when the user enters or leaves the room and when the app goes to the back or front. */
interface StatisticsReporter {
    fun onEnterRoom()

    fun onExitRoom()

    fun onBackground()

    fun onForeground()
}
