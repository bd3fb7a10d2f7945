/*
 * Lazily creates one shared single-thread executor named classroom-single-thread. It also creates
 * a coroutine dispatcher backed by that same executor, so work sent through either one runs in
 * order on that one thread.
 */
package com.edu.classroom.base.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

private val executorLazy = lazy {
    return@lazy Executors.newSingleThreadExecutor { r: Runnable? ->
        Thread(
            r,
            "classroom-single-thread"
        )
    }
}

private val dispatcherLazy = lazy {
    return@lazy singleThreadExecutor.asCoroutineDispatcher()
}
val singleThreadExecutor: Executor
    get() = executorLazy.value
val dispatcher: CoroutineDispatcher
    get() = dispatcherLazy.value
