/*
 * Gives StageListener a do-nothing base so subclasses override only the callbacks they need; the
 * one exception forwards out-screen position moves to an optional OutScreenListener.
 */
package com.edu.classroom.student.stage.userstage

import edu.drariza.stage.UserStageInfo

open class StageListenerAdapter : UserStageDispatcher.StageListener {

    var outScreenListener: UserStageDispatcher.OutScreenListener? = null

    override fun goStage(users: List<UserStageInfo>) {

    }

    override fun moveStageToOutScreenDefault(user: UserStageInfo) {
    }

    override fun moveStageToOutScreenPosition(user: UserStageInfo) {
        // Without a measured view, the location sent has -1 in all four fields, and nothing is
        // sent while outScreenListener is null.
        outScreenListener?.goOutScreenPosition(user, ViewUIInfo(-1, -1, -1, -1))
    }

    override fun leaveStage(user: UserStageInfo) {

    }

    override fun updateUserState(user: UserStageInfo) {

    }

    override fun getUserViewLocationOnScreen(uid: String): ViewUIInfo? {
        return null
    }

    override fun updateAllStageUser(lastUserState: List<UserStageInfo>) {

    }
}
