package com.edu.classroom.im.ui.view.attention

/**
 * Stages of one attention display.
 */
interface AttentionListener {
    fun onShowStart() {}

    fun onShowEnd() {}

    fun onDismissStart() {}

    fun onDismissEnd() {}
}
