/*
 * Reacts to stage rotation updates for the local user only, on top of RotateApertureManager.
 * onUsersRotated skips entries without current info and entries for other users. A first
 * appearance with no previous info goes to updateUserInfo, which branches on the stage status.
 * When previous info exists, every status combination, including a null status on either side,
 * ends that entry's iteration without further calls.
 */
package com.edu.aperture

import com.edu.classroom.ApertureProvider
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.UserRotateListener
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.common.UserStageStatus
import edu.drariza.stage.UserStageInfo
import javax.inject.Inject

/**
 * 处理当前用户的轮播状态变化。
 */
class StageRotateHandler @Inject constructor(fsmManager: FsmSubscriber,
    apertureProvider: ApertureProvider, userInfoManager: UserInfoSource,
    messageMergeManager: MessageMergeManager) :
    RotateApertureManager(fsmManager, apertureProvider, userInfoManager, messageMergeManager) {
    /**
     * Filled by field injection after construction, so it cannot be read from constructor or init
     * code.
     */
    @Inject
    lateinit var rtcManager: RtcEngine

    override fun onUsersRotated(usersRotateInfo: List<UserRotateListener.UserRotateStageInfo>) {
        // Read once per call and compared with each entry's user_id.
        val userId = ClassroomConfig2.instance.accountInfo.userId()
        usersRotateInfo.forEach {
            // A null current info skips only this entry; the loop goes on with the next one.
            val curInfo = it.curUserInfo ?: return@forEach
            val lastInfo = it.lastUserInfo
            if (userId == curInfo.user_id) {
                if (lastInfo == null) {
                    updateUserInfo(curInfo)
                } else {
                    // The elvis returns inside the when subjects end the iteration on a null
                    // status before any branch is chosen.
                    when (lastInfo.status ?: return@forEach) {
                        UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                            when (curInfo.status ?: return@forEach) {
                                UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                                    return@forEach
                                }
                                else -> {
                                    return@forEach
                                }
                            }
                        }
                        UserStageStatus.UserStageStatusOnBottomPositionStage -> {
                            when (curInfo.status ?: return@forEach) {
                                else -> {
                                    return@forEach
                                }
                            }
                        }
                        UserStageStatus.UserStageStatusOnTopStage -> {
                            when (curInfo.status ?: return@forEach) {
                                else -> {
                                    return@forEach
                                }
                            }
                        }
                        else -> {
                            return@forEach
                        }
                    }
                }
            }
        }
    }

    private fun updateUserInfo(userInfo: UserStageInfo) {
        // A null status returns from the method before any branch is chosen.
        when (userInfo.status ?: return) {
            UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
            }
            UserStageStatus.UserStageStatusOnTopStage -> {
            }
            UserStageStatus.UserStageStatusOnBottomPositionStage -> {
            }
            else -> {
            }
        }
    }
}
