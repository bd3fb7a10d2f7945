/*
 * Mutable field holder; completed and duration are nullable but start as false and 0.
 */
package com.edu.daliai.middle.airoom.core.service

class RoomParams {
    var title: String? = null
    var subtitle: String? = null
    var enabled: Boolean = false
    var content :String? = null
    var completed: Boolean? = false
    var duration: Long? = 0
    var tags: List<String>? = null
}
