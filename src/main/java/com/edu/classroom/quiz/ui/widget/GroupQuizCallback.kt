package com.edu.classroom.quiz.ui.widget

import com.edu.classroom.authorize.state.AuthState
import edu.drariza.common.GroupUserInfo

interface GroupQuizCallback {
    fun onAuthorizeChanged(state: AuthState)

    /**
     * status is nullable, so implementations must handle a user with no status.
     */
    fun onUserUpdated(userId: String, status: Int?)

    fun onGroupUsersChanged(usersInGroup: List<GroupUserInfo>)

    fun startReceiveAuthStatus(enable: Boolean)
}
