/*
 * Creates threads with the default factory's setup but renames each one baseName-N, where N counts
 * from 0 for each factory instance, for example "io-0" then "io-1".
 */
package com.edu.classroom.base.thread

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(baseName: String) : ThreadFactory {

    private val delegate: ThreadFactory = Executors.defaultThreadFactory()
    private val namePrefix = baseName
    private val threadCount = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val thread = delegate.newThread(runnable)
        // getAndIncrement is atomic, so concurrent calls never get the same number.
        thread.name = "$namePrefix-${threadCount.getAndIncrement()}"
        return thread
    }
}
