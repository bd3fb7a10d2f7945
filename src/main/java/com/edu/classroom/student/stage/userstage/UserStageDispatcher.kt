/*
 * Declares the dispatcher contract: one rotation entry point and three listener slots, one each
 * for the top stage, the bottom default area and the bottom position area. The callbacks cover
 * entering, moving between areas, updating and leaving. Two methods report a view's on-screen
 * bounds as ViewUIInfo.
 */
package com.edu.classroom.student.stage.userstage

import com.edu.classroom.UserRotateListener
import edu.drariza.stage.UserStageInfo

interface UserStageDispatcher {

    interface StageListener {

        fun goStage(users: List<UserStageInfo>)

        fun moveStageToOutScreenDefault(user: UserStageInfo)

        fun moveStageToOutScreenPosition(user: UserStageInfo)

        fun leaveStage(user: UserStageInfo)

        fun updateUserState(user: UserStageInfo)

        fun getUserViewLocationOnScreen(uid: String): ViewUIInfo?

        fun updateAllStageUser(lastUserState: List<UserStageInfo>)
    }

    /**
     * Only leaveDefaultOutScreen and getDefaultViewLocationOnScreen must be implemented; the other
     * hooks do nothing by default.
     */
    interface DefaultAreaListener {

        fun goOutScreenDefaultFromOff(user: UserStageInfo) {
        }

        fun goOutScreenDefaultToDefault(user: UserStageInfo) {
        }

        fun leaveDefaultOutScreen(user: UserStageInfo)

        fun moveDefaultToStage(oldUser: UserStageInfo, newUser: UserStageInfo) {
        }

        fun moveOutScreenDefaultToPosition(oldUser: UserStageInfo, newUser: UserStageInfo) {
        }

        fun getDefaultViewLocationOnScreen(): ViewUIInfo?
    }

    /**
     * Unlike DefaultAreaListener, every method here is abstract, so each implementer must handle
     * all of them.
     */
    interface OutScreenListener {

        fun goOutScreenPosition(user: UserStageInfo, location: ViewUIInfo)

        fun goOutScreenPositionFromOff(user: UserStageInfo)

        fun movePositionToStage(oldUser: UserStageInfo, newUser: UserStageInfo)

        fun movePositionToDefault(oldUser: UserStageInfo, newUser: UserStageInfo)

        fun updateOutScreenLocation(user: UserStageInfo)

        fun leaveOutScreen(user: UserStageInfo)
    }

    /**
     * A slot may be null, and then that group of callbacks is not delivered.
     */
    var stageListener: StageListener?

    var defaultAreaListener: DefaultAreaListener?

    var outScreenListener: OutScreenListener?

    fun onUsersRotated(usersRotateInfo: List<UserRotateListener.UserRotateStageInfo>)
}
