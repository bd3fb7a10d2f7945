/*
 * Logger2 created with the "aperture" tag; StageEventReporter writes through it.
 */
package com.edu.classroom.stagereport

import com.edu.classroom.base.log.Logger2

object ApertureLogger : Logger2("aperture")
