/*
 * Declares the injection hook that supplies dependencies to a PlaybackStopwatchFragment.
 */
package com.edu.classroom.tools.stopwatch.playback.inject

import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment

interface PlaybackStopwatchInjector {
    fun inject(fragment: PlaybackStopwatchFragment)
}
