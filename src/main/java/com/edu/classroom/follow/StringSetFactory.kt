/*
 * Supplies a new, empty, mutable set of strings on each invocation, typed as a read-only Set. A
 * patched result must be a MutableSet, or the cast fails.
 */
package com.edu.classroom.follow

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal object StringSetFactory : () -> Set<String> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Set<String> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9763)
        if (result.isSupported) {
            return result.result as MutableSet<String>
        }
        return mutableSetOf()
    }
}
