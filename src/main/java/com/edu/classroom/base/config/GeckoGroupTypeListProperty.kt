/*
 * Lets callers read and write a GroupConfig.Builder's groupTypeList as a KMutableProperty0. Both
 * get and set first offer the call to PatchProxy, which can take it over.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [GroupConfig.Builder.groupTypeList]. */
internal class GeckoGroupTypeListProperty(owner: GroupConfig.Builder) : MutablePropertyReference0Impl(
    owner,
    GroupConfig.Builder::class.java,
    "groupTypeList",
    "getGroupTypeList()Ljava/util/List;",
    0
) {
    /**
     * Returns the patch result when isSupported; otherwise it reads the list from the cast
     * receiver.
     */
    override fun get(): Any? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3061)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as GroupConfig.Builder).groupTypeList
        }
    }

    /**
     * Because of erasure, the List<Nothing> cast checks only that the value is a List, and its
     * elements are not checked when stored. A null fails the !!.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        val args = arrayOf(value)
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3062).isSupported) {
            (receiver as GroupConfig.Builder).groupTypeList = (value as List<Nothing>?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
