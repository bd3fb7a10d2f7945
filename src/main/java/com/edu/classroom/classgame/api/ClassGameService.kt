package com.edu.classroom.classgame.api

import io.reactivex.z

interface ClassGameService {

    /**
     * This empty companion lets extension functions be declared on ClassGameService.Companion.
     */
    companion object

    fun isRunning(): Boolean

    fun prepare()

    fun queryDurationMillis(roomId: Long, participantCollectionId: Long): z<Long>

    fun registerListener(listener: GameStatusListener)

    fun release()

    /**
     * Every argument is non-null, so callers must resolve nullable version settings before
     * calling.
     */
    fun requestGameUrl(
        gameAppId: String,
        version: String,
        loadType: String,
        webVersion: String
    ): z<String>

    fun unregisterListener(listener: GameStatusListener)
}
