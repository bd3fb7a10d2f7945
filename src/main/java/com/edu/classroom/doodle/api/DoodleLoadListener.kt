package com.edu.classroom.doodle.api

/** Told when a board's doodles have been loaded onto it. */
interface DoodleLoadListener {
    fun onLoaded()
}
