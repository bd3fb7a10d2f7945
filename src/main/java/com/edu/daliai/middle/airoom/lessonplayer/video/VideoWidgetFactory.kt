/*
 * Builds a LessonVideoView and returns it as a LessonVideoWidget.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import android.content.Context

object VideoWidgetFactory {
    fun create(context: Context): LessonVideoWidget {
        return LessonVideoView(context)
    }
}
