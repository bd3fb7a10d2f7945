/*
 * Cancel callback that does nothing, for callers needing no reaction to cancellation.
 */
package com.edu.classroom.base.ui.extension

object NoOpAnimationCancelAction : () -> Unit {
    override fun invoke() {

    }
}
