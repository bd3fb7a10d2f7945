/*
 * Adapts an Rx Result consumer to a one-argument callback, passing the possibly-null value
 * unwrapped.
 */
package com.edu.classroom.message.fsm

import io.reactivex.functions.Consumer
import kotlin.Result

internal class ResultConsumer<A>(val subscriber: (A) -> Unit) : Consumer<Result<Any?>> {
    override fun accept(it: Result<Any?>) {
        @Suppress("UNCHECKED_CAST") subscriber(it.getOrNull() as A)
    }
}
