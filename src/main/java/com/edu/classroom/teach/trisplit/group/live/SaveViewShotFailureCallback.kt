/*
 * Adapts a no-argument failure handler to a throwable callback, ignoring the throwable.
 */
package com.edu.classroom.teach.trisplit.group.live

class SaveViewShotFailureCallback(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        onFail()
    }
}
