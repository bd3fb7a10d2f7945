/*
 * Logger for the note area, bound to the lesson tracker and labelled with NoteAreaKeys titles.
 */
package com.edu.daliai.middle.airoom.note.area

import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

object NoteAreaProvider : AimRoomLogger(LessonTracker.tracker) {

    override fun getLogTitle(): LogTitles = NoteAreaKeys
}
