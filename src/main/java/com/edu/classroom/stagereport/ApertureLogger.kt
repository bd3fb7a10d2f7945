package com.edu.classroom.stagereport

import com.edu.classroom.base.log.Logger2

/**
 * Logger tagged "aperture". Every StageEventReporter event goes through it.
 */
internal object ApertureLogger : Logger2("aperture")
