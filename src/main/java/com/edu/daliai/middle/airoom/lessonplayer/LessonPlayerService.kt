/*
 * Implements ILessonPlayerService by supplying video widgets backed by this module's
 * SimpleLessonVideoWidget.
 */
package com.edu.daliai.middle.airoom.lessonplayer

import android.content.Context
import com.edu.daliai.middle.airoom.core.service.ILessonPlayerService
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.lessonplayer.video.SimpleLessonVideoWidget

class LessonPlayerService : ILessonPlayerService {

    /**
     * Always builds a new SimpleLessonVideoWidget for the context.
     */
    override fun produceVideoWidget(context: Context): IVideoWidget {
        // Nothing is cached or shared, so each caller gets its own widget.
        return SimpleLessonVideoWidget(context)
    }
}
