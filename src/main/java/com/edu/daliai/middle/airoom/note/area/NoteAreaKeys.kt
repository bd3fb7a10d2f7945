/*
 * Extends the shared service component keys with this module's key, building the combined array
 * once.
 */
package com.edu.daliai.middle.airoom.note.area

import com.edu.daliai.middle.airoom.core.util.ServiceComponentKeys

object NoteAreaKeys : ServiceComponentKeys() {
    /**
     * Null until the first getTitles call, then holds the combined array.
     */
    private var cachedKeys: Array<String>? = null

    // Parent keys plus this module's own, built once
    @Synchronized
    override fun getTitles(): Array<String> {
        cachedKeys?.let { return it }
        val keys = super.getTitles() + arrayOf("note_area")
        cachedKeys = keys
        return keys
    }
}
