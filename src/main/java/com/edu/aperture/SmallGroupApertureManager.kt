/*
 * Keeps small-group video pulls and group-user callbacks in step with two inputs. One is whether
 * the quiz is enabled, which switches group interaction on or off; the other is the group's basic
 * info and member list from the state-machine feed. init wires both. While interaction is off,
 * member lists are only cached; while it is on, each changed list is diffed against the last one
 * to start or stop pulls under the MINI_GROUP tag. Turning interaction on pulls video for every
 * cached member except the signed-in user, and turning it off stops those pulls. Stream requests
 * need a non-empty group id, taken on room entry and refreshed by each feed update.
 */
package com.edu.aperture

import android.text.TextUtils
import com.edu.classroom.GroupUserListener
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.MessageTag
import com.edu.classroom.StageEventListener
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.stagereport.ApertureLogger
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupUserInfo
import io.reactivex.Completable
import javax.inject.Inject

@ClassroomScope
class SmallGroupApertureManager @Inject constructor(
        private val groupFsmManager : FsmObservable,
        private val quizManager : QuizRepository,
        private val messageMergeManager: MessageMergeManager): RoomController, StageEventListener {

    val tag = "SmallGroupFsmManagerImpl"

    /**
     * Latest value from the quiz-enabled LiveData.
     */
    private var groupInteractEnabled = false
    /**
     * Last member list seen, cached even while interaction is off so that enabling can act on it.
     */
    private var lastUsersInfos : List<GroupUserInfo>? = null
    /**
     * Mode last reported to the callback; a quiz value equal to it is ignored.
     */
    private var lastFunEnable = false
    private var callback : GroupUserListener? = null

    /**
     * Group id used as the room id for stream requests; while it is empty, no requests are made.
     */
    private var currentRoomId = ""

    override fun setGroupUserListener(callback : GroupUserListener) {
        this.callback = callback
    }

    /**
     * Forgets the group state seen so far, so the next enable starts from a fresh member list.
     */
    override fun stop() {
        // With lastFunEnable false again, the next quiz-enabled value of true is treated as a mode
        // change.
        groupInteractEnabled = false
        lastFunEnable = false
        lastUsersInfos = null
    }

    fun getCallback() : GroupUserListener? {
        return callback
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return Completable.fromAction {
            // Room info that is not live, or a missing group state, leaves the group id unchanged.
            val liveRoomInfo = result as? LiveRoomInfo
            liveRoomInfo?.let {
                val groupInfo = it.groupState?.group_basic_info
                if (groupInfo != null) {
                    currentRoomId = groupInfo.group_id
                }
                ApertureLogger.i("$tag onEnterRoom groupInfo $groupInfo currentRoomID $currentRoomId")
            }
        }
    }

    override fun onExitRoom(): Completable {
        return Completable.complete()


    }

    override fun init() {
        // The observer is never removed here, and each call of init adds another observer and
        // another feed subscription.
        quizManager.isQuizEnabledData.observeForever {
            groupInteractEnabled = it
            ApertureLogger.i("$tag beginGroupInteract $groupInteractEnabled lastFunEnable $lastFunEnable currentRoomID $currentRoomId" )
            if (lastFunEnable != groupInteractEnabled) {
                getCallback()?.onGroupModeChanged(groupInteractEnabled)
                lastFunEnable = groupInteractEnabled
                ApertureLogger.i("$tag beginGroupInteractLiveData lastUsersInfos $lastUsersInfos")
                // Enabling pulls video only, never audio, and passes the cached list as both the
                // new and the old members.
                if (groupInteractEnabled == true) {
                    lastUsersInfos?.forEach {
                        if (!TextUtils.isEmpty(currentRoomId) && it.user_basic_info.user_id != ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                            messageMergeManager.mergeUserStream(currentRoomId, MessageTag.MINI_GROUP, UserStream(uid = it.user_basic_info.user_id, pullAudio = false, pullVideo = true))
                        }
                    }
                    getCallback()?.onGroupUsersChanged(lastUsersInfos.orEmpty(), lastUsersInfos.orEmpty())
                } else {
                    // Disabling stops audio and video for every cached member other than the
                    // signed-in user, and sends no member callback.
                    lastUsersInfos?.forEach {
                        if (!TextUtils.isEmpty(currentRoomId) && it.user_basic_info.user_id != ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                            messageMergeManager.mergeUserStream(currentRoomId, MessageTag.MINI_GROUP, UserStream(it.user_basic_info.user_id, pullAudio = false, pullVideo = false))
                        }
                    }
                }
            }
        }
        groupFsmManager.subscribe(tag, "group_basic_info", "user_info_list") { groupBasicInfo: GroupBasicInfo?, userInfoList: List<GroupUserInfo>? ->
            ApertureLogger.i("$tag isQuizOn "+groupInteractEnabled)
            // Missing group info empties the id, which blocks all stream requests below until a
            // later update sets it again.
            currentRoomId = groupBasicInfo?.group_id ?: ""
            // While interaction is off, the list is cached with no diff and no callback.
            if (!groupInteractEnabled) {
                lastUsersInfos = userInfoList
                ApertureLogger.i("$tag groupFsmManager lastUsersInfos $lastUsersInfos")
                return@subscribe
            }
            // No callback is sent when the list is unchanged, even if the group id changed.
            val isInfoChange = isUsersChanged(userInfoList, lastUsersInfos)
            ApertureLogger.i("$tag isInfoChange $isInfoChange currentRoomID $currentRoomId")
            if (isInfoChange) {
                val oldUsers = HashSet<String>()
                val newUsers = HashSet<String>()
                // The diff goes by user id only: a member whose other fields changed is in both
                // sets and gets no stream request, though the callback still fires.
                lastUsersInfos?.forEach {
                    oldUsers.add(it.user_basic_info.user_id)
                }
                userInfoList?.forEach {
                    newUsers.add(it.user_basic_info.user_id)
                }
                if (!TextUtils.isEmpty(currentRoomId)) {
                    oldUsers.forEach {
                        if (!newUsers.contains(it)) {
                            messageMergeManager.mergeUserStream(currentRoomId, MessageTag.MINI_GROUP, UserStream(uid = it, pullAudio = false, pullVideo = false))
                        }
                    }
                    newUsers.forEach {
                        // Only newcomers who are not the signed-in user get a pull, and it is
                        // video only.
                        if (!oldUsers.contains(it) && it != ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                            messageMergeManager.mergeUserStream(currentRoomId, MessageTag.MINI_GROUP, UserStream(uid = it, pullAudio = false, pullVideo = true))
                        }
                    }
                }
                // The callback gets the new list first and then the old one, and it still fires
                // when the group id is empty.
                getCallback()?.onGroupUsersChanged(userInfoList.orEmpty(), lastUsersInfos.orEmpty())
                lastUsersInfos = userInfoList
            }
        }
    }
    /**
     * Order matters: [a, b] against [b, a] counts as changed, as does a null list against an empty
     * one, while two nulls do not.
     */
    private fun isUsersChanged(usersA: List<GroupUserInfo>?, usersB: List<GroupUserInfo>?) : Boolean {
        if (usersA == usersB) {
            return false
        }
        if (usersA != null && usersB != null) {
            if (usersA.size != usersB.size) {
                return true
            }
            for (i in 0 until usersA.size) {
                val userA = usersA[i]
                val userB = usersB[i]
                if (userA != userB) {
                    return true
                }
            }
            return false
        }
        return true
    }

}
