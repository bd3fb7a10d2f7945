/*
 * Gson-mapped room options, including an optional nested CompetitionConfig, with value equality,
 * hashing and toString written by hand. All five fields take part in equals and hashCode. The
 * nested config is compared through its own overrides, so two rooms holding distinct but equal
 * config objects are equal. Each override defers to a Robust patch first when one is installed.
 */
package com.edu.classroom.base.ui.competition

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EVRoomExtra(
    @SerializedName("enable_stimulate")
    val enableStimulate: Boolean = false,
    @SerializedName("quit_warnings")
    val quitWarnings: List<String> = emptyList(),
    @SerializedName("enable_quiz_accumulative")
    val enableQuizAccumulative: Boolean = false,
    @SerializedName("enable_voice_chat")
    val enableVoiceChat: Boolean = false,
    @SerializedName("competition_config")
    val competitionConfig: CompetitionConfig? = null
) {
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4357)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is EVRoomExtra) return false

        if (enableStimulate != other.enableStimulate) return false
        if (quitWarnings != other.quitWarnings) return false
        if (enableQuizAccumulative != other.enableQuizAccumulative) return false
        if (enableVoiceChat != other.enableVoiceChat) return false
        if (competitionConfig != other.competitionConfig) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4356)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }

        // With all defaults the result builds up as follows: false gives 0, the empty list hashes
        // to 1 (31*0+1 = 1), then two false flags give 31 and 961, and a null config gives 29791.
        var result = if (enableStimulate) 1 else 0
        result = 31 * result + quitWarnings.hashCode()
        result = 31 * result + (if (enableQuizAccumulative) 1 else 0)
        result = 31 * result + (if (enableVoiceChat) 1 else 0)
        // A null config contributes 0, matching how equals treats two null configs as equal.
        result = 31 * result + (competitionConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4355)
        if (result.isSupported) {
            return result.result as String
        }

        // enableStimulate is labelled by its property name, while the other fields use their JSON
        // keys.
        return "EVRoomExtra(enableStimulate=$enableStimulate, quit_warnings=$quitWarnings, enable_quiz_accumulative=$enableQuizAccumulative, enable_voice_chat=$enableVoiceChat, competition_config=$competitionConfig)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
