/*
 * Unpacks each pair into a two-argument callback, casting each element.
 */
package com.edu.classroom.message.fsm

class PairCallbackConsumer<A, B>(private val callback: (A?, B?) -> Unit) : io.reactivex.functions.Consumer<Pair<*, *>> {

    override fun accept(t: Pair<*, *>) {
        this.callback(t.first as? A?, t.second as? B?)
    }
}
