package com.edu.classroom.base.utils

import com.ss.android.common.b.a_2

/**
 * Reports a classroom event from a view that has no injected sink straight to the app log.
 */
object EventLogger {
    @JvmStatic
    fun onEvent(event: String, params: Map<String, Any>) {
        a_2.a(event, params)
    }
}
