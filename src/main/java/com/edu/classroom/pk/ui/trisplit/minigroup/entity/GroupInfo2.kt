/*
 * Pairs one group's member roster (TeamRoundGroupInfo) with that group's competition result
 * (CompeteGroup), as produced by splitGroup and read by MiniGroup.fromGroupInfo. Equality and
 * hashing cover both parts. Because competeInfo can be reassigned, an instance's hash changes if
 * it is replaced while the object sits in a hashed collection.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.entity

import edu.drariza.pk.CompeteGroup
import edu.drariza.pk.TeamRoundGroupInfo

class GroupInfo2(
    val memberInfo: TeamRoundGroupInfo,
    competeInfo: CompeteGroup
) {
    var competeInfo: CompeteGroup = competeInfo
        set(value) {
            field = value
        }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other !is GroupInfo2) return false

        if (memberInfo != other.memberInfo) return false
        if (competeInfo != other.competeInfo) return false

        return true
    }

    override fun hashCode(): Int  {
        // Standard 31-multiplier combination, so two holders with equal roster and result always
        // hash alike.
        var result = memberInfo.hashCode()
        result = 31 * result + competeInfo.hashCode()
        return result
    }

    override fun toString(): String  {
        return "GroupInfo(memberInfo=$memberInfo, competeInfo=$competeInfo)"
    }


}
