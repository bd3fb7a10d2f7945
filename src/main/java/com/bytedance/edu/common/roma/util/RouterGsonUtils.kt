package com.bytedance.edu.common.roma.util

import com.google.gson.Gson

/**
 * The Gson that turns route models into query maps and back.
 */
object RouterGsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)
}
