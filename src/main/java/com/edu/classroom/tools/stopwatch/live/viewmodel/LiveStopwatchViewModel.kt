package com.edu.classroom.tools.stopwatch.live.viewmodel

import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import com.edu.classroom.tools.stopwatch.base.viewmodel.BaseStopwatchViewModel
import javax.inject.Inject

/**
 * The live room's stopwatch state, as the room's stopwatch manager hands it on.
 */
class LiveStopwatchViewModel @Inject constructor(stopwatchManager: StopwatchDataSource) :
    BaseStopwatchViewModel(stopwatchManager)
