/*
 * Tracks the current user's equipment state (microphone, camera, RTC room) and per-student session
 * states for one classroom, and exposes them through LiveData. State arrives from the student_list
 * message channel, from FSM field subscriptions, and from an equipment query. That query runs at
 * construction, is retried on FSM updates until a response arrives, and runs again when the first
 * room field comes in. Each equipment field carries a version, and only strictly newer versions
 * overwrite the shared userInfoCache. Observers are notified after a merge that changed something
 * and after every equipment query response. Camera toggling goes through the remote API, and the
 * callback classes report the result.
 */
package com.edu.classroom.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.permission.PermissionChecker
import com.edu.classroom.base.rx.ioToMainObservable
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.FsmListenerRegistry
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.user.api.EquipmentLogger
import com.edu.classroom.user.api.EquipmentStateReporter
import com.edu.classroom.user.api.IUserApi
import com.edu.classroom.user.api.UserInfoLogger
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import com.edu.classroom.user.repo.UserRepository
import edu.drariza.common.RtcRoomToPush
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.room.GetUserInfoRequest
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.student.list.StudentListChannelData
import edu.drariza.student.list.StudentStatus
import edu.drariza.user.CloseOneCameraRequest
import edu.drariza.user.GetUserEquipmentRequest
import edu.drariza.user.OpenOneCameraRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

@ClassroomScope
open class RoomUserManager @Inject constructor(
    @Named("roomId") private val roomId: String,
    messageDispatcher: MessageDispatcher,
    userStateManager: FsmListenerRegistry,
    fsmManager: FsmSubscriber
) : RoomController, UserInfoSource {

    @Inject
    lateinit var userRepository: UserRepository

    private val fsmManager: FsmSubscriber = fsmManager
    private val userTag: String = "UserInfoManager"

    /**
     * Session states keyed by user id; getMessageChannel creates entries on demand and nothing in
     * this class removes them.
     */
    private val userMap: MutableMap<String, UserSessionState> = mutableMapOf()

    /**
     * Resolved once on first use, so the student_list logging keeps comparing against that first
     * id; muteVideo reads the id fresh instead.
     */
    private val currentUserId: String by lazy(CurrentUserIdProvider)

    private val userListData: MutableLiveData<List<UserSessionState>> = MutableLiveData()

    /**
     * The same instance is mutated in place and posted every time, so observers always receive
     * this one object.
     */
    private var userInfoCache = UserStateStore()
    val userInfoMutableLiveData: MutableLiveData<UserStateStore> by lazy(UserLiveDataFactory)

    /**
     * Last applied versions; starting at -1 lets the first state with version 0 or higher be
     * accepted.
     */
    protected var microphoneVersion: Int = -1
    protected var cameraVersion: Int = -1
    protected var rtcVersion: Int = -1

    // 装备信息是否已获取成功
    private var ready = false

    /**
     * Prevents overlapping equipment queries; both result branches clear it on the main thread.
     */
    private var equipmentFetching = false

    private var roomJoined = false
    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun isReady() = ready

    fun setRoomJoined(roomJoined: Boolean) {
        this.roomJoined = roomJoined
    }

    fun isRoomJoined() = roomJoined

    init {
        messageDispatcher.subscribe(
            "student_list",
            object : MessageListener<StudentListChannelData> {
                override fun onMessage(message: StudentListChannelData?) {
                    message ?: return
                    // Statuses are stored first; the current user's line is then logged at info
                    // level and every other student at verbose.
                    updateStudentList(message)
                    message.student_status_map.forEach {
                        val audioState = it.value?.audio_status
                        val videoState = it.value?.video_status
                        if (currentUserId == it.key) {
                            UserInfoLogger.i("${it.key} audio {push : ${audioState?.enable_push} " +
                                    "open :${audioState?.is_open} auth:${audioState?.has_auth} }" +
                                    " video {push : ${videoState?.enable_push} " +
                                    "open :${videoState?.is_open} auth:${videoState?.has_auth} }")
                        } else {
                            UserInfoLogger.v("${it.key} audio {push : ${audioState?.enable_push} " +
                                    "open :${audioState?.is_open} auth:${audioState?.has_auth} }" +
                                    " video {push : ${videoState?.enable_push} " +
                                    "open :${videoState?.is_open} auth:${videoState?.has_auth} }")
                        }
                    }
                }
            }
        )

        userStateManager.subscribe(
            userTag,
            "user_camera_state",
            "user_micro_state",
            "rtc_room_to_push"
        ) { cameraState: UserCameraState?, microState: UserMicrophoneState?, rtcRoomToPush: RtcRoomToPush? ->
            var needUpdate = false

            microState?.let {
                // `or` does not short-circuit, and the apply call sits on its left, so every
                // present field is merged even after an earlier one returned true.
                needUpdate = applyMicrophoneStateChange(it) or needUpdate
            }

            cameraState?.let {
                needUpdate = applyCameraStateChange(it) or needUpdate
            }

            rtcRoomToPush?.let {
                needUpdate = applyRtcRoomStateChange(it) or needUpdate
            }

            EquipmentLogger.i("needupdate : $needUpdate")

            // Sent on every FSM callback, including stale versions that changed nothing.
            EquipmentStateReporter.sendEquipmentState(microState, cameraState, rtcRoomToPush)

            if (needUpdate) {
                userInfoMutableLiveData.postValue(userInfoCache)
            }

            // 尚未就绪时获取用户的装备信息
            if (!isReady())
                // After a failed or not yet finished query, each FSM update tries again;
                // equipmentFetching makes the call a no-op while one is in flight.
                fetchEquipmentInfo()
        }

        fetchEquipmentInfo()
        observeRoomState()
    }

    private fun applyMicrophoneStateChange(microState: UserMicrophoneState?): Boolean {
        // Example: with microphoneVersion 3, a state with version 3 is dropped and returns false,
        // while version 4 is stored and returns true.
        if (microState != null && microState.version > microphoneVersion) {
            // 旧的版本忽略
            microphoneVersion = microState.version
            userInfoCache.microphoneState = microState
            return true
        }
        return false
    }

    private fun applyCameraStateChange(cameraState: UserCameraState?): Boolean {
        if (cameraState != null && cameraState.version > cameraVersion) {
            // 旧的版本忽略
            cameraVersion = cameraState.version
            userInfoCache.cameraState = cameraState
            return true
        }
        return false
    }

    private fun applyRtcRoomStateChange(rtcRoom: RtcRoomToPush?): Boolean {
        if (rtcRoom != null && rtcRoom.version > rtcVersion) {
            // 旧的版本忽略
            rtcVersion = rtcRoom.version
            // Only the RTC room id is kept from this message, stored in the store's text field.
            userInfoCache.text = rtcRoom.rtc_room_id
            return true
        }
        return false
    }

    /**
     * Same versioned merge as the FSM path but without RTC state or reporting; it posts only when
     * at least one field was newer.
     */
    override fun updateUserState(micState: UserMicrophoneState?, cameraState: UserCameraState?) {
        var needUpdate = false
        micState?.let {
            needUpdate = applyMicrophoneStateChange(it) or needUpdate
        }
        cameraState?.let {
            needUpdate = applyCameraStateChange(it) or needUpdate
        }
        if (needUpdate) {
            userInfoMutableLiveData.postValue(userInfoCache)
        }
    }



    override fun updateStudentList(message: StudentListChannelData?) {
        message?.student_status_map?.let { map ->
            updateStudentStatuses(map)
        }
    }

    open fun fetchEquipmentInfo() {
        // Reached from the constructor, from FSM updates while not ready, and from the first room
        // field.
        if (equipmentFetching) {
            return
        }
        equipmentFetching = true
        IUserApi.api.queryEquipmentInfo(GetUserEquipmentRequest(roomId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
                equipmentFetching = false
                // Ready is set even for a null response, which stops the retries from FSM updates.
                setReady(true)
                it ?: return@subscribe
                userInfoCache.setBeautyMode(it.user_beauty_mode)
                // The query result passes the same version checks, so a newer state already
                // applied from the FSM wins; the live data is posted whether or not anything
                // changed.
                applyMicrophoneStateChange(it.user_microphone_state)
                applyCameraStateChange(it.user_camera_state)
                applyRtcRoomStateChange(it.rtc_room_to_push)
                EquipmentStateReporter.sendEquipmentStateIdl(
                    audioStatus = it.user_microphone_state,
                    videoStatus = it.user_camera_state,
                    roomInfo = it.rtc_room_to_push,
                    success = true
                )
                userInfoMutableLiveData.postValue(userInfoCache)
            },
            {
                UserInfoLogger.e("updateEquipmentInfo error", it)
                EquipmentStateReporter.sendEquipmentStateIdl(
                    audioStatus = null,
                    videoStatus = null,
                    roomInfo = null,
                    success = false
                )
                // Ready stays false, so the next FSM update or the first room field retries.
                equipmentFetching = false
            }
        )
    }

    private fun updateStudentStatuses(studentStatusMap: Map<String, StudentStatus>) {
        studentStatusMap.forEach {
            getMessageChannel(it.key).setStudentStatus(it.value)
        }
        // Posts only the students in this message, in map order; the loop above created an entry
        // for every key, so filterNotNull drops nothing.
        userListData.postValue(studentStatusMap.map { userMap[it.key] }.filterNotNull())
    }

    override fun getMessageChannel(uid: String): UserSessionState {
        // Get-or-create: a missing uid gets a new UserSessionState that is stored before it is
        // returned, so repeated calls share one instance.
        return userMap[uid] ?: UserSessionState(uid)
            .also { userMap[uid] = it }
    }

    override val userStateLiveData: LiveData<UserStateStore>
        get() = userInfoMutableLiveData

    override val userState: UserStateStore
        get() = userInfoCache

    /**
     * enable true closes the camera and false opens it; the callback receives true on a response
     * and false on an error, and both outcomes are reported with the flag.
     */
    override fun muteVideo(enable: Boolean, callback: ((Boolean) -> Unit)?) {
        val userId = ClassroomConfig2.getInstance().accountInfo.userIdProvider()
        if (enable) {
            IUserApi.api.closeVideo(CloseOneCameraRequest( roomId, userId))
                .ioToMainObservable().subscribe(CloseCameraSuccessCallback(callback, enable), CloseCameraErrorCallback(callback, enable))
        } else {
            IUserApi.api.openVideo(OpenOneCameraRequest( roomId, userId))
                .ioToMainObservable().subscribe(OpenCameraSuccessCallback(callback, enable), OpenCameraErrorCallback(callback, enable))
        }
    }

    override fun queryUserInfo(uidList: List<String>): Single<GetUserInfoResponse?>? {
        // Uses the network service's IUserApi rather than IUserApi.api; the map only widens the
        // element type to nullable.
        return ClassroomConfig2.getInstance().networkService.getService(IUserApi::class.java)
            .getUserInfoList(GetUserInfoRequest(uidList)).map<GetUserInfoResponse?> { it }.ioToMainSingle()
    }

    private fun observeRoomState() {
        fsmManager.subscribe(userTag, "room") { _: RoomFieldData? ->
            if (!isRoomJoined()) {
                setRoomJoined(true)
                fetchEquipmentInfo()
            }
        }
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return Completable.fromAction {
            // Runs on subscription; the entering user's nickname and avatar URL go into their
            // session state, which is created if needed.
            PermissionChecker.syncAllAuth()
            val info = result.userInfo
            if (info != null) {
                getMessageChannel(info.user_id).apply {
                    setNickname(info.user_name)
                    this.extra = info.avatar_url
                }
            }
        }
    }

    override fun onExitRoom(): Completable {
        // Nothing to do on exit, so this completes at once.
        return Completable.complete()
    }
}
