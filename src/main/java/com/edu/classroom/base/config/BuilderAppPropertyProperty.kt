/*
 * Lets callers read and write a ClassroomConfig2.Builder's _appProperty as a KMutableProperty0.
 * Both get and set first offer the call to PatchProxy, which can take it over.
 */
package com.edu.classroom.base.config

import com.edu.classroom.base.appproperty.AppProperty
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [ClassroomConfig2.Builder._appProperty]. */
internal class BuilderAppPropertyProperty(owner: ClassroomConfig2.Builder) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig2.Builder::class.java,
    "_appProperty",
    "get_appProperty\$base_release()Lcom/edu/drariza/base/appproperty/AppProperty;",
    0
) {
    /**
     * Returns the patch result when isSupported; otherwise it casts the bound receiver to the
     * builder and reads the field.
     */
    override fun get(): Any? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3036)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig2.Builder)._appProperty
        }
    }

    /**
     * Writes only when no patch handles the call. A null fails the !! and a non-AppProperty value
     * fails the cast, so neither is stored.
     */
    override fun set(value: Any?) {
        val args = arrayOf(value)
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3037).isSupported) {
            (receiver as ClassroomConfig2.Builder)._appProperty = (value as AppProperty?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
