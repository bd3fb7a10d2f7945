/*
 * Extracts the path part of a resource URL, returning null for null, empty or unparsable input.
 */
package com.edu.classroom.base.utils

import com.edu.classroom.base.preload.resource.util.toUri

object ResourcePathHelper {
    fun getResourcePath(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return try {
            url.toUri().path
        } catch (t: Throwable) {
            null
        }
    }
}
