/*
 * Rx error consumer that casts each item to Throwable, then runs the callback, ignoring the error.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val callback: () -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        handleError(t as Throwable)
    }

    fun handleError(@Suppress("UNUSED_PARAMETER") e: Throwable) {
        callback()
    }

}
