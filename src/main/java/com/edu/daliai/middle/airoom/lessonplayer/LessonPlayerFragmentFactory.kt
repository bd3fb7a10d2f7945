/*
 * Maps a BusinessScene to the lesson player fragment that hosts it. Each call creates a new
 * fragment instance, and a scene without a mapping throws instead of falling back to a default.
 */
package com.edu.daliai.middle.airoom.lessonplayer

import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lessonplayer.homework.HomeworkLessonPlayerFragment
import com.edu.daliai.middle.airoom.lessonplayer.playback.PlaybackLessonPlayerFragment

class LessonPlayerFragmentFactory {

    fun createFragment(scene: BusinessScene): LessonPlayerFragment {
        return when (scene) {
            BusinessScene.Live -> {
                LiveLessonPlayerFragment()
            }
            // Self-study reuses the live fragment rather than having its own.
            BusinessScene.SelfStudy -> {
                LiveLessonPlayerFragment()
            }
            BusinessScene.Playback -> {
                PlaybackLessonPlayerFragment()
            }
            // Both homework states, doing and done, share one fragment class.
            BusinessScene.HomeworkDoing -> {
                HomeworkLessonPlayerFragment()
            }
            BusinessScene.HomeworkDone -> {
                HomeworkLessonPlayerFragment()
            }
            else -> throw IllegalArgumentException("场景出了些小问题：当前场景为" + scene.name)
        }
    }
}
