/*
 * Produces growing retry delays from one counter. Each nextRetryInterval call advances the
 * counter, and clear resets it so the next delay is one second again.
 */
package com.edu.classroom.base.authorization.impl

import com.edu.classroom.base.authorization.RetryStrategy
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlin.math.pow

class IndexRetryStrategy(private val maxRetryInterval: Long) : RetryStrategy {

    private val counterDelegate = lazy { AtomicInteger() }

    // Exponential backoff in seconds (2^n, capped at maxRetryInterval), returned in milliseconds
    override fun nextRetryInterval(): Long {
        // The float is capped before the conversion to milliseconds. With maxRetryInterval 10,
        // calls give 1000, 2000, 4000, 8000, then 10000 from the fifth call onward.
        return min(2f.pow(getCounter().getAndIncrement()), maxRetryInterval.toFloat()).toLong() * 1000
    }

    override fun clear() {
        getCounter().set(0)
    }

    private fun getCounter(): AtomicInteger = counterDelegate.value
}
