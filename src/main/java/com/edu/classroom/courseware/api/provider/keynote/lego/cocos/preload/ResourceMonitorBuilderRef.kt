/*
 * Exposes ResourceMonitor's builder property as a mutable property reference bound to one monitor,
 * so it can be read and written through the KProperty API.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import androidx.core.app.NotificationCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ResourceMonitorBuilderRef internal constructor(monitor: ResourceMonitor?) : MutablePropertyReference0Impl(monitor, ResourceMonitor::class.java, "builder", "getBuilder()Landroidx/core/app/NotificationCompat\$Builder;", 0) {
    override fun get(): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7564)
        // Reads builder from the bound monitor; a null or foreign receiver fails the cast.
        return if (result.isSupported) {
            result.result
        } else (receiver as ResourceMonitor).builder
    }

    override fun set(value: Any?) {
        // set accepts only a NotificationCompat.Builder; any other value, null included, fails the
        // cast before anything is assigned.
        if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7565).isSupported) {
            return
        }
        (receiver as ResourceMonitor).builder = value as NotificationCompat.Builder
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
