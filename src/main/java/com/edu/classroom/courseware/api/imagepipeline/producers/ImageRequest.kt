/*
 * Describes one image to load: its url and target size, the cache key and file extension that name
 * its disk file, a priority defaulting to HIGH, and a tag shown in toString.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.common.Priority

open class ImageRequest(val url: String, var width: Int, var height: Int) {

    companion object

    var storageKey: String? = null

    var cacheKey: String? = null
        set(value) {
            field = value
        }

    open var priority: Priority = Priority.HIGH

    var extension: String = ".webp"
        set(value) {
            field = value
        }

    var moduleTag: String? = null
        set(value) {
            field = value
        }

    override fun toString(): String {
        return "request[url:$url, key:$cacheKey, moduleTag:$moduleTag]"
    }
}
