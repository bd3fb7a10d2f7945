/*
 * Contract for subscribing to decoded FSM fields: decoders are registered per field key, and
 * callbacks receive DecodedField values for one key or a pair of keys.
 */
package com.edu.classroom.message.fsm

import io.reactivex.disposables.Disposable

interface FsmSubscriber {

    fun registerDecoder(fieldKey: String, decoder: FieldDecoder<*, *>)

    /**
     * The caller chooses A and B, bounded only by DecodedField, so the compiler does not check
     * them against the registered decoders.
     */
    fun <A : DecodedField, B : DecodedField> subscribe(
        tag: String,
        firstKey: String,
        secondKey: String,
        onUpdate: (A, B) -> Unit
    ): Disposable

    fun <A : DecodedField, B : DecodedField> subscribeSticky(
        tag: String,
        firstKey: String,
        secondKey: String,
        onUpdate: (A, B) -> Unit
    ): Disposable

    fun <A : DecodedField> subscribe(
        tag: String,
        key: String,
        onUpdate: (A) -> Unit
    ): Disposable

    fun <A : DecodedField> subscribeSticky(
        tag: String,
        key: String,
        onUpdate: (A) -> Unit
    ): Disposable

}
