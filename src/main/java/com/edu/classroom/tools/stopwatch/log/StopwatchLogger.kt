package com.edu.classroom.tools.stopwatch.log

import com.edu.classroom.base.log.Logger2

/**
 * @suppress
 */
object StopwatchLogger : Logger2("stopwatch")
