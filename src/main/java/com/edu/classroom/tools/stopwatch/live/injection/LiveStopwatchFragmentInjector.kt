package com.edu.classroom.tools.stopwatch.live.injection

import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment

/**
 * Implemented by the live screen that hosts the stopwatch; the fragment finds it among its parents.
 */
interface LiveStopwatchFragmentInjector {
    fun inject(fragment: LiveStopwatchFragment)
}
