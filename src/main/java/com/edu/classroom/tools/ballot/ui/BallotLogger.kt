/*
 * Shared ballot logger instance, a Logger2 constructed with "ballot".
 */
package com.edu.classroom.tools.ballot.ui

import com.edu.classroom.base.log.Logger2

object BallotLogger : Logger2("ballot")
