/*
 * Copies every entry of a map into a JSONObject in place; keys already present are overwritten
 * with the map's value.
 */
package com.edu.daliai.middle.common.tools.external

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

private var changeQuickRedirect: ChangeQuickRedirect? = null

fun JSONObject.append(map: Map<String, Any>) {
    if (PatchProxy.proxy(arrayOf(this, map), null, changeQuickRedirect, true, 29798).isSupported) {
        return
    }
    map.entries.forEach { e -> put(e.key, e.value) }
}
