/*
 * Holds an InteractiveToaster weakly; monitor is null when nothing is held or the object was
 * collected.
 */
package com.edu.classroom.courseware.api.interactive

import java.lang.ref.WeakReference

object InteractiveMonitorHolder {
    private var monitorRef: WeakReference<InteractiveToaster>? = null

    val monitor: InteractiveToaster?
        get() = monitorRef?.get()
}
