/*
 * Callback interface through which the doodle code reports events, key values, errors and service
 * data.
 */
package com.edu.classroom.doodle.out

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

interface DoodleLogger {
    fun logEvent(eventName: String, params: Bundle?)
    fun logValue(k: String, v: String)
    fun getTimestamp(): Long
    /**
     * The defaults let callers report just an error type, with no throwable or extra data.
     */
    fun monitorErrorEvent(type: String, throwable: Throwable? = null, json: Bundle? = null)

    @Throws(JSONException::class)
    fun monitorService(header: JSONObject? = null, service: JSONObject? = null, json: JSONObject? = null)
}
