/*
 * A single Logger2 instance built with the argument "feedback".
 */
package com.edu.classroom.feedback.common.log

import com.edu.classroom.base.log.Logger2

object FeedbackLogTag : Logger2("feedback")
