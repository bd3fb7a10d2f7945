/*
 * Turns a successful interactive-status reply into an onLoad call that carries the reply's status
 * and no error.
 */
package com.edu.classroom.courseware

import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.InteractiveStatusInfo
import io.reactivex.functions.Consumer

class InteractiveStatusCallback<T>(
    private val onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit
) : Consumer<T> {
    override fun accept(rsp: T) {
        // The unchecked cast throws ClassCastException if the stream emits any other type; a null
        // reply gives a null status.
        onInteractiveStatus(rsp as GetInteractiveStatusResponse?)
    }

    private fun onInteractiveStatus(rsp: GetInteractiveStatusResponse?) {
        onLoad.invoke(rsp?.status, null)
    }
}
