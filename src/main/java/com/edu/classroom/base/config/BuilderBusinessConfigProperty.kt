/*
 * Lets callers read and write a ClassroomConfig2.Builder's _businessConfig as a KMutableProperty0.
 * Both get and set first offer the call to PatchProxy, which can take it over.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [ClassroomConfig2.Builder._businessConfig]. */
internal class BuilderBusinessConfigProperty(owner: ClassroomConfig2.Builder) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig2.Builder::class.java,
    "_businessConfig",
    "get_businessConfig\$base_release()Lcom/edu/drariza/base/config/BusinessConfig;",
    0
) {
    /**
     * Returns the patch result when isSupported; otherwise it casts the receiver to the builder
     * and reads the field.
     */
    override fun get(): Any? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3030)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig2.Builder)._businessConfig
        }
    }

    /**
     * Writes only when no patch handles the call. A null fails the !! and a non-BusinessConfig
     * value fails the cast, so neither is stored.
     */
    override fun set(value: Any?) {
        val args = arrayOf(value)
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3031).isSupported) {
            (receiver as ClassroomConfig2.Builder)._businessConfig = (value as BusinessConfig?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
