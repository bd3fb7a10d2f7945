package com.edu.classroom.doodle.model.shapes

import edu.drariza.board.Text

/** Reads a board text action's text. */
object TextConverter {
    fun convert(text: Text?): String? = text?.text
}
