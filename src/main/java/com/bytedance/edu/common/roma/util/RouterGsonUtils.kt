package com.bytedance.edu.common.roma.util

import com.google.gson.Gson

/** The JSON that route models and their query parameters pass through. */
object RouterGsonUtils {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T? = gson.fromJson(json, type)
}
