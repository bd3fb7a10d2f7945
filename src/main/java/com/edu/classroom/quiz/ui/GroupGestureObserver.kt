/*
 * Drives the fragment's per-user and match gesture animations from each group gesture update.
 * Every update cancels pending message 0 and rebuilds currentUsersState from users whose gesture
 * is active, starting their small animations. A second active user sets isMatched and posts
 * message 0 after 4000 ms for MatchHandler. The big animation also plays only if
 * MATCH_TRIGGER_INTERVAL has passed since lastAnimEndTime. When gestures are off, it hides
 * everything and resets the tip flags.
 */
package com.edu.classroom.quiz.ui

import androidx.lifecycle.Observer
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.quiz.api.QuizLogger
import edu.drariza.common.GestureState
import edu.drariza.common.GroupGestureInfo

class GroupGestureObserver(private val fragment: LiveInteractiveQuizFragment) : Observer<GroupGestureInfo> {
    override fun onChanged(t: GroupGestureInfo?) {
        onGroupGestureInfo(t)
    }

    fun onGroupGestureInfo(info: GroupGestureInfo?) {
        QuizLogger.logInfo("QuizFragment GroupGestureInfo $info")
        fragment.run {
            // Cancels any pending match replay; it is posted again below only if this update still
            // has two active users.
            mHandler.removeMessages(0)
            currentUsersState.clear()
            if (info?.gesture_state == GestureState.GestureStateOn) {
                var activeNum = 0
                info.user_gesture_state_map.forEach {
                    // gesture_active may be null; only an explicit true counts as active, and
                    // anything else hides that user's animation.
                    if (it.value.gesture_active == true) {
                        activeNum++
                        startGroupAnim(it.key, it.value.gesture_type, ClassroomConfig2.get().accountInfo.userIdProvider() == it.key)
                        currentUsersState.add(Triple(it.key, uiDataMap[it.value.gesture_type.value]?.teacherAnimData, ClassroomConfig2.get().accountInfo.userIdProvider() == it.key))
                        // Fires once per update, on the second active user in map order; later
                        // active users only get small animations.
                        if (activeNum == 2) { // 播放匹配的大动画
                            val currentTime = currentTime()
                            GestureLog.d("QuizFragment distance ${(currentTime - lastAnimEndTime)}")
                            // Example: with lastAnimEndTime 0 and currentTime 10000, the big
                            // animation plays if MATCH_TRIGGER_INTERVAL is below 10000; otherwise
                            // only the replay is scheduled.
                            if (currentTime - lastAnimEndTime > MATCH_TRIGGER_INTERVAL) {
                                GestureLog.d("QuizFragment startBigAnim")
                                lastAnimEndTime = currentTime()
                                GestureLog.d("QuizFragment $activeNum")
                                if (activeNum > 1) {
                                    isMatched = true
                                    GestureLog.d("QuizFragment sendEmptyMessageDelayed")
                                    mHandler.sendEmptyMessageDelayed(0, 4000)
                                }

                                hideAllGroupAnim(callback = {
                                    currentState?.let {
                                        startBigAnim(it)
                                    }
                                    activeNum = 0

                                    GestureLog.d("handle update match")
                                })
                            } else if (activeNum > 1) {
                                isMatched = true
                                GestureLog.d("QuizFragment sendEmptyMessageDelayed--->1")
                                mHandler.sendEmptyMessageDelayed(0, 4000)
                            }
                        } else if (activeNum < 2) {
                            GestureLog.d("QuizFragment isMatched = false")
                            isMatched = false
                        }
                    } else {
                        hideGroupAnim(it.key)
                    }
                }
            } else {
                fragment.hideAllGroupAnim(callback = {
                })
                tipsShowed = false
                cameraOffTipsShowed = false
                currentUsersState.clear()
                closeCameraOffTips()
                hideGestureTips()
            }
        }
    }
}
