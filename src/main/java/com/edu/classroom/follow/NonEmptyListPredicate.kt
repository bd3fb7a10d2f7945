/*
 * Filters lists of recorded audio buffers, letting through only lists with at least one buffer.
 * test delegates to isNotEmpty, so Rx filters and direct callers share the same patchable check.
 */
package com.edu.classroom.follow

import com.edu.classroom.base.record.BufferPool
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import io.reactivex.functions.Predicate

internal object NonEmptyListPredicate : Predicate<List<BufferPool.Buffer>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun test(t: List<BufferPool.Buffer>): Boolean {
        return isNotEmpty(t)
    }

    fun isNotEmpty(bytes: List<BufferPool.Buffer>): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(bytes), this, changeQuickRedirect, false, 9768)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // An empty list yields false; a list with one or more buffers, even empty ones, yields
        // true.
        return bytes.size > 0
    }
}
