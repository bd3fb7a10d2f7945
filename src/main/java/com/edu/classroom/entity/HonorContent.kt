/*
 * Holds a Gson-mapped honor payload that pairs an id with a list of Honor2 entries, compared by
 * value. equals, hashCode and toString each return Robust's PatchProxy result first when it
 * reports isSupported.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HonorContent(
    @SerializedName("honor_id") var honorId: String? = "",
    @SerializedName("obtained_honors") var obtainedHonors: List<Honor2>? = null,

    ) {
    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8836)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // List equality checks size and order and compares entries through Honor2.equals.
        return this === other || other is HonorContent && honorId == other.honorId && obtainedHonors == other.obtainedHonors
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8835)
        if (result.isSupported) {
            return result.result as Int
        }
        // A null id or list adds 0, so when both are null the hash is 0.
        return 31 * (honorId?.hashCode()
                ?: 0) + (obtainedHonors?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8834)
        if (result.isSupported) {
            return result.result as String
        }
        return "HonorContent(honorId=$honorId, obtainedHonors=${obtainedHonors})"
    }

    companion object {
        /**
         * Static patch hook shared by every method here.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
