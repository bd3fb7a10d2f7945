/*
 * Pairs a preload outcome with its optional exception; only SUCCESS counts as success.
 */
package com.edu.android.cocos.render.web.base

data class CacheResult(val type: Type, val e: Exception?) {
    fun isSuccess() : Boolean {
        return type == Type.SUCCESS
    }

    fun unzipFailed() : Boolean {
        return type == Type.UNZIPFAILED
    }
}
