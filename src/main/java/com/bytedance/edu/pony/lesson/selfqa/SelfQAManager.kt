/*
 * Holds one process-wide self-answer session in a singleton: start time, attempt count, finish and
 * animation flags, and references to the current SelfAnswer and tracker.
 */
package com.bytedance.edu.pony.lesson.selfqa

import com.edu.daliai.middle.airoom.core.AnalyticsTracker

object SelfQAManager {
    var finished = false
        private set

    var startTime: Long = 0L
    var selfAnswer: SelfAnswer? = null
    var attemptCount = 0
        private set
    var tracker: AnalyticsTracker? = null
    /**
     * Set true and false by the landing-animation listeners in OptionAnimator.
     */
    var animating = false

    fun stopSelfAnswer() {
        selfAnswer?.hide(false)
    }

    fun incrementAttemptCount() {
        attemptCount += 1
    }

    fun resetAttemptCount() {
        attemptCount = 0
    }

    fun markFinished() {
        finished = true
    }

    fun onStart() {
    }

    fun onReset() {
    }

    /**
     * Clears every field, including the SelfAnswer and tracker references, then calls the empty
     * onReset hook.
     */
    fun reset() {
        startTime = 0L
        selfAnswer = null
        tracker = null
        attemptCount = 0
        finished = false
        animating = false
        onReset()
    }

    /**
     * Unlike reset, keeps attemptCount, selfAnswer and tracker.
     */
    fun resetFlags() {
        startTime = 0L
        finished = false
        animating = false
    }
}
