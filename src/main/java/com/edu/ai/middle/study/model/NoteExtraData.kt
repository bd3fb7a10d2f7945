/*
 * Serializable value holder that groups a note's identifiers, a timestamp and two flags.
 */
package com.edu.ai.middle.study.model

import java.io.Serializable

data class NoteExtraData(val banJiId: String, val keCiId: String, val noteId: String, val roomId: String, val aiAiWareId: String, val time: Long, val couldPlay: Boolean, val isMine: Boolean) : Serializable
