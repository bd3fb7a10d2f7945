/*
 * Turns one rotation batch of per-user old and new stage states into listener callbacks.
 * onUsersRotated checks each pair and sends leave or move events to the stage, default-area or
 * out-screen listener, as the pair of statuses dictates. It also collects newcomers. After the
 * loop it sends all newcomers to goStage in one sorted call. Only if nobody entered or left does
 * it then look for serial_number changes and have the stage listener refresh all on-stage users.
 */
package com.edu.classroom.student.stage.userstage

import com.edu.classroom.UserRotateListener
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.stagereport.ApertureLogger
import edu.drariza.common.UserStageStatus
import edu.drariza.stage.UserStageInfo

class UserStageDispatcherImpl: UserStageDispatcher {

    override var stageListener : UserStageDispatcher.StageListener? = null
    override var defaultAreaListener: UserStageDispatcher.DefaultAreaListener? = null
    override var outScreenListener: UserStageDispatcher.OutScreenListener? = null

    /**
     * Per-user leave and move callbacks fire inside the loop, so they always come before the
     * single goStage and updateAllStageUser calls at the end.
     */
    override fun onUsersRotated(usersRotateInfo: List<UserRotateListener.UserRotateStageInfo>) {
        // Collects each user whose new status puts them on some stage; this list is what
        // updateAllStageUser receives.
        val onStage = mutableListOf<UserStageInfo>()
        val goStage = mutableListOf<UserStageInfo>()
        // Starts true and is cleared by any entry, exit or crossing from OffStage, so the later
        // refresh runs only for batches where membership stayed the same.
        var serialNumberChanged = true
        usersRotateInfo.forEach { userRotate ->
            val newInfo = userRotate.curUserInfo
            val oldInfo = userRotate.lastUserInfo
            // A missing, OffStage or Unknown new state counts as leaving, and all three listeners
            // get the old info. With no old info nothing is removed, but the flag is still
            // cleared.
            if (newInfo == null || newInfo.status == UserStageStatus.UserStageStatusOffStage || newInfo.status == UserStageStatus.UserStageStatusUnknown) {
                if (oldInfo != null) {
                    stageListener?.leaveStage(oldInfo)
                    defaultAreaListener?.leaveDefaultOutScreen(oldInfo)
                    outScreenListener?.leaveOutScreen(oldInfo)
                }
                serialNumberChanged = false
            } else {
                if (newInfo.status != UserStageStatus.UserStageStatusOffStage && newInfo.status != UserStageStatus.UserStageStatusUnknown) {
                    onStage.add(newInfo)
                }
                // No previous state means a newcomer: it joins goStage whatever its status, and
                // bottom statuses also get an area callback.
                if (oldInfo == null) {
                    goStage.add(newInfo)
                    handleOffStageUser(newInfo)
                    serialNumberChanged = false
                } else {
                    // Dispatch goes by old status first, then new; pairs not listed, such as top
                    // to top or default to default, produce no callback.
                    when(oldInfo.status) {
                        UserStageStatus.UserStageStatusOnTopStage -> {
                            when(newInfo.status) {
                                UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                                    stageListener?.moveStageToOutScreenDefault(newInfo)
                                }
                                UserStageStatus.UserStageStatusOnBottomPositionStage-> {
                                    stageListener?.moveStageToOutScreenPosition(newInfo)
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                        UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                            when(newInfo.status) {
                                UserStageStatus.UserStageStatusOnTopStage-> {
                                    defaultAreaListener?.moveDefaultToStage(oldInfo, newInfo)
                                }
                                UserStageStatus.UserStageStatusOnBottomPositionStage -> {
                                    defaultAreaListener?.moveOutScreenDefaultToPosition(oldInfo, newInfo)
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                        UserStageStatus.UserStageStatusOnBottomPositionStage -> {
                            when(newInfo.status) {
                                UserStageStatus.UserStageStatusOnTopStage -> {
                                    outScreenListener?.movePositionToStage(oldInfo, newInfo)
                                }
                                UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                                    outScreenListener?.movePositionToDefault(oldInfo, newInfo)
                                }
                                UserStageStatus.UserStageStatusOnBottomPositionStage -> {
                                    outScreenListener?.updateOutScreenLocation(newInfo)
                                }
                                UserStageStatus.UserStageStatusOffStage -> {
                                    outScreenListener?.leaveOutScreen(newInfo)
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                        // A user coming from OffStage is handled like a newcomer.
                        UserStageStatus.UserStageStatusOffStage -> {
                            goStage.add(newInfo)
                            handleOffStageUser(newInfo)
                        }
                        else -> {
                            // An Unknown old status maps to no move, so only a warning is logged.
                            RtcLogger.w("here is invalidate stage state old user UserStageStatusUnknown")
                        }
                    }
                    // A move from OffStage onto a stage is an entry, so it clears the flag just as
                    // a brand-new user does.
                    if (serialNumberChanged) {
                        if (newInfo.status != UserStageStatus.UserStageStatusOffStage && oldInfo.status == UserStageStatus.UserStageStatusOffStage) {
                            serialNumberChanged = false
                        } else if ((newInfo.status == UserStageStatus.UserStageStatusOffStage && oldInfo.status != UserStageStatus.UserStageStatusOffStage)) {
                            serialNumberChanged = false
                        }
                    }
                }
            }
        }
        // Sorts by ascending serial_number, so newcomers with 3, 1, 2 reach goStage as 1, 2, 3.
        // goStage is called even when the list is empty.
        goStage.sortWith(Comparator<UserStageInfo> { o1, o2 -> o1.serial_number - o2.serial_number })
        // 进台
        stageListener?.goStage(goStage)

        // Still true means every pair had both states and none entered or left; only then is any
        // pair checked for a serial_number difference.
        if (serialNumberChanged) {
            // serial_number 改变
           serialNumberChanged = usersRotateInfo.any { it.curUserInfo?.serial_number != it.lastUserInfo?.serial_number }
        }

        // Fires only for a pure reordering, for example two users swapping serials 1 and 2 while
        // both stay on stage.
        if (serialNumberChanged) {
            stageListener?.updateAllStageUser(onStage)
            ApertureLogger.i("only the serial_number change")
        }
    }

    /**
     * Gives users arriving in a bottom area the matching area callback as well as the goStage
     * list; top-stage arrivals get nothing here.
     */
    private fun handleOffStageUser(newInfo: UserStageInfo) {
        when(newInfo.status) {
            UserStageStatus.UserStageStatusOnBottomDefaultStage->{
                defaultAreaListener?.goOutScreenDefaultFromOff(newInfo)
            }
            UserStageStatus.UserStageStatusOnBottomPositionStage-> {
                outScreenListener?.goOutScreenPositionFromOff(newInfo)
            }
            else -> {
                // do nothing
            }
        }
    }
}
