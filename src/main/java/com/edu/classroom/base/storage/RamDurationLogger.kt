/*
 * When a RAM get succeeds, logs the milliseconds elapsed since the time RamStartTimeRecorder
 * stored in the shared LongRef.
 */
package com.edu.classroom.base.storage

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class RamDurationLogger(private val startTime: Ref.LongRef) : Consumer<Any?> {
    override fun accept(success: Any?) {
        RepoLogger.log(" (ram - get - duration) get success in ${System.currentTimeMillis() - startTime.element}")
    }
}
