/*
 * An RxJava Predicate over ticks whose answer is read from a shared Ref.BooleanRef on every test.
 * Setting element from elsewhere therefore changes filtering without rebuilding the stream. A
 * patch installed through PatchProxy may supply the answer instead.
 */
package com.edu.classroom.tools.grouping.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Predicate
import kotlin.jvm.internal.Ref

/**
 * 标志为 true 时才放行 tick
 */
class TickFilterAlt<T>(private val enabled: Ref.BooleanRef) : Predicate<Long> {
    override fun test(tick: Long): Boolean {
        val result = PatchProxy.proxy(arrayOf(tick), this, changeQuickRedirect, false, 22742)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        return enabled.element
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
