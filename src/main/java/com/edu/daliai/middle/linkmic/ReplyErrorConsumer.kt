/*
 * Error consumer for that same request; accept forwards to onReplyFailure, which does nothing with
 * the error.
 */
package com.edu.daliai.middle.linkmic

import io.reactivex.functions.Consumer

object ReplyErrorConsumer : Consumer<Throwable> {
    fun onReplyFailure(exception: Throwable) {
    }

    override fun accept(error: Throwable) {
        onReplyFailure(error)
    }
}
