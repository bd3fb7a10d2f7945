/*
 * Describes one self-check question: its text, its options, an answer number, and when and for how
 * long it applies. It implements TimeSpan, so startTime() turns the startTime string into a Long
 * through parseStartTime, and duration() returns the stored value. As with SelfAnswerOption, the
 * proxied methods first let PatchProxy answer under their own id before running the plain body.
 */
package com.bytedance.edu.pony.lesson.selfqa.bean

import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * optionType has no default, so Kotlin callers must always pass it, while every other field may be
 * omitted.
 */
data class SelfQABean(val question: String = "",
                      val options: List<SelfAnswerOption> = listOf(),
                      val answer: Int = 0,
                      @SerializedName("start_time")
                      val startTime: String = "",
                      val duration: Long = 0L,
                      @SerializedName("option_type")
                      val optionType: SelfAnswerOptionType) : TimeSpan {
    /**
     * The string is parsed again on each call rather than cached, and the conversion rules live
     * entirely in parseStartTime.
     */
    override fun startTime(): Long {
        val patchResult = PatchProxy.proxy(arrayOfNulls(0), this, SelfQABean.changeQuickRedirect, false,
                1316)
        if (patchResult.isSupported) {
            return patchResult.result as Long
        }
        return parseStartTime(startTime)
    }

    /**
     * Unlike the other overrides, this has no PatchProxy check and returns the field directly.
     */
    override fun duration(): Long {
        return duration
    }

    override fun toString(): String {
        val patchResult = PatchProxy.proxy(arrayOfNulls(0), this, SelfQABean.changeQuickRedirect, false,
                1320)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "SelfQABean(question=$question, options=$options, answer=$answer, startTime=$startTime, duration=$duration, optionType=$optionType)"
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(arrayOfNulls(0), this, SelfQABean.changeQuickRedirect, false,
                1321)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Folds all six constructor fields in with multiplier 31, matching the fields equals
        // compares. options contributes through List.hashCode, which uses each option's own
        // hashCode and so ignores its type and material.
        var result = question.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + answer
        result = 31 * result + startTime.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + optionType.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(other), this, SelfQABean.changeQuickRedirect,
                false, 1322)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        if (this === other) return true
        if (other !is SelfQABean) return false

        if (question != other.question) return false
        // List equality compares options pairwise in order through SelfAnswerOption.equals.
        if (options != other.options) return false
        if (answer != other.answer) return false
        if (startTime != other.startTime) return false
        if (duration != other.duration) return false
        if (optionType != other.optionType) return false

        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
