/*
 * A single Logger2 instance created with the tag quiz.
 */
package com.edu.classroom.courseware.api.provider

import com.edu.classroom.base.log.Logger2

object QuizLogger : Logger2("quiz")
