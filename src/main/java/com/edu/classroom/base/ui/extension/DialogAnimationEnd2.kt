package com.edu.classroom.base.ui.extension

/**
 * A shared no-op callback; invoking it does nothing.
 */
internal object DialogAnimationEnd2 : () -> Unit {

    override fun invoke() {
    }
}
