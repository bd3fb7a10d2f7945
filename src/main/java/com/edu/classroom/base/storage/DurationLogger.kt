/*
 * Logs the milliseconds from the time StartTimeRecorder stored at subscribe to a successful local
 * get, e.g. 1000 then 1250 logs 250.
 */
package com.edu.classroom.base.storage

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class DurationLogger(private val startTime: Ref.LongRef) : Consumer<Any?> {
    override fun accept(success: Any?) {
        RepoLogger.log(" (local - get) load success in ${System.currentTimeMillis() - startTime.element}")
    }
}
