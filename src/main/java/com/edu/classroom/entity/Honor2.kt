/*
 * Holds a Gson-mapped honor record with value equality over its three fields and a typed view of
 * honorType. Each method consults Robust's PatchProxy through the shared patchRedirect before
 * running its own body. When isSupported is set, the proxied value is returned instead.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class Honor2(
    @SerializedName("honor_type") var honorType: Int?,
    @SerializedName("continuous_right_cnt") var continuousRightCnt: Int?,
    @SerializedName("accumulative_honor_level") val accumulativeHonorLevel: AccumulativeHonorLevel2?,
) {

    /**
     * Maps the raw code through HonorType.fromValue and treats a missing honorType as 0.
     */
    fun getType(): HonorType {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8826)
        if (result.isSupported) {
            return result.result as HonorType
        }
        return HonorType.fromValue(honorType ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8831)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // accumulativeHonorLevel is compared through its own equals, so its equality rules carry
        // into this one.
        return this === other || other is Honor2 && honorType == other.honorType && continuousRightCnt == other.continuousRightCnt && accumulativeHonorLevel == other.accumulativeHonorLevel
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8830)
        if (result.isSupported) {
            return result.result as Int
        }
        // Uses the usual 31-multiplier chain with null as 0; for example, type 1, count 2 and no
        // level give 31 * (31 * 1 + 2) = 1023.
        return 31 * (31 * (honorType?.hashCode()
                ?: 0) + (continuousRightCnt?.hashCode() ?: 0)) + (accumulativeHonorLevel?.hashCode()
                ?: 0)
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8829)
        if (result.isSupported) {
            return result.result as String
        }
        return "Honor(type=$honorType, continuous_right_cnt=$continuousRightCnt, accumulativeHonorLevel=${accumulativeHonorLevel})"
    }

    companion object {
        /**
         * Static patch hook shared by every proxied method here.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
