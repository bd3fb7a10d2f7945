/*
 * Holds a Gson-mapped stimulus message: a business type code, a raw extra string, optional award
 * and honor payloads, and a millisecond timestamp. Callers also set a processed flag on it. equals
 * and hashCode use the five mapped fields but not processed, so marking a message as handled never
 * changes how it compares. Like the other classes here, each proxied method returns Robust's
 * PatchProxy result first when isSupported is set.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class StimulateContent(
    @SerializedName("stimulate_biz_type") var stimulateBizType: Int? = 0,
    @SerializedName("stimulate_biz_extra") var stimulateBizExtra: String? = "",
    @SerializedName("award_content") private var awardContent: AwardContent? = null,
    @SerializedName("honor_content") private var honorContent: HonorContent? = null,
    @SerializedName("ts_ms") var tsMs: Long? = 0,
) {
    /**
     * Starts as false, but setProcessed may store null, so readers must handle three states.
     */
    private var processed: Boolean? = false

    fun getAwardContent() = awardContent

    fun getHonorContent() = honorContent

    fun getBizType(): StimulateBizType {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8862)
        if (result.isSupported) {
            return result.result as StimulateBizType
        }
        // A missing type code is mapped as 0 through StimulateBizType.fromValue.
        return StimulateBizType.fromValue(stimulateBizType ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8867)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return this === other || other is StimulateContent && stimulateBizType == other.stimulateBizType && stimulateBizExtra == other.stimulateBizExtra && awardContent == other.awardContent && honorContent == other.honorContent && tsMs == other.tsMs
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8866)
        if (result.isSupported) {
            return result.result as Int
        }
        // awardContent feeds this hash, so calling setAwardContent on an instance held in a
        // hash-based collection leaves it filed under a stale hash.
        return (31 * (31 * (31 * (31 * (stimulateBizType?.hashCode()
                ?: 0) + (stimulateBizExtra?.hashCode() ?: 0)) + (awardContent?.hashCode()
                ?: 0)) + (honorContent?.hashCode() ?: 0)) + (tsMs?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8865)
        if (result.isSupported) {
            return result.result as String
        }
        return "StimulateContent(type=$stimulateBizType, stimulateExtra=$stimulateBizExtra, awardContent=${awardContent}, honorContent=${honorContent}, tsMs=$tsMs)"
    }

    fun setProcessed(processed: Boolean?) {
        this.processed = processed
    }

    fun getProcessed(): Boolean? {
        return this.processed
    }

    /**
     * Replaces the payload after deserialization, which also changes the results of equals and
     * hashCode.
     */
    fun setAwardContent(awardContent: AwardContent?) {
        this.awardContent = awardContent
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
