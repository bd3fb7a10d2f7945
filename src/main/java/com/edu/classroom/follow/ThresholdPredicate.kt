/*
 * Tests a list of scores against a fixed limit; test delegates to allScoresAboveThreshold, so Rx
 * filters and direct callers share the same patchable check.
 */
package com.edu.classroom.follow

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import io.reactivex.functions.Predicate

/** 是否所有值都超过 400 */
internal object ThresholdPredicate : Predicate<List<Double>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun test(t: List<Double>): Boolean {
        return allScoresAboveThreshold(t)
    }

    fun allScoresAboveThreshold(scores: List<Double>): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(scores), this, changeQuickRedirect, false, 9742)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The comparison is strict, so [401.0, 500.0] passes but [400.0, 500.0] fails; an empty
        // list passes because all() is true on empty input.
        return scores.all { it > 400 }
    }
}
