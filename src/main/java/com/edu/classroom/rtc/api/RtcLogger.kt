package com.edu.classroom.rtc.api

import com.edu.classroom.base.log.Logger2

/**
 * The RTC events' log.
 */
object RtcLogger : Logger2("rtc")
