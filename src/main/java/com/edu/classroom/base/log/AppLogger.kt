package com.edu.classroom.base.log

/** The classroom's general logger, for code outside the tagged modules. */
object AppLogger : Logger2("app") {
    @JvmStatic
    fun getInstance(): AppLogger = this
}
