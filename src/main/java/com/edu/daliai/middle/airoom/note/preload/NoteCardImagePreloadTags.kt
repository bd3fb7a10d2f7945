/*
 * Log titles that tag note card image preload events.
 */
package com.edu.daliai.middle.airoom.note.preload

import com.bytedance.eai.monitor.LogTitles

object NoteCardImagePreloadTags : LogTitles {
    override fun getTitles(): Array<String> = arrayOf("note_card", "image")
}
