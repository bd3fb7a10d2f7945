/*
 * Carries the outcome of one mark operation: a success flag plus id, image URL, tip text and time,
 * which default to empty strings and zero. equals, hashCode and toString are written out by hand
 * over all five fields. Each of them asks PatchProxy first and returns its answer when isSupported
 * is set.
 */
package com.edu.classroom.tools.api.provider

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MarkResult(
    val success: Boolean,
    val markId: String = "",
    val imgUrl: String = "",
    val tips: String = "",
    val time: Long = 0L
) {
    /**
     * Two results are equal only when every one of the five fields matches, so results that differ
     * only in time are distinct.
     */
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, quickRedirect, false, 22468)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is MarkResult ||
            success != other.success ||
            markId != other.markId ||
            imgUrl != other.imgUrl ||
            tips != other.tips ||
            time != other.time
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22467)
        if (result.isSupported) {
            return result.result as Int
        }
        // The hash is a fold with a multiplier of 31. success seeds it with 1 or 0, then markId,
        // imgUrl, tips and time are mixed in that order, and Int overflow wraps silently.
        var hash = if (success) 1 else 0
        hash = 31 * hash + markId.hashCode()
        hash = 31 * hash + imgUrl.hashCode()
        hash = 31 * hash + tips.hashCode()
        hash = 31 * hash + time.hashCode()
        return hash
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22466)
        if (result.isSupported) {
            return result.result as String
        }
        return "MarkResult(success=$success, markId=$markId, imgUrl=$imgUrl, tips=$tips, time=$time)"
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
