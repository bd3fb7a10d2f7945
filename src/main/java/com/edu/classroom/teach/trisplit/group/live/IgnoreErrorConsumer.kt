/*
 * Swallows any Throwable so an RxJava error callback can be given a handler that does nothing.
 */
package com.edu.classroom.teach.trisplit.group.live

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ignoreError(t)
    }

    fun ignoreError(e: Throwable) {
        // no-op
    }
}
