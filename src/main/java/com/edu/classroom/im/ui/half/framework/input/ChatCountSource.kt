package com.edu.classroom.im.ui.half.framework.input

/**
 * Asks the chat list source to keep its item count safe for the list being shown.
 */
interface ChatCountSource {
    fun ensureSafe(safe: Boolean)
}
