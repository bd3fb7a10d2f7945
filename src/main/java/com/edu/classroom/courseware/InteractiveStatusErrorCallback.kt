/*
 * Sends a failed interactive-status request to the shared onLoad callback, with a null status and
 * the Throwable as the error.
 */
package com.edu.classroom.courseware

import edu.drariza.page.InteractiveStatusInfo
import io.reactivex.functions.Consumer

class InteractiveStatusErrorCallback<T>(
    private val onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit
) : Consumer<T> {

    override fun accept(rsp: T) {
        onInteractiveStatusError(rsp as Throwable)
    }

    private fun onInteractiveStatusError(exception: Throwable) {
        onLoad.invoke(null, exception)
    }
}
