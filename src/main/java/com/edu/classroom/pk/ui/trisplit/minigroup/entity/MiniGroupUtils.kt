/*
 * Lookups and splitting helpers over the PK round protocol types. The two lookup extensions scan a
 * group's roster for one user id. splitGroup and getCompeteGroup inspect only the first two groups
 * of a round and sort them into a pair by comparing group ids with userGroupId. Both log a
 * "group_split_fail" event through PKLogger and return null when input lists are empty.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.entity

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.minigroupmode.RoundGroupData
import edu.drariza.pk.CompeteGroup
import edu.drariza.pk.TeamRound
import edu.drariza.pk.TeamRoundGroupInfo
import edu.drariza.pk.TeamRoundUserInfo

/**
 * Returns the first roster entry whose user id equals uid; null when the list is null, empty or
 * has no match.
 */
fun TeamRoundGroupInfo.getUserInfoById(uid: String): TeamRoundUserInfo? {
    user_info_list?.let {
        val userIterator = it.iterator()
        while (userIterator.hasNext()) {
            val e = userIterator.next()
            if (e.user_basic_info?.user_id == uid) {
                return e
            }
        }
    }
    return null
}

/**
 * Same linear scan as getUserInfoById, but matches against the current account's user id.
 */
fun TeamRoundGroupInfo.getSelfInfo(): TeamRoundUserInfo? {
    val selfId = ClassroomConfig2.get().accountInfo.userId()
    user_info_list?.let {
        val userIterator = it.iterator()
        while (userIterator.hasNext()) {
            val e = userIterator.next()
            if (e.user_basic_info?.user_id == selfId) {
                return e
            }
        }
    }
    return null
}

// The second group of the pair is the one whose id is userGroupId.
fun RoundGroupData.splitGroup(userGroupId: String) : PKRoundInfo? {
    // Both the per-group rosters and the round's group list must be non-empty; otherwise the sizes
    // are logged and null is returned.
    if (groupList.isNotEmpty() && !teamRound.group_list.isNullOrEmpty()) {
        // Placeholders survive when a slot is never filled; the rival placeholder carries
        // userGroupId as its group_id.
        var ourGroupMember: TeamRoundGroupInfo = TeamRoundGroupInfo.Builder().build()
        var rivalGroupMember: TeamRoundGroupInfo =
            TeamRoundGroupInfo.Builder().group_id(userGroupId).build()
        val groupInfo0 = groupList.getOrNull(0)
        if (groupInfo0 != null) {
            if (groupInfo0.group_id == userGroupId) {
                rivalGroupMember = groupInfo0
            } else {
                ourGroupMember = groupInfo0
            }

        }
        // Entries are checked in order, so a later match overwrites. Example: ids [A, B] with
        // userGroupId B give ourGroupMember A and rivalGroupMember B. With [A, C] and userGroupId
        // B, C overwrites A and the rival stays a placeholder.
        val groupInfo1 = groupList.getOrNull(1)
        if (groupInfo1 != null) {
            if (groupInfo1.group_id == userGroupId) {
                rivalGroupMember = groupInfo1
            } else {
                ourGroupMember = groupInfo1
            }

        }

        // Results are split independently from rosters by the same id rule, so each GroupInfo2
        // pairs roster and result sharing a side, not a list position.
        var ourGroup: CompeteGroup = CompeteGroup.Builder().build()
        var rivalGroup: CompeteGroup = CompeteGroup.Builder().group_id(userGroupId).build()
        teamRound.group_list.getOrNull(0)?.let {
            if (it.group_id == userGroupId) {
                rivalGroup = it
            } else {
                ourGroup = it
            }
        }

        teamRound.group_list.getOrNull(1)?.let {
            if (it.group_id == userGroupId) {
                rivalGroup = it
            } else {
                ourGroup = it
            }
        }

        // Round id, winners, rule and mode are taken unchanged from teamRound.
        return PKRoundInfo(
            teamRound.round_id,
            Pair(
                GroupInfo2(ourGroupMember, ourGroup),
                GroupInfo2(rivalGroupMember, rivalGroup)
            ),
            teamRound.winner_list,
            teamRound.competition_rule,
            teamRound.cooperation_mode,
        )
    } else {
        PKLogger.i("group_split_fail", Bundle().apply {
            putString("err_tips", "group_list or member_list empty")
            putInt("member_list_size", groupList.size)
            putInt("group_list_size", teamRound.group_list?.size ?: 0)
        })
        return null
    }
}

/**
 * Performs the same two-entry split as splitGroup on the results alone; null when group_list is
 * null or empty.
 */
fun TeamRound.getCompeteGroup(userGroupId: String) : Pair<CompeteGroup, CompeteGroup> ? {
    if (group_list.isNullOrEmpty()) {
        PKLogger.i("group_split_fail", Bundle().apply {
            putString("err_tips", "compete_group empty")
            putInt("group_list_size", group_list?.size ?: 0)
        })
        return null
    }
    var ourGroup: CompeteGroup = CompeteGroup.Builder().build()
    var rivalGroup: CompeteGroup = CompeteGroup.Builder().group_id(userGroupId).build()
    group_list.getOrNull(0)?.let {
        if (it.group_id == userGroupId) {
            rivalGroup = it
        } else {
            ourGroup = it
        }
    }

    group_list.getOrNull(1)?.let {
        if (it.group_id == userGroupId) {
            rivalGroup = it
        } else {
            ourGroup = it
        }
    }
    return Pair(ourGroup, rivalGroup)
}
