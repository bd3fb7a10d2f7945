package com.edu.classroom.rtc.effect

/**
 * The result of fetching the effect models: the native finder over them, or an error.
 */
interface FetchResourceCallback {
    fun callback(finder: Long)

    fun onError()
}
