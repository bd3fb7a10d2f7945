/*
 * Lets callers read and write a ClassroomConfig2.Builder's _geckoConfig as a KMutableProperty0.
 * Both get and set first offer the call to PatchProxy, which can take it over.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [ClassroomConfig2.Builder._geckoConfig]. */
internal class BuilderGeckoConfigProperty(owner: ClassroomConfig2.Builder) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig2.Builder::class.java,
    "_geckoConfig",
    "get_geckoConfig\$base_release()Lcom/edu/drariza/base/config/GeckoConfig;",
    0
) {
    /**
     * Returns the patch result when isSupported; otherwise it reads the field from the cast
     * receiver.
     */
    override fun get(): Any? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3026)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig2.Builder)._geckoConfig
        }
    }

    /**
     * The value is cast to GroupConfig. The write happens only without a patch, and a null or
     * other type throws before anything is stored.
     */
    override fun set(value: Any?) {
        val args = arrayOf(value)
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3027).isSupported) {
            (receiver as ClassroomConfig2.Builder)._geckoConfig = (value as GroupConfig?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
