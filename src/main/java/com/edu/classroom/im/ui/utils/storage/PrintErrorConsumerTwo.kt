/*
 * Error consumer that prints each received throwable's stack trace.
 */
package com.edu.classroom.im.ui.utils.storage

import io.reactivex.functions.Consumer

object PrintErrorConsumerTwo : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
