/*
 * Measures time since start() by subtracting the captured Clock.now() reading from a later one, in
 * Clock's unit.
 */
package belvanex.foundation.utils

import belvanex.foundation.concurrent.time.Clock

class Stopwatch(private val startTime: Long) {

    companion object {

        fun start(): Stopwatch {
            return Stopwatch(Clock.now())
        }

    }

    fun elapsed(): Long {
        return Clock.now() - startTime
    }

}
