/*
 * Adapts a no-argument callback into a Throwable handler that ignores the error it receives.
 */
package com.edu.classroom.teach

class SaveViewShotFailHandler(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onFail.invoke()
    }
}
