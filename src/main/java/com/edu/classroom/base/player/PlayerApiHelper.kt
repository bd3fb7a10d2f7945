package com.edu.classroom.base.player

import com.edu.classroom.base.config.ClassroomConfig2

/**
 * Addresses of the classroom's video service.
 */
object PlayerApiHelper {
    /** The play API of one video id on the classroom's API host. */
    fun getVideoApiUrl(vid: String?): String {
        val config = ClassroomConfig2.instance.networkConfig
        val scheme = if (config.useHttp) "http://" else "https://"
        return "$scheme${config.host}/classroom/courseware/player/v1/play_info/?vid=${vid.orEmpty()}"
    }
}
