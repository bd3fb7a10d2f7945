/*
 * Gets a result as a DoodleEvent list, whose handling may throw JSONException, or an error.
 */
package com.edu.classroom.doodle.api

import com.edu.classroom.doodle.model.DoodleEvent

import org.json.JSONException

interface DoodleDataCallback {
    fun onError(throwable: Throwable)

    @Throws(JSONException::class)
    fun onSuccess(data: ArrayList<DoodleEvent>)
}
