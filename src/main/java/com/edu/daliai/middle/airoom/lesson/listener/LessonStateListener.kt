package com.edu.daliai.middle.airoom.lesson.listener

/**
 * Callbacks for the lesson state, with onEnd when the lesson ends.
 */
interface LessonStateListener {
    fun onStart2()
    fun onEnd()
}
