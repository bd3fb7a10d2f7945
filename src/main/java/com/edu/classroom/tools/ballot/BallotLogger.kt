package com.edu.classroom.tools.ballot

import com.edu.classroom.base.log.Logger2

/**
 * BallotLogger
 *
 */
object BallotLogger : Logger2("ballot")
