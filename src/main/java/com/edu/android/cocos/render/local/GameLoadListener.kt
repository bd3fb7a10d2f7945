/*
 * Defines the callbacks for one game load: success with the app id and a time, readiness, incoming
 * game messages with an optional reply callback, and failure.
 */
package com.edu.android.cocos.render.local

import com.lanrotec.game.IGameMessageChannel
import org.json.JSONObject

interface GameLoadListener {
    fun onLoadSuccess(appId: String, time: Long)
    fun onGameReady(time: Long)
    fun onGameMessageReceive(
        event: String,
        param: JSONObject?,
        eventId: Int,
        callback: IGameMessageChannel.IGameMessageCallback?
    )

    fun onLoadError(error: Throwable)
}
