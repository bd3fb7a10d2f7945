/*
 * BusMsgObserver that also observes a Lifecycle and cancels its bus subscription on ON_DESTROY. It
 * must be added to the lifecycle and subscribed to BusMsgBus separately.
 */
package com.edu.daliai.middle.common.bsframework.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class LifecycleBusMsgHandler<T : BusMsg> : BusMsgObserver<T>(), LifecycleObserver {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27658).isSupported) {
            return
        }
        // Only a live disposable is disposed and cleared, and one that is already disposed stays
        // in the field, so repeated calls do nothing further.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
            disposable = null
        }
    }
}
