/*
 * Relays a Boolean to every registered BooleanListener. Because it is itself a BooleanListener,
 * whoever calls onChanged has the value passed on in registration order. Listeners are kept in a
 * copy-on-write list, and there is one instance per ClassroomUiScope.
 */
package com.edu.classroom.tools.events

import com.edu.classroom.base.di.ClassroomUiScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * 事件分发器，主动分发事件
 *
 */
@ClassroomUiScope
class BooleanEventDispatcher @Inject constructor() : ListenerRegistry, BooleanListener {

    /**
     * 分发结果
     *
     * @param arg
     */
    override fun onChanged(arg: Boolean) {
        // The Boolean is boxed as a Byte, 1 or 0, in the proxy's argument array.
        if (PatchProxy.proxy(arrayOf<Any>((if (arg) 1 else 0).toByte()), this, quickRedirect, false, 22911).isSupported) {
            return
        }
        // The loop iterates over a snapshot of the list. A listener that adds or removes listeners
        // inside onChanged therefore does not change the current pass.
        listeners.forEach { listener ->
            listener.onChanged(arg)
        }
    }

    // region listener
    private val listeners = CopyOnWriteArrayList<BooleanListener>()


    override fun addListener(listener: BooleanListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, quickRedirect, false, 22912).isSupported) {
            return
        }
        // addIfAbsent makes a repeated registration a no-op, so each listener is called once per
        // change.
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: BooleanListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, quickRedirect, false, 22913).isSupported) {
            return
        }
        listeners.remove(listener)
    }
    // endregion

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
