/*
 * Gson-mapped competition settings whose JSON keys come from the @SerializedName annotations, with
 * value-based equals, hashCode and toString written out by hand. Every constructor parameter has a
 * default, so a caller may omit any of them. Each override defers to a Robust patch first when one
 * is installed.
 */
package com.edu.classroom.base.ui.competition

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.CompetitionMode
import edu.drariza.common.PhraseList

class CompetitionConfig(
    @SerializedName("compete_switch")
    val competeSwitch: Boolean = false,
    @SerializedName("group_name")
    val groupName: String = "",
    @SerializedName("phrase_map")
    val phraseMap: Map<Int, PhraseList> = emptyMap(),
    @SerializedName("competition_mode")
    val competitionMode: Int = CompetitionMode.CompetitionModeClass.value
) {
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 4351)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is CompetitionConfig) return false

        // All four fields are compared. This set must stay the same as the one folded into
        // hashCode, so equal configs always hash equally. phraseMap uses Map equality, so the
        // PhraseList values' own equals decide it.
        if (competeSwitch != other.competeSwitch) return false
        if (groupName != other.groupName) return false
        if (phraseMap != other.phraseMap) return false
        if (competitionMode != other.competitionMode) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4350)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }

        // Each field is folded in with a multiplier of 31. For example, a true switch with an
        // empty name and an empty map (both hash 0) gives ((1*31+0)*31+0)*31 + mode = 29791 +
        // competitionMode.
        var result = if (competeSwitch) 1 else 0
        result = 31 * result + groupName.hashCode()
        result = 31 * result + phraseMap.hashCode()
        result = 31 * result + competitionMode
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4349)
        if (result.isSupported) {
            return result.result as String
        }

        // The labels use the JSON key names rather than the property names.
        return "CompetitionConfig(compete_switch=$competeSwitch, group_name=$groupName, phrase_map=$phraseMap, competition_mode=$competitionMode)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
