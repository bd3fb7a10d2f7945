/*
 * Ranks image requests: declared order puts LOW before HIGH.
 */
package com.edu.classroom.courseware.api.imagepipeline.common

enum class Priority {
    LOW, HIGH
}
