/*
 * Bound mutable property reference to PlayerImpl's position Observable; reads and writes go
 * through PlayerImpl's static getPositionObservable and setPositionObservable with the receiver
 * cast back.
 */
package com.edu.classroom.base.player

import io.reactivex.Observable
import kotlin.jvm.internal.MutablePropertyReference0Impl

class PlayerImplCurrentPositionReference(receiver: PlayerImpl) : MutablePropertyReference0Impl(receiver, PlayerImpl::class.java, "position", "getPosition()Lio/reactivex/Observable;", 0) {
    override fun get(): Any? {
        return PlayerImpl.getPositionObservable(receiver as PlayerImpl)
    }

    override fun set(value: Any?) {
        PlayerImpl.setPositionObservable(receiver as PlayerImpl, value as Observable<Int>)
    }
}
