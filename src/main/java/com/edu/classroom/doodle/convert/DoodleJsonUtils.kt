/*
 * Helpers that produce strings for logs. toLogString renders a map of integer lists as JSON text.
 * stackTraceToString turns a throwable into its printed stack trace, and toLogString returns that
 * trace instead when building the JSON fails.
 */
package com.edu.classroom.doodle.convert

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONArray
import org.json.JSONObject

@JvmField
var jsonUtilsChangeQuickRedirect: ChangeQuickRedirect? = null

fun Map<String, List<Int>>.toLogString(): String {
    val proxyResult = PatchProxy.proxy(arrayOf(this), null, jsonUtilsChangeQuickRedirect, true, 8731)
    if (proxyResult.isSupported) {
        return (proxyResult.result as String)
    }
    // For example, a map of "a" to [1, 2] becomes {"a":[1,2]}. A throwable thrown while building
    // is returned as text instead of propagating.
    return try {
        JSONObject().apply {
            entries.forEach { (key, list) ->
                put(key, JSONArray().apply {
                    list.forEach { put(it) }
                })
            }
        }.toString()
    } catch (t: Throwable) {
        t.stackTraceToString()
    }
}

fun Throwable?.stackTraceToString() :String {
    val proxyResult = PatchProxy.proxy(arrayOf(this), null, jsonUtilsChangeQuickRedirect, true, 8732)
    if (proxyResult.isSupported) {
        return (proxyResult.result as String)
    }
    // A null receiver gives an empty string.
    return if (this == null) {
        ""
    } else {
        val array = StringWriter(256)
        val s = PrintWriter(array, false)
        // printStackTrace returns Unit, so run only sequences the flush before the buffer is read.
        this.printStackTrace(s).run {
            s.flush()
            array.toString()
        }
    }
}
