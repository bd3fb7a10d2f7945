/*
 * Holds a shared Gson instance and two helpers. One fills a JSONObject from a flat key/value
 * string list, and the other parses JSON into a given class and returns null instead of throwing.
 */
package com.edu.daliai.middle.common.tools.external

import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

object JsonUtils {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val gson: Gson = Gson()


    /**
     * put键值对 ["key1","value1","key2","value2"]
     */
    fun putPairs(jsonObject: JSONObject? = null, vararg params: String): JSONObject {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf(jsonObject, params), this, changeQuickRedirect, false, 29795)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as JSONObject
        }
        // A null argument gets a fresh object; otherwise the caller's object is changed in place
        // and returned.
        var root = jsonObject
        if (root == null) {
            root = JSONObject()
        }
        try {
            // Odd or empty lists add nothing: ["a","1","b","2"] gives {"a":"1","b":"2"}, while
            // ["a","1","b"] leaves the object unchanged.
            if (params.isNotEmpty() && params.size % 2 == 0) {
                for (i in params.indices step 2) {
                    root.put(params[i], params[i + 1])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return root
    }

    fun <T> fromJson(string: String, cls: Class<T>): T? {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf(string, cls), this, changeQuickRedirect, false, 29796)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as T?
        }
        // Any parse error is printed and turned into null.
        return try {
            gson.fromJson<T>(string, cls)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
