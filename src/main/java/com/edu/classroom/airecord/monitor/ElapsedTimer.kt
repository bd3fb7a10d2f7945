/*
 * Measures the time elapsed since a stored start time, reading the current time from NtpClock.
 */
package com.edu.classroom.airecord.monitor

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.ntp.NtpClock
import javax.inject.Inject

@ClassroomScope
class ElapsedTimer @Inject constructor(){

    private var startTime: Long? = null

    fun setStartTime(timeMills: Long) {
        this.startTime = timeMills
    }

    // Returns 0 until a start time has been set
    fun getElapsed() : Long {
        val now = NtpClock.now()
        val start = startTime ?: return 0L
        // Example: start 1000 and now 4500 give 3500; the result is negative if the start is later
        // than now.
        return now - start
    }
}
