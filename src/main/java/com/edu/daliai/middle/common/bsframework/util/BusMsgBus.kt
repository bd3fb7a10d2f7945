/*
 * Process-wide bus where post pushes a BusMsg into one PublishSubject and subscribe attaches a
 * BusMsgObserver to it. Every subscriber sees every message and filters by type itself.
 */
package com.edu.daliai.middle.common.bsframework.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.subjects.PublishSubject

object BusMsgBus {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun subscribe(handler: BusMsgObserver<*>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(handler),
                this,
                changeQuickRedirect,
                false,
                27663
            ).isSupported
        ) {
            return
        }
        subject.subscribe(handler)
    }

    fun post(msg: BusMsg) {
        if (PatchProxy.proxy(
                arrayOf<Any>(msg),
                this,
                changeQuickRedirect,
                false,
                27664
            ).isSupported
        ) {
            return
        }
        subject.onNext(msg)
    }

    /**
     * A PublishSubject replays nothing, so a message posted before an observer subscribes never
     * reaches that observer. onNext delivers on the posting thread.
     */
    private val subject = PublishSubject.create<BusMsg>()

}
