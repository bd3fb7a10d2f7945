/*
 * Accepts any Throwable and does nothing with it, swallowing subscribers' stream errors.
 */
package com.edu.daliai.middle.linkmic

import io.reactivex.functions.Consumer

object NoopErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        handleError(t)
    }

    private fun handleError(err: Throwable) {

    }
}
