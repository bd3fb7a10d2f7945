package com.edu.classroom.quiz.ui.widget

import com.edu.classroom.authorize.state.AuthState
import edu.drariza.common.GroupUserInfo

interface GroupQuizCallback {
    fun onAuthorizeChanged(state: AuthState)

    /**
     * score is nullable, so implementations must handle a group with no score.
     */
    fun onGroupUpdated(groupName: String, score: Int?)

    fun onGroupUsersChanged(usersInGroup: List<GroupUserInfo>)

    fun startReceiveAuthStatus(enable: Boolean)
}
