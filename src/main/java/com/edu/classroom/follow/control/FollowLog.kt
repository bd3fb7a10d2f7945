/*
 * Singleton logger for follow code: a Logger2 built with the argument "follow".
 */
package com.edu.classroom.follow.control

import com.edu.classroom.base.log.Logger2

object FollowLog: Logger2("follow")
