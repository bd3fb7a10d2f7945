/*
 * Declares listener subscription for a room and fsm type, optionally narrowed by group and key;
 * each subscription returns a Disposable to end it.
 */
package com.edu.classroom.message.fsm

import io.reactivex.disposables.Disposable

interface FsmListenerRegistry {
    fun <A> subscribe(roomId: String, fsmType: String, listener: (A) -> Unit): Disposable

    fun <A, B, C> subscribe(
        roomId: String,
        fsmType: String,
        groupId: String,
        key: String,
        listener: (A, B, C) -> Unit
    ): Disposable
}
