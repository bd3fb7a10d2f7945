/*
 * An image request for a URL with zero width and height and low priority.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.common.Priority

class LowPriorityRequest(url: String) : ImageRequest(url, 0, 0) {
    init {
        priority = Priority.LOW
    }
}
