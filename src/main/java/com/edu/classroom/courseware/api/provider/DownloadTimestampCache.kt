/*
 * A singleton holding two private string-keyed maps, timestamps and lengths.
 */
package com.edu.classroom.courseware.api.provider

import java.util.HashMap

internal object DownloadTimestampCache {
    private val timestamps = HashMap<String, Long>()
    private val lengths = HashMap<String, Long>()
}
