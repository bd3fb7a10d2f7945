/*
 * Keeps a LinkedList that only the synchronized methods touch, so adds, removals and filtered
 * removals from different threads never overlap. removeWhere calls remove under the same lock,
 * which is reentrant.
 */
package com.edu.daliai.middle.common.tools.external

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedList

class SafeList<T> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val items = LinkedList<T>()

    @Synchronized
    fun addFirst(item: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 29804).isSupported) {
            return
        }
        items.addFirst(item)
    }

    @Synchronized
    fun remove(item: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 29805).isSupported) {
            return
        }
        items.remove(item)
    }

    @Synchronized
    fun removeWhere(action: ((item: T) -> Boolean)) {
        if (PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 29806).isSupported) {
            return
        }
        // Iterate over a copy so items can be removed while looping
        for (item in items.clone() as LinkedList<T>) {
            if (action(item)) {
                // remove drops only the first equal element, but each duplicate appears again in
                // the copy. So [a, b, a] with a predicate matching a ends as [b].
                remove(item)
            }
        }
    }
}
