/*
 * Passes its four injected collaborators straight to RotateApertureManager and adds nothing else
 * except an override that ignores rotation updates.
 */
package com.edu.aperture

import com.edu.classroom.ApertureProvider
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.UserRotateListener.UserRotateStageInfo
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.user.api.UserInfoSource
import javax.inject.Inject

class ApertureRotateHandler @Inject constructor(
    fsmManager: FsmSubscriber,
    apertureProvider: ApertureProvider,
    userInfoManager: UserInfoSource,
    messageMergeManager: MessageMergeManager
) : RotateApertureManager(
    fsmManager,
    apertureProvider,
    userInfoManager,
    messageMergeManager
) {

    /**
     * Every rotation list, empty or not, is dropped without any effect here.
     */
    override fun onUsersRotated(usersRotateInfo: List<UserRotateStageInfo>) {
    }
}
