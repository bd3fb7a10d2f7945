package com.edu.classroom.base.config

import com.edu.classroom.base.sdkmonitor.MonitorConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound mutable reference to [ClassroomConfig2.Builder._qualityConfig]. */
internal class BuilderQualityConfigProperty(owner: ClassroomConfig2.Builder) : MutablePropertyReference0Impl(
    owner,
    ClassroomConfig2.Builder::class.java,
    "_qualityConfig",
    "get_qualityConfig\$base_release()Lcom/edu/drariza/base/sdkmonitor/MonitorConfig;",
    0
) {
    override fun get(): Any? {
        // When a patch handles this call, its result replaces the read of the builder's quality
        // config.
        val patchResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 3032)
        return if (patchResult.isSupported) {
            patchResult.result
        } else {
            (receiver as ClassroomConfig2.Builder)._qualityConfig
        }
    }

    override fun set(value: Any?) {
        val args = arrayOf(value)
        // The field is written only when no patch handles the call. Null fails the !! and a
        // non-MonitorConfig value fails the cast, so the old value stays in place.
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 3033).isSupported) {
            (receiver as ClassroomConfig2.Builder)._qualityConfig = (value as MonitorConfig?)!!
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
