package com.edu.classroom

/**
 * Starts and stops the self user's link-mic publishing on the network side.
 */
interface NetOperator {
    fun startPublish(roomId: String, linkMicId: String)

    fun stopPublish(roomId: String, linkMicId: String)

    fun stop()
}
