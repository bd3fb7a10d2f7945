package com.edu.classroom.base.utils

import com.edu.classroom.base.preload.resource.ResourceResolver

object ResourcePathHelper {
    fun getResourcePath(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // A resolving failure returns null, the same as a null or empty url.
        return try {
            ResourceResolver.resolve(url).path
        } catch (t: Throwable) {
            null
        }
    }
}
