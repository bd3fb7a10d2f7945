/*
 * Reasons that entering a room can fail, each carrying its own reason string.
 */
package com.edu.daliai.middle.airoom.lesson

@Suppress("EnumEntryName")
enum class RoomFailedReason(val reason: String) {
    Unknown("un_know"),
    ClsrmLoad("clsrm_load"),
    Network("network"),
    CoursewareLoad("courseware_load"),
    CMSVersionMismatch("quit_click");
}
