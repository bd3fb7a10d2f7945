/*
 * Shared callback that does nothing, usable wherever an animation-end lambda is required.
 */
package com.edu.classroom.base.ui.extension

internal object NoOpDialogAnimationEnd : () -> Unit {

    override fun invoke() {
    }
}
