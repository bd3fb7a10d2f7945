package com.edu.classroom.courseware.api.imagepipeline.common

/** Turns a request url into the key (file name) it is cached under. */
interface CacheKeyEvaluator {
    fun toFileName(url: String): String

    fun generateKey(url: String): String = toFileName(url)
}
