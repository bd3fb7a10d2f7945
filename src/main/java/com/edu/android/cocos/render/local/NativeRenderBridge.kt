/*
 * Handles game messages locally: gameCycle succeeds with no payload, and every other event returns
 * an error with an empty JSON body.
 */
package com.edu.android.cocos.render.local

import com.bytedance.common.utility.Logger
import org.json.JSONObject

internal fun handleGameMessage(event: String, param: JSONObject): GameMessageResult {
    Logger.d("GameBridge", "event =  $event param = $param")
    return when (event) {
        "gameCycle" -> {
            GameMessageResult.success(null)
        }
        else -> {
            GameMessageResult.error(JSONObject(), Throwable("with no handler it"))
        }
    }
}
