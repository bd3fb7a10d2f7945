package com.edu.classroom.classvideo.api

/**
 * One media state of the room's "player" field: which video, its status and position.
 */
class FSMMediaData {
    var vid: String = ""
    var status: Int = 0
    var position: Int = 0
    var mediaType: Int = 0
    var mediaId: String = ""
    var coverUrls: List<String> = emptyList()

    override fun toString(): String = "FSMMediaData(vid=$vid, status=$status, position=$position, mediaType=$mediaType)"
}
