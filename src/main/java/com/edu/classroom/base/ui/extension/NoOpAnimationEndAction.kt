/*
 * End callback that does nothing, for callers needing no reaction when animation ends.
 */
package com.edu.classroom.base.ui.extension

object NoOpAnimationEndAction : () -> Unit {
    override fun invoke() {
    }
}
