/*
 * Callbacks for an enter result of any type, the player's end, and opening the note list with an
 * optional RoomCallback.
 */
package com.edu.daliai.middle.airoom.lessonplayer.listener

import com.edu.daliai.middle.airoom.core.room.RoomCallback

interface PlayerListener {
    fun onPlayerEnterResult(result: Any)
    fun onPlayerEnd()
    fun openNoteList(roomCallback: RoomCallback?)
}
