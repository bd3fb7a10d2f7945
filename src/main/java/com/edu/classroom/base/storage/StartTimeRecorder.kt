/*
 * On subscription, writes the current millisecond time into the LongRef that DurationLogger reads
 * on success. Each get makes a fresh LongRef, so concurrent gets keep separate start times.
 */
package com.edu.classroom.base.storage

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class StartTimeRecorder(private val startTime: Ref.LongRef) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        recordStartTime(t)
    }

    private fun recordStartTime(d: Disposable?) {
        startTime.element = System.currentTimeMillis()
    }
}
