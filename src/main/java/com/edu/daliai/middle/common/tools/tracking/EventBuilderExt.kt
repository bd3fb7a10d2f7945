/*
 * Fills an EventBuilder's category, metric and extra JSON from pairs or a map, returning the same
 * builder for chaining. Each call replaces that section instead of merging into it, so only the
 * last call per section counts.
 */
package com.edu.daliai.middle.common.tools.tracking

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

var changeQuickRedirect: ChangeQuickRedirect? = null

fun EventBuilders.EventBuilder.categoryPairs(vararg pairs: Pair<String, Any?>): EventBuilders.EventBuilder {
    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, pairs), null, changeQuickRedirect, true, 30333)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as EventBuilders.EventBuilder
    }
    // mapOf keeps the last value of a repeated key, so ("a" to 1, "a" to 2) gives {"a":2}. Passing
    // no pairs sets an empty object over any earlier one.
    return this.setParams(JSONObject(mapOf(* pairs)))
}

fun EventBuilders.EventBuilder.categoryMap(map: Map<String, Any>?): EventBuilders.EventBuilder {
    val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this, map), null, changeQuickRedirect, true, 30334)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as EventBuilders.EventBuilder
    }
    // A null map leaves any earlier category untouched, unlike an empty map, which clears it.
    return if (map != null) this.setParams(JSONObject(map)) else this
}

fun EventBuilders.EventBuilder.metricPairs(vararg pairs: Pair<String, Any?>): EventBuilders.EventBuilder {
    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, pairs), null, changeQuickRedirect, true, 30335)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as EventBuilders.EventBuilder
    }
    return this.setMetrics(JSONObject(mapOf(* pairs)))
}

fun EventBuilders.EventBuilder.metricMap(map: Map<String, Any>?): EventBuilders.EventBuilder {
    val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(this, map), null, changeQuickRedirect, true, 30336)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as EventBuilders.EventBuilder
    }
    // Same null rule as categoryMap, applied to metrics.
    return if (map != null) this.setMetrics(JSONObject(map)) else this
}

fun EventBuilders.EventBuilder.extraPairs(vararg pairs: Pair<String, Any?>): EventBuilders.EventBuilder {
    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, pairs), null, changeQuickRedirect, true, 30337)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as EventBuilders.EventBuilder
    }
    return this.setExtras(JSONObject(mapOf(* pairs)))
}
