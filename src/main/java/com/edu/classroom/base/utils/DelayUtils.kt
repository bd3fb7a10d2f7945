/*
 * Adds an optional random wait before a Single is subscribed, with the bound read from the
 * classroom settings.
 */
package com.edu.classroom.base.utils

import com.edu.classroom.base.config.ClassroomConfig2
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import java.util.concurrent.TimeUnit

fun getRandomDelay(): Long {
    // The limit is clamped to 0..6000 ms; e.g. a limit of 10000 gives 0 to 5999 ms, and a limit of
    // 0 or less gives no wait.
    return (Math.random() * ClassroomConfig2.getInstance().settings.randomDelayLimit.invoke().coerceAtLeast(0).coerceAtMost(6000)).toLong()
}

fun <T> Single<T>.delaySubscriptionIfNecessary(): Single<T> {
    return compose(DelaySubscription<T>())
}

private class DelaySubscription<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> {
        // The wait is drawn once, when compose runs, so every subscription to the result waits the
        // same time.
        val delay = getRandomDelay()
        if (delay > 0L) {
            return upstream.delaySubscription(delay, TimeUnit.MILLISECONDS)
        }
        return upstream
    }
}
