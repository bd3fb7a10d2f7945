/*
 * Adapts an Rx consumer of Triples to a three-argument callback, unchecked-casting each element to
 * its parameter type.
 */
package com.edu.classroom.message.fsm

import io.reactivex.functions.Consumer
import kotlin.Triple

internal class TripleConsumer<A, B, C>(
    val subscriber: (A, B, C) -> Unit
) :
    Consumer<Triple<Any?, Any?, Any?>> {
    override fun accept(it: Triple<Any?, Any?, Any?>) {
        subscriber(it.first as A, it.second as B, it.third as C)
    }
}
