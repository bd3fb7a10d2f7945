/*
 * Used for Live and SelfStudy scenes; adds no behaviour of its own.
 */
package com.edu.daliai.middle.airoom.lessonplayer

class LiveLessonPlayerFragment : com.edu.daliai.middle.airoom.lessonplayer.LessonPlayerFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
