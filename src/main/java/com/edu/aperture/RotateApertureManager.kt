/*
 * Tracks who is on the rotating stage from a subscription to the "stage" field of the
 * state-machine feed, and turns each new snapshot into stream pulls and listener callbacks.
 * onEnterStage opens the subscription, and each snapshot goes to handleStage. handleStage drops
 * stale sequence numbers, refreshes per-user info and notifies teachers. It then pairs each user's
 * previous and current stage info, requests streams under the ROTATE tag, and calls onUsersRotated
 * and then the rotate listener. lastSeqId and lastUserState carry state between snapshots, and
 * onExitStage clears both so a later stage starts fresh.
 */
package com.edu.aperture

import com.edu.classroom.ApertureProvider
import com.edu.classroom.MessageTag
import com.edu.classroom.StageListener
import com.edu.classroom.TeacherStageListener
import com.edu.classroom.UserRotateListener
import com.edu.classroom.UserRotateListener.UserRotateStageInfo
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.stagereport.StageEventReporter
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.common.UserStageStatus
import edu.drariza.stage.Stage
import edu.drariza.stage.TeacherStageInfo
import edu.drariza.stage.UserStageInfo
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@ClassroomScope
open class RotateApertureManager @Inject constructor(
    private val fsmManager : FsmSubscriber,
    private val apertureProvider : ApertureProvider,
    private val userInfoManager: UserInfoSource,
    private val messageMergeManager: MessageMergeManager
) : StageListener, CoroutineScope {

    private var stageSubscription : Disposable? = null
    private var listener : UserRotateListener? = null
    private var teacherListener : TeacherStageListener? = null

    private val job = MainScope()
    private val tag = "RotateApertureFsmManagerImpl"

    /**
     * Highest sequence id applied so far, where 0 means none; because of this, a snapshot with
     * seq_id 0 is never applied.
     */
    private var lastSeqId: Long = 0

    /**
     * On-stage users from the last applied snapshot, keyed by uid, each holding that snapshot's
     * info as lastUserInfo; the map is replaced whole at the end of handleStage, not merged.
     */
    private var lastUserState = HashMap<String, UserRotateStageInfo>()
    /**
     * Read from the config on every access, so stream requests use whatever room id is current at
     * that moment.
     */
    private val currentRoomId: String
        get() = ClassroomConfig2.get().roomId


    open fun getListener(): UserRotateListener? {
        return listener
    }

    open fun getTeacherListener(): TeacherStageListener? {
        return teacherListener
    }

    /**
     * A null payload from the feed is ignored.
     */
    override fun onEnterStage() {
        stageSubscription = fsmManager.subscribe(tag, "stage") { stageInfo: CommonFieldData<Stage>? ->
            stageInfo?.apply {
                handleStage(this)
            }
        }
    }

    override fun onExitStage() {
        if (stageSubscription?.isDisposed != true) {
            stageSubscription?.dispose()
        }
        // Resetting lets the next stage's snapshots through even if its sequence ids start lower
        // than this stage's did.
        lastSeqId = 0
        lastUserState.clear()
    }

    override val coroutineContext: CoroutineContext
        get() = job.coroutineContext


    private fun handleStage(stage: CommonFieldData<Stage>) {
        val newStageInfo = stage.data
        ApertureLogger.d("lastSeqId : $lastSeqId, stage.seq_id : ${newStageInfo.seq_id}")
        // Equal or older snapshots are ignored: with lastSeqId 7, seq_id 7 is dropped and seq_id 8
        // is applied.
        if (lastSeqId>= newStageInfo.seq_id){
            return
        }
        val userRSIS = HashMap<String, UserRotateStageInfo>()
        var onStageUsersInfo = ""
        newStageInfo.users.forEach {
            // Unknown and off-stage entries are left out, so such users count as gone and their
            // streams are stopped below.
            if (it.status!= UserStageStatus.UserStageStatusUnknown
                    && it.status!= UserStageStatus.UserStageStatusOffStage) {
                userRSIS[it.user_id] = it.toLastUserStageStatus()
                onStageUsersInfo += it.toString()
                updateUserInfo(it)
            }
        }
        // Past the stale check this always holds, so every applied snapshot is reported with the
        // concatenated text of its on-stage users.
        if (lastSeqId != newStageInfo.seq_id) {
            StageEventReporter.reportSeqIdChange(newStageInfo.seq_id, onStageUsersInfo)
            lastSeqId = newStageInfo.seq_id
        }

        // A null or empty teacher list is reported as a single null.
        if (newStageInfo.teachers?.isNotEmpty() == true) {
            newStageInfo.teachers?.forEach {
                notifyTeacher(it)
            }
        }
        else {
            notifyTeacher(null)
        }

        // Merges the two snapshots into one list. Users from the last snapshot keep their old info
        // as lastUserInfo and get the new one as curUserInfo, or null if they left; newcomers get
        // only curUserInfo. Example: last {A}, now {A, B} gives A (cur new, last old) and B (cur
        // new, last null).
        val prevRSIS = HashMap<String, UserRotateStageInfo>()
        lastUserState.values.forEach {
            // This mutates the objects stored in lastUserState, which that map can afford because
            // it is replaced at the end of this method.
            it.curUserInfo = null
            prevRSIS[it.uid] = it
        }
        userRSIS.values.forEach {
            val newRSI = it
            val prevRSI = prevRSIS[it.uid]
            if (prevRSI != null) {
                prevRSI.curUserInfo = newRSI.lastUserInfo
                prevRSIS[prevRSI.uid] = prevRSI
            }
            else {
                newRSI.lastUserInfo?.toCurUserStageStatus()?.let {
                    prevRSIS[it.uid] = it
                }
            }
        }
        val allRSIS = prevRSIS.values.sortedWith(RotateStageOrder)

        // A user who left has a null curUserInfo, so both flags come out false and their pulls are
        // dropped.
        val streamInfos = allRSIS.map { UserStream(it.uid, it.curUserInfo?.student_pull_audio == true,it.curUserInfo?.student_pull_video == true) }
        messageMergeManager.mergeUserStream(currentRoomId, MessageTag.ROTATE, streamInfos)

        (lastUserState.keys - userRSIS.keys).forEach {
            ApertureLogger.i("off stage reset pull stream userId : $it")
            messageMergeManager.mergeUserStream(currentRoomId, MessageTag.ROTATE, UserStream(it, pullAudio = false, pullVideo = false))
        }

        // The subclass hook runs before the listener, and both get the same sorted list.
        onUsersRotated(allRSIS)
        getListener()?.onUserRotateStageChanged(allRSIS)
        // Stores only the current on-stage users, so a user who left appears in exactly one
        // callback with curUserInfo null.
        lastUserState = userRSIS
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    open fun onUsersRotated(
        usersRotateInfo : List<UserRotateStageInfo>) {

    }
    fun UserStageInfo.toCurUserStageStatus(): UserRotateStageInfo {
        return UserRotateStageInfo(user_id, this, null)
    }

    fun UserStageInfo.toLastUserStageStatus(): UserRotateStageInfo {
        return UserRotateStageInfo(user_id, curUserInfo = null, lastUserInfo = this)
    }

    override fun setUserRotateListener(listener: UserRotateListener) {
        this.listener = listener
    }

    private fun updateUserInfo(userStageInfo: UserStageInfo) {
        // Updates the per-user record and posts it through LiveData, so observers see it on the
        // main thread, after this call returns.
        val userInfo = userInfoManager.getMessageChannel(userStageInfo.user_id)
        userInfo.apply {
            setNickname(userStageInfo.user_name)
            handUpState.handUpAttr = userStageInfo.hand_up_attr
            handUpState.microphoneState = userStageInfo.audio_state
            handUpState.cameraState = userStageInfo.video_state
            handUpState.setFlag(userStageInfo.is_online)
            handUpStateLiveData.postValue(handUpState)
        }
        // For the signed-in user, the audio and video state are also pushed into the user source.
        if (userStageInfo.user_id == ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
            userInfoManager.updateUserState(userStageInfo.audio_state, userStageInfo.video_state)
            ApertureLogger.i("rotate update self "
                     + " audio: ${userStageInfo.audio_state}"
                     + "    video: ${userStageInfo.video_state}")
        }
    }

    private fun notifyTeacher(teacherInfo: TeacherStageInfo?) {
        getTeacherListener()?.onTeacherStageChanged(teacherInfo)
    }

    override fun onEnterRoom(roomBaseInfo: RoomBaseInfo): Completable {
        return Completable.complete()
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect the next merge.
     */
    protected fun getLastUserState(): HashMap<String, UserRotateStageInfo> {
        return lastUserState
    }
    /**
     * Lets a subclass move the threshold used by the stale-snapshot check.
     */
    protected fun setLastSeqId(seqId : Long){
        lastSeqId = seqId
    }
}
