package com.edu.daliai.middle.airoom.lesson

/**
 * Names the lesson resources under the groups the lesson files use; each member is the id in R.
 */
object LessonR {
    object id {
        @JvmField val playProcess: Int = R.id.playProcess
        @JvmField val switchSelectedImageView: Int = R.id.switchSelectedImageView
        @JvmField val tripleSpeed: Int = R.id.tripleSpeed
    }

    object layout {
        @JvmField val lesson_layout_playback_gesture_long_press: Int = R.layout.lesson_layout_playback_gesture_long_press
        @JvmField val lesson_layout_playback_gesture_seek: Int = R.layout.lesson_layout_playback_gesture_seek
        @JvmField val lesson_switch_item_layout: Int = R.layout.lesson_switch_item_layout
    }

    object styleable {
        @JvmField val Lesson_SwitchItemView: IntArray = R.styleable.Lesson_SwitchItemView
        @JvmField val Lesson_SwitchItemView_switchSelected: Int = R.styleable.Lesson_SwitchItemView_switchSelected
    }
}
