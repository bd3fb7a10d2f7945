/*
 * Holds read-only quiz reward data that Gson fills from the snake_case key on each field; plain
 * getters expose the values. Fields start at 0 or null. Because Gson writes fields directly, those
 * starting values stay for any key missing from the JSON. equals, hashCode and toString cover all
 * six fields, and each first returns Robust's PatchProxy result when it reports isSupported.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class QuizStimulateExtra {

    /**
     * Private and without a setter; values arrive through Gson deserialization.
     */
    @SerializedName("right_cnt")
    private var rightCnt: Int = 0

    @SerializedName("continuous_right_cnt")
    private var continuousRightCnt: Int = 0

    @SerializedName("accumulative_right_cnt")
    private var accumulativeRightCnt: Int = 0

    @SerializedName("next_level")
    private var nextLevel: AccumulativeHonorLevel2? = null

    @SerializedName("stimulate_effect_type")
    private var stimulateEffectType: QuizStimulateEffect? = null

    @SerializedName("quiz_result_level")
    private var quizResultLevel: QuizResultLevel? = null

    fun getRightCnt(): Int {
        return rightCnt
    }

    fun getContinuousRightCnt(): Int {
        return continuousRightCnt
    }

    fun getAccumulativeRightCnt(): Int {
        return accumulativeRightCnt
    }

    fun getNextLevel(): AccumulativeHonorLevel2? {
        return nextLevel
    }

    fun getStimulateEffectType(): QuizStimulateEffect? {
        return stimulateEffectType
    }

    fun getQuizResultLevel(): QuizResultLevel? {
        return quizResultLevel
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8849)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // nextLevel, stimulateEffectType and quizResultLevel are compared through their own
        // equals.
        return this === other || other is QuizStimulateExtra && rightCnt == other.rightCnt && continuousRightCnt == other.continuousRightCnt && accumulativeRightCnt == other.accumulativeRightCnt && nextLevel == other.nextLevel && stimulateEffectType == other.stimulateEffectType && quizResultLevel == other.quizResultLevel
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8848)
        if (result.isSupported) {
            return result.result as Int
        }
        // Expands the 31-multiplier chain inline. For example, rightCnt 1, continuous 2,
        // accumulative 3 and null for the rest give (31 + 2) * 31 + 3 = 1026, then 1026 * 31 * 31
        // * 31 = 30565566.
        return (31 * (31 * (31 * ((31 * rightCnt + continuousRightCnt) * 31 + accumulativeRightCnt) + (nextLevel?.hashCode()
                ?: 0)) + (stimulateEffectType?.hashCode() ?: 0)) + (quizResultLevel?.hashCode() ?: 0))
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 8847)
        if (result.isSupported) {
            return result.result as String
        }
        return "QuizStimulateExtra(rightCnt=$rightCnt, continuousRightCnt=$continuousRightCnt, accumulative_right_cnt=$accumulativeRightCnt, next_level=$nextLevel, stimulate_effect_type=$stimulateEffectType, quiz_result_level=$quizResultLevel)"
    }

    companion object {
        /**
         * Static patch hook shared by every proxied method here.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
