/*
 * Wraps onFail as a Throwable handler and ignores the error.
 */
package com.edu.classroom.teach

internal class ViewShotFailureHandler(
    private val onFail: () -> Unit
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        onFail()
    }
}
