/*
 * Checks each event against the subclass's allowedEvents list, adds shared platform, version and
 * room id parameters, and forwards the bundle to a_2.a.
 */
package com.edu.classroom.base.event

import android.os.Bundle

import com.edu.classroom.base.config.ClassroomConfig2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.b.a_2

abstract class BaseEventReporter : EventSink {

    override fun onEvent(event: String, bsl: Bundle?) {
        if (PatchProxy.proxy(arrayOf(event, bsl), this, changeQuickRedirect, false, 2833).isSupported) {
            return
        }
        // Events missing from allowedEvents are dropped without any notice.
        if (allowedEvents.contains(event)) {
            (bsl ?: Bundle()).apply {
                putString("_param_class_platform", "class")
                putString("sdk_version", "0.0.1")
                putString("room_id", ClassroomConfig2.get().primaryText)
            }.let { bundle ->
                a_2.a(event, bundle)
            }
        }
    }

    abstract val allowedEvents: List<String>

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
