/*
 * Forwards room log calls to Logger2 at debug, info or error level.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.tools.log.Logger2

object AiRoomLogger {

    /**
     * Each method prefixes the tag with AiRoomLog_, so a tag of Video is logged as
     * AiRoomLog_Video.
     */
    fun logDebug(tag: String, message: String) {
        Logger2.debug("AiRoomLog_$tag", message)
    }

    fun logInfo(tag: String, message: String) {
        Logger2.info("AiRoomLog_$tag", message)
    }

    fun logError(tag: String, message: String, throwable: Throwable) {
        Logger2.error("AiRoomLog_$tag", message, throwable)
    }
}
