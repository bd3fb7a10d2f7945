// Stand-in for the AppLog SDK: the params contract the app supplies (b_2) and the API-result check (a_2).
package com.ss.android.common

import android.content.Context
import org.json.JSONObject

interface b_2 {
    fun a(): String
    fun b(): Int
    fun c(): String
    fun d(): Context
    fun e(): Int
    fun f(): String
    fun h(): String
    fun i(): String
    fun j(): Int
    fun k(): Int
    fun l(): String?
    fun m(): String?
    fun n(): Long
    fun o(): String?
    fun p(): String?
}

object a_2 {
    /** Whether an API answer says success. */
    @JvmStatic
    fun a(json: JSONObject?): Boolean = json != null && json.optString("message") == "success"
}
