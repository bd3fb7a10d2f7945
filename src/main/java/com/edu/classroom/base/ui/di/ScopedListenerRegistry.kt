/*
 * Keeps listeners in an insertion-ordered list and calls onEvent on each of them when
 * notifyListeners runs. It is injectable through its empty constructor and is marked with the
 * classroom UI scope.
 */
package com.edu.classroom.base.ui.di

import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry.Listener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

@ClassroomUiScope
class ScopedListenerRegistry @Inject constructor() : LifecycleListenerRegistry {
    /**
     * Duplicates are allowed. Adding the same listener twice makes it fire twice, and
     * removeListener drops only its first occurrence.
     */
    private val listeners: MutableList<Listener> = mutableListOf()
    override fun addListener(listener: Listener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 4232).isSupported) {
            return
        }

        listeners.add(listener)
    }

    override fun removeListener(listener: Listener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 4233).isSupported) {
            return
        }

        listeners.remove(listener)
    }

    override fun notifyListeners() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4231).isSupported) {
            return
        }

        // The loop runs over a copy, so a listener may add or remove listeners from inside onEvent
        // without a ConcurrentModificationException. Such changes apply from the next notification
        // on.
        listeners.toList().forEach { it.onEvent() }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
