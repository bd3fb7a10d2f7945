/*
 * Declares the game service contract. It covers prepare and release, a running flag and
 * GameStatusListener registration. It also has RxJava Single lookups for a duration in
 * milliseconds and for a game URL.
 */
package com.edu.classroom.classgame.api

import io.reactivex.Single

interface ClassGameService {

    companion object

    fun isRunning(): Boolean

    fun prepare()

    fun queryDurationMillis(roomId: Long, participantCollectionId: Long): Single<Long>

    fun registerListener(listener: GameStatusListener)

    fun release()

    fun requestGameUrl(
        gameAppId: String,
        version: String,
        loadType: String,
        webVersion: String
    ): Single<String>

    fun unregisterListener(listener: GameStatusListener)
}
