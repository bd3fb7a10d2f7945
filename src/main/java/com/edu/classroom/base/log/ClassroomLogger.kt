package com.edu.classroom.base.log

/** The classroom's tagged logger under the name its modules use. */
typealias ClassroomLogger = Logger2
