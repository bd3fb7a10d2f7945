/*
 * Flattened display model for one group, built from a GroupInfo2 by fromGroupInfo. That factory
 * converts each roster entry into a GroupMember and copies score fields from the group's
 * CompeteGroup. Equality compares every field, including the member list element by element, so a
 * group whose members or scores change compares unequal.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.entity

import com.edu.classroom.base.config.ClassroomConfig2

class MiniGroup(
    val groupName: String,
    val groupMembers: List<GroupMember>,
    val groupPoints: Int,
    val completionDegree: Int,
    val consumedTime: Long,
) {

    companion object {

        /**
         * Builds members in roster order; a null user_info_list yields an empty member list, and
         * missing basic info gives empty name and avatar strings. Fields map as win_cnt to
         * groupPoints, round_score to completionDegree, time_cost_ms to consumedTime.
         */
        fun fromGroupInfo(groupInfo: GroupInfo2): MiniGroup {
            val memberList = arrayListOf<GroupMember>()
            groupInfo.memberInfo.user_info_list?.forEach {
                val userName = it.user_basic_info?.user_name ?: ""
                val avatarUrl = it.user_basic_info?.avatar_url ?: ""
                // A member is fastest only when it has a user id and fastest_user_list is present
                // and contains it; otherwise false.
                val isFastest = it.user_basic_info?.user_id?.let { id -> groupInfo.memberInfo.fastest_user_list?.contains(id) } ?: false
                // Marks the entry whose id matches the account currently held by ClassroomConfig2,
                // so at most that user's rows are selected.
                val isSelect = it.user_basic_info?.user_id == ClassroomConfig2.get().accountInfo.userId()
                memberList.add(GroupMember(userName, avatarUrl, isFastest, isSelect))
            }
            return MiniGroup(groupInfo.competeInfo.group_name,
                memberList,
                groupInfo.competeInfo.win_cnt,
                groupInfo.competeInfo.round_score,
                groupInfo.competeInfo.time_cost_ms
                )
        }
    }




    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other !is MiniGroup) return false

        if (groupName != other.groupName) return false
        if (groupMembers != other.groupMembers) return false
        if (groupPoints != other.groupPoints) return false
        if (completionDegree != other.completionDegree) return false
        if (consumedTime != other.consumedTime) return false

        return true
    }

    override fun hashCode(): Int  {
        var result = groupName.hashCode()
        result = 31 * result + groupMembers.hashCode()
        result = 31 * result + groupPoints.hashCode()
        result = 31 * result + completionDegree.hashCode()
        result = 31 * result + consumedTime.hashCode()
        return result
    }

    override fun toString(): String  {
        return "MiniGroup(groupName=$groupName, groupMembers=$groupMembers, groupPoints=$groupPoints, completionDegree=$completionDegree, consumedTime=$consumedTime)"
    }
}
