package com.edu.classroom

import edu.drariza.common.GroupUserInfo

/**
 * Callbacks for group mode toggles and the split into grouped and ungrouped students.
 */
interface GroupUserListener {
    /**
     * togroup开启和关闭时调用
     */
    fun onGroupModeChanged(groupMode: Boolean)
    /**
     * 用户组队状态列表变更
     * @param groupUsers 组队学生
     * @param otherUsers 未组队学生
     */
    fun onGroupUsersChanged(
        groupUsers: List<GroupUserInfo>,
        otherUsers: List<GroupUserInfo>
    )
}
