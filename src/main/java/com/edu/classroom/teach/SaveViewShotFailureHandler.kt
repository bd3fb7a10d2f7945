/*
 * Wraps onFail as a Throwable handler and discards the error itself.
 */
package com.edu.classroom.teach

internal class SaveViewShotFailureHandler(
    private val onFail: () -> Unit
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        onFail()
    }
}
