package com.edu.classroom.courseware.helper

import java.util.concurrent.CountDownLatch

/** A value handed from a camera callback to the thread waiting for it: get() blocks until setResult. */
class SyncFuture<T> {
    private val done = CountDownLatch(1)

    @Volatile
    private var result: T? = null

    fun setResult(value: T?) {
        result = value
        done.countDown()
    }

    fun get(): T? {
        done.await()
        return result
    }
}
