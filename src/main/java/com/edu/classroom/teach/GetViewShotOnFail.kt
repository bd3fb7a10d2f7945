/*
 * Adapts a no-argument failure action to a Throwable handler, ignoring the error.
 */
package com.edu.classroom.teach

class GetViewShotOnFail(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onFail.invoke()
    }
}
