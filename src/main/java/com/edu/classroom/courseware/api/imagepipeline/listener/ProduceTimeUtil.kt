/*
 * Stores and reads a Long time value under the "produce_time" key of a string extras map. The
 * value is kept as decimal text so it fits with the other string extras.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object ProduceTimeUtil {
    @JvmStatic
    fun putProduceTime(extra: MutableMap<String, String>, time: Long): Map<String, String> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(extra, time),
            null,
            changeQuickRedirect,
            true,
            6994
        )
        if (result.isSupported) {
            return result.result as Map<String, String>
        }
        // Writes into the caller's map and returns that same map, so any earlier "produce_time"
        // entry is overwritten.
        extra["produce_time"] = time.toString()
        return extra
    }

    @JvmStatic
    fun createProduceTimeMap(time: Long): Map<String, String> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(time),
            null,
            changeQuickRedirect,
            true,
            6995
        )
        if (result.isSupported) {
            return result.result as Map<String, String>
        }
        // Returns a new read-only map that holds only this entry.
        return mapOf("produce_time" to time.toString())
    }

    @JvmStatic
    fun getProduceTime(map: Map<String, String>?): Long? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(map),
            null,
            changeQuickRedirect,
            true,
            6993
        )
        if (result.isSupported) {
            return result.result as Long?
        }
        // A null map, a missing key or non-numeric text all give null, while "1500" gives 1500.
        return try {
            map?.get("produce_time")?.toLong()
        } catch (e: Exception) {
            null
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
