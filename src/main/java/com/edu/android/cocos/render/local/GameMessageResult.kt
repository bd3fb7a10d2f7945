/*
 * Holds the outcome of handling one game message: either a success flag with optional JSON, or an
 * error JSON together with its cause.
 */
package com.edu.android.cocos.render.local

import org.json.JSONObject

/**
 * The private constructor means the two factories are the only way to create one, so success true
 * comes with successResult set and success false comes with errorResult and error set.
 */
class GameMessageResult private constructor(val success: Boolean) {
    var successResult: JSONObject? = null
    var errorResult: JSONObject? = null
    var error: Throwable? = null

    companion object {
        fun success(jsonObject: JSONObject?): GameMessageResult {
            return GameMessageResult(true).apply {
                successResult = jsonObject
            }
        }

        fun error(result: JSONObject, error: Throwable): GameMessageResult {
            return GameMessageResult(false).apply {
                this.errorResult = result
                this.error = error
            }
        }
    }
}
