/*
 * Start callback that does nothing, for callers needing no reaction when animation starts.
 */
package com.edu.classroom.base.ui.extension

object NoOpAnimationStartAction : () -> Unit {
    override fun invoke() {

    }
}
