/*
 * Error callback that silently discards every Throwable passed to it.
 */
package com.edu.classroom.pk.core.classmode

object IgnoreErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        // Ignore the error
    }
}
