/*
 * Unwraps a Result and passes its value, or null on failure, to the callback.
 */
package com.edu.classroom.message.fsm

class ResultCallbackConsumer<T>(private val callback: (T?) -> Unit) : io.reactivex.functions.Consumer<Result<*>> {

    override fun accept(t: Result<*>) {
        this.callback(t.getOrNull() as? T?)
    }
}
