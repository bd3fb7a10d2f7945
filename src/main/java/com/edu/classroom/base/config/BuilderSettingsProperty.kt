package com.edu.classroom.base.config

import com.edu.classroom.base.setting.CacheConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [ClassroomConfig2.Builder._settings]. */
internal class BuilderSettingsProperty(owner: ClassroomConfig2.Builder) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig2.Builder::class.java,
    "_settings",
    "get_settings\$base_release()Lcom/edu/drariza/base.setting.CacheConfig;",
    0
) {
    override fun get(): Any? {
        // When a patch handles this call, its result is returned and the builder field is never
        // read.
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3021)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig2.Builder)._settings
        }
    }

    override fun set(value: Any?) {
        val args = arrayOf(value)
        // A patch that handles the call skips the assignment. Otherwise a null value throws,
        // because the cast targets non-null CacheConfig, and any other type throws
        // ClassCastException.
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3022).isSupported) {
            (receiver as ClassroomConfig2.Builder)._settings = (value as CacheConfig)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
