package com.edu.classroom.im.ui.view.attention

/**
 * A view that plays one attention notice: show() runs its entrance and, later, its own exit.
 */
interface AttentionDisplay {
    fun show()
}
