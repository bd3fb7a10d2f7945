/*
 * Lets callers read and write a ClassroomConfig2.Builder's _urlRouter, a three-argument function,
 * as a KMutableProperty0. Both get and set first offer the call to PatchProxy.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [ClassroomConfig2.Builder._urlRouter]. */
internal class BuilderUrlRouterProperty(owner: ClassroomConfig2.Builder) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig2.Builder::class.java,
    "_urlRouter",
    "get_urlRouter\$base_release()Lkotlin/jvm/functions/Function3;",
    0
) {
    /**
     * Returns the patch result when isSupported; otherwise it reads the field from the cast
     * receiver.
     */
    override fun get(): Any? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3023)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig2.Builder)._urlRouter
        }
    }

    /**
     * Because of erasure, the Function3 cast checks only that the value takes three arguments, not
     * the argument or return types. A null fails the !!, and a handled patch skips the write.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        val args = arrayOf(value)
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3024).isSupported) {
            (receiver as ClassroomConfig2.Builder)._urlRouter =
                (value as Function3<Any?, Any?, Any?, Nothing>?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
