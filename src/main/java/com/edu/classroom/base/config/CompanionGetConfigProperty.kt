/*
 * Lets callers read and write the config property of ClassroomConfig.Companion as a
 * KMutableProperty0. get and set first offer the call to PatchProxy, and it targets the same
 * property as CompanionInitializeConfigProperty.
 */
package com.edu.classroom.base.config

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to the companion's lateinit [ClassroomConfig.Companion.config]. */
internal class CompanionGetConfigProperty(owner: ClassroomConfig.Companion) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig.Companion::class.java,
    "config",
    "getConfig()Lcom/edu/drariza/base/config/ClassroomConfig;",
    0
) {
    /**
     * Returns the patch result when isSupported; otherwise it reads config from the companion
     * receiver.
     */
    override fun get(): Any? {
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3044)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig.Companion).config
        }
    }

    /**
     * Writes only when no patch handles the call. A null fails the !! and a non-ClassroomConfig
     * value fails the cast, so neither is stored.
     */
    override fun set(value: Any?) {
        val args = arrayOf(value)
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3045).isSupported) {
            (receiver as ClassroomConfig.Companion).config = (value as ClassroomConfig?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
