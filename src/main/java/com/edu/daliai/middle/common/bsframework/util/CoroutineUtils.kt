/*
 * Coroutine helpers: retry reruns a suspending block until it succeeds or runs out of attempts,
 * safeLaunch starts a coroutine whose exceptions are logged instead of propagated, and safelyCall
 * turns an action's exceptions into listener codes.
 */
package com.edu.daliai.middle.common.bsframework.util

import com.edu.daliai.middle.common.bsframework.net.AiException
import com.edu.daliai.middle.common.tools.log.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 协程操作工具类
 */

suspend fun <T> retry(times: Int, block: suspend () -> T): T {
    var retry = 1
    // No attempt allowed: there is no failure to rethrow
    if (retry > times) throw NullPointerException()
    while (true) {
        try {
            return block.invoke()
        } catch (e: Throwable) {
            // The counter is compared before it is incremented, so times = 3 runs attempts 1, 2
            // and 3 and rethrows only the third failure, while earlier failures are dropped.
            if (retry++ == times) throw e
        }
    }
}

fun CoroutineScope.safeLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(context, start) {
        try {
            block.invoke(this)
        } catch (e: Exception) {
            Logger2.error("Ai", "CoroutineScope.safeLaunch", e)
        }
    }
}

// Runs the action and reports any failure to the listener as (code, message)
fun CallbackHolder.safelyCall() {
    try {
        action.invoke()
    } catch (e: AiException) {
        listener.invoke(e.code, e.message ?: "")
    } catch (e: Exception) {
        // Failures other than AiException are reported with code 1, and a null message becomes an
        // empty string.
        listener.invoke(1, e.message ?: "")
    }
}
