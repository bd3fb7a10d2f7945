/*
 * Logger2 singleton with the tag courseware; instance returns the object itself.
 */
package com.edu.classroom.courseware.api.provider

import com.edu.classroom.base.log.Logger2

object CourseWareLogger : Logger2("courseware") {
    val instance: CourseWareLogger
        get() = this
}
