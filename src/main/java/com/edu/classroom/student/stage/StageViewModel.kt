/*
 * Backs the student stage area of a classroom, keeping the on-stage view items, renumbering
 * rotating stage users and sending chat messages from teachers and students to separate LiveData
 * streams. The scene given at construction picks the setup. In Live, the init block registers a
 * chat filter and listener plus a private chat listener, and these drive stage visibility and RTC
 * calls. In other scenes it installs an out-screen stage listener on the dispatcher. Playback seek
 * and stop clear the items and flag liveStateData, the per-room stage-enabled switch is saved to
 * preferences through an observer, and onCleared detaches the playback and preference hooks.
 */
package com.edu.classroom.student.stage

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.android.clivia.ViewItem
import com.bytedance.common.utility.Logger
import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.StageListener
import com.edu.classroom.UserRotateListener
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.base.ui.chat.EmojiManagerProvider
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.core.Scene
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.api.Operator
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.private_chat.PrivateChatMessageListener
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.student.stage.userstage.StageListenerAdapter
import com.edu.classroom.student.stage.userstage.UserStageDispatcher
import com.edu.classroom.student.stage.userstage.UserStageDispatcherImpl
import com.edu.classroom.base.utils.PreferenceStore
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.chat.ChatItem
import edu.drariza.common.UserRoomRole
import edu.drariza.stage.UserStageInfo
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@ClassroomUiScope
class StageViewModel @Inject constructor(
    @param:Named("roomId") private val roomId: String,
    private val rotateApertureManager: StageListener,
    private val playerHandler: PlaybackListenerRegistry,
    val apertureProvider: ApertureProvider,
    private val funcAuthManager: ClassroomDependencies,
    private val rtcManager: RtcEngine,
    private val roomManager: RoomContext,
    private val imManager: ChatDataController,
    private val imUIManager: EmojiManagerProvider,
    private val privateChatProvider: PrivateChatProvider,
    private val scene: Scene
)  : DisposableViewModel(), CoroutineScope by MainScope() {

    /**
     * Field-injected after construction, so only methods called after injection
     * (startPublishingIfCameraOn, prefetchUserInfo) may touch it; reading it earlier throws
     * because it is lateinit.
     */
    @Inject
    lateinit var userInfoManager: UserInfoSource
    /**
     * Read once at construction; the rotate listener and private chat listener compare against
     * this copy, while routeChatItem asks the provider again on each call.
     */
    private val currentUserId: String = ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()
    /**
     * Shared by the chat filter, which scans it for on-stage senders, and the private chat
     * listener, which treats index 0 as the private chat item; playback seek and stop empty it.
     */
    val stageViewItems = arrayListOf<ViewItem>()
    /**
     * Exposed read-only, but the playback listener casts it back to MutableLiveData and sets true
     * with value, which must happen on the main thread.
     */
    val liveStateData: LiveData<Boolean> = MutableLiveData<Boolean>(false)
    val stageManager: UserStageDispatcher = UserStageDispatcherImpl()
    /**
     * Starts from the saved preference for this room, so the switch survives recreation of the
     * view model.
     */
    val stageEnabledData = MutableLiveData<Boolean>(getStageEnabledValue())
    /**
     * Registered with observeForever in init, so it needs no lifecycle owner and fires once right
     * away with the loaded value; onCleared must remove it.
     */
    private val stageEnabledObserver = Observer<Boolean> { saveStageEnabled(it) }
    /**
     * Starts empty and is filled with postValue from any thread; if several items are posted
     * before the main thread runs, observers may see only the last one.
     */
    private val teacherChatItemData = MutableLiveData<ChatItem>(null)
    val teacherChatItems: LiveData<ChatItem>
        get() = teacherChatItemData
    private val studentChatItemData = MutableLiveData<ChatItem>(null)
    val studentChatItems: LiveData<ChatItem>
        get() = studentChatItemData
    private val rotatingStateData = MutableLiveData<Boolean>(false)
    val rotatingData: LiveData<Boolean>
        get() = rotatingStateData
    // 3 秒内收到的第一批追加消息不分发
    private val skipAppendFlag = AtomicBoolean(true)
    /**
     * A cold timer that does nothing until subscribed in the Live branch; it clears the flag from
     * an io thread, which is why the flag is atomic.
     */
    private val delayDisposable: Completable = Completable.timer(3, TimeUnit.SECONDS, Schedulers.io())
        .doOnComplete(Action {
            skipAppendFlag.set(false)
        })
    /**
     * True only while a private chat addressed to the current user is in progress; Close and any
     * other status set it false.
     */
    var stageVisible: Boolean = false
    /**
     * Guards the pair of publish methods so stopPublishing acts only after
     * startPublishingIfCameraOn has set it.
     */
    private var publishing: Boolean = false
    var stageInfo: UserStageInfo? = null
        private set
    private val playbackListener = object : PlaybackListener2() {
        override fun onSeek(isSeek: Boolean, position: Long) {
            // A seek callback with isSeek false leaves the items and live state untouched.
            if (isSeek) {
                stageViewItems.clear()
                (liveStateData as MutableLiveData<Boolean>).value = true
            }
        }

        override fun onStopped() {
            stageViewItems.clear()
            (liveStateData as MutableLiveData<Boolean>).value = true
        }
    }
    /**
     * Both stay null outside the Live scene; the casts at registration rely on them having just
     * been assigned.
     */
    private var chatListener: OperatorListener? = null
    private var chatCondition: ChatItemFilter? = null
    /**
     * Set only in the Live scene, so callers must handle null in other scenes.
     */
    var uiController: EmojiManager? = null
        private set
    /**
     * Set only outside the Live scene.
     */
    private var outScreenStageListener: StageListenerAdapter? = null

    init {
        apertureProvider.setEnabled(false)
        stageEnabledData.observeForever(stageEnabledObserver)
        playerHandler.addListener(playbackListener)
        rotateApertureManager.setUserRotateListener(object : UserRotateListener {
            override fun onUserRotateStageChanged(usersRotateInfo: List<UserRotateListener.UserRotateStageInfo>) {
                // Example: input [A with null info, me, B, C] gives data [me, B, C], then me gets
                // serial 0, B gets 1 and C gets 2. A keeps its old serial. If the current uid
                // appears twice, only the first match gets 0 and the other keeps its old number.
                var data = usersRotateInfo.filter { it.curUserInfo != null}

                var curData = data.filter { it.uid == currentUserId }
                if (curData.isNotEmpty()) {
                    curData[0].curUserInfo = curData[0].curUserInfo?.newBuilder()?.serial_number(0)?.build() //自己放到第一位
                }

                var restData = data.filter { it.uid != currentUserId }
                restData.forEachIndexed { index, rotateInfo ->
                    rotateInfo.curUserInfo = rotateInfo.curUserInfo?.newBuilder()?.serial_number(index + 1)?.build() //其他人往后排
                }


                // Logs the unfiltered list, which already shows the new serials because
                // curUserInfo was replaced on the shared element objects.
                ApertureLogger.d("stage update after wash data ："+ usersRotateInfo)

                // Passes the full original list, including entries without curUserInfo, since the
                // renumbering changed those objects in place.
                stageManager.onUsersRotated(usersRotateInfo)//用户状态变化
            }
        })
        roomManager.addLifecycleObserver(object : RoomController {
            override fun onEnterRoom(roomBaseInfo: RoomBaseInfo): Completable {
                // postValue, because the room callback may run off the main thread; both callbacks
                // return an already-completed Completable, so they never hold up the room flow.
                rotatingStateData.postValue(true)
                rotateApertureManager.onEnterStage()
                return Completable.complete()
            }

            override fun onExitRoom(): Completable {
                // Only the live scene publishes. Other scenes leave the room without starting RTC
                // publishing.
                if (scene == Scene.Live) {
                    rtcManager.startPublish()
                }
                return Completable.complete()
            }

        })
        if (scene == Scene.Live) {
            delayDisposable.subscribe()
            chatListener = object : OperatorListener {
                override fun onOperator(operator: Operator) {
                    when (operator) {
                        is Operator.Append -> {
                            // The flag is also cleared here, so at most one batch is dropped, and
                            // none at all if the timer fires before the first batch arrives.
                            if (skipAppendFlag.get()) {
                                skipAppendFlag.set(false)
                                return
                            }
                            Logger.i("mwjbupt append${operator.items}")
                            for (item in operator.items) {
                                routeChatItem(item)
                            }
                        }
                        is Operator.Reload -> {
                            // Reload batches are only logged; their items never reach the teacher
                            // or student streams.
                            Logger.i("mwjbupt reload${operator.items}")
                        }
                        else -> {
                        }
                    }
                }
            }
            // Teacher messages always pass. Any other sender passes only if a StageUserViewItem in
            // stageViewItems has the same uid, so with an empty stage list only teacher messages
            // get through.
            chatCondition = object : ChatItemFilter {
                override fun shouldDisplay(item: ChatItem): Boolean {
                    val message = item
                    val userInfo = message.user_info
                    val uid = userInfo.user_id
                    if (userInfo.user_role == UserRoomRole.UserRoomRoleRoomTeacher) {
                        return true
                    }
                    for (viewItem in stageViewItems) {
                        if (viewItem is StageUserViewItem) {
                            if (viewItem.userInfoWrapper.userInfo.user_id == uid) {
                                return true
                            }
                        }
                    }
                    return false
                }
            }
            // Listener and filter are registered together for Append operations only.
            imManager.registerChatDataChangeListener(
                Operator.Append::class.java,
                chatCondition as ChatItemFilter,
                chatListener as OperatorListener
            )
            uiController = imUIManager.getEmojiManager()
            privateChatProvider.addListener(object : PrivateChatMessageListener {

                // Holds the receiver of the latest InProgress message and is reset to empty on
                // Close. Example: InProgress to me sets it to my uid, then Close sees the match,
                // calls getPreviewView and clears it.
                private var currentPeerUid = ""

                override fun onMessage(message: PrivateChatMessage) {
                    val sListData = stageViewItems
                    // Null when the list is empty or its first item is not a StageUserViewItem;
                    // the safe calls then skip the status update.
                    val privateChatItem = sListData.getOrNull(0) as? StageUserViewItem
                    when (message.status) {
                        PrivateChatStatus.InProgress -> {
                            // Recorded before the receiver check, so a session for another user
                            // overwrites it and a later Close will not match currentUserId.
                            currentPeerUid = message.receiverUid
                            if (message.receiverUid != currentUserId) {//接收者不是我，不处理
                                return
                            }
                            rtcManager.startPublish()
                            stageVisible = true
                            // The status update runs in viewModelScope and is cancelled if the
                            // view model is cleared first.
                            viewModelScope.launch {
                                privateChatItem?.updatePrivateChatStatus(true)
                                RtcLogger.d("robin onDataChange launch--->1")
                            }
                            RtcLogger.d("robin onDataChange launch--->2")
                        }
                        PrivateChatStatus.Close -> {
                            // Hides the stage on any Close, whoever the receiver was.
                            stageVisible = false
                            viewModelScope.launch {
                                privateChatItem?.updatePrivateChatStatus(false)
                            }
                            if (currentPeerUid == currentUserId) { //是我退出
                                rtcManager.getPreviewView()
                            }
                            currentPeerUid = ""

                        }
                        else -> {
                            stageVisible = false
                        }
                    }
                }
            })
        } else {
            outScreenStageListener = object : StageListenerAdapter() {
                override fun moveStageToOutScreenPosition(user: UserStageInfo) {
                    // Copies the dispatcher's outScreenListener on the first move only, then hands
                    // off to the adapter's default handling.
                    if (outScreenListener == null) {
                        outScreenListener = stageManager.outScreenListener
                    }
                    super.moveStageToOutScreenPosition(user)
                }
            }
            stageManager.stageListener = outScreenStageListener
        }
    }

    private fun getStageEnabledValue(): Boolean {
        // Key is "group_" plus roomId, for example "group_123"; a room never saved reads false.
        return PreferenceStore.getOrCreatePreferences(ClassroomConfig2.instance.context).getBoolean("group_$roomId", false)
    }

    private fun saveStageEnabled(enabled: Boolean) {
        // apply writes asynchronously, so a read right after may race only with other processes,
        // not with this preference object.
        PreferenceStore.getOrCreatePreferences(ClassroomConfig2.instance.context).edit().putBoolean("group_$roomId", enabled).apply()
    }

    private fun routeChatItem(item: ChatItem) {
        // Items with no user_info or no role are dropped; roles other than teacher and student
        // fall through and are ignored.
        val role = item.user_info?.user_role ?: return
        when (role) {
            UserRoomRole.UserRoomRoleRoomTeacher -> {
                teacherChatItemData.postValue(item)
            }
            UserRoomRole.UserRoomRoleStudent -> {
                // Example: with stage mode on, a message from another student is dropped and one
                // from the current user is posted; with stage mode off or unset, every student
                // message is posted.
                if (stageEnabledData.value == true) { //上台模式下只响应自己发送的消息
                    if (item.user_info.user_id != ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()) {
                        return
                    }
                }
                studentChatItemData.postValue(item)
            }
            else -> {
            }
        }
    }

    /**
     * Removes the playback listener and preference observer added in init and releases the two
     * injected managers.
     */
    override fun onCleared() {
        super.onCleared()
        playerHandler.removeListener(playbackListener)
        stageEnabledData.removeObserver(stageEnabledObserver)
        funcAuthManager.release()
        rotateApertureManager.release()
    }


    /**
     * Only sets the flag, and only when the scene is Live, publishing is not already marked, the
     * camera state reports open (a missing state counts as closed) and the RTC preview view is
     * non-null.
     */
    fun startPublishingIfCameraOn() {
        val cameraOpen = userInfoManager.userStateLiveData.value?.cameraState?.camera_open ?: false
        if (scene == Scene.Live && !publishing) {
            if (cameraOpen) {//设备的开关状态
                if (rtcManager.getPreviewView() != null) {//rtc的开关状态
                    publishing= true
                }
            }
        }
    }

    /**
     * Runs only in Live with the flag set, then clears it, so repeated calls do nothing until the
     * flag is set again.
     */
    fun stopPublishing() {
        if (scene == Scene.Live && publishing) {
            rtcManager.startPublish()
            publishing = false
        }
    }

    /**
     * Queries only uids whose message channel extra is empty; each avatar in the response is
     * stored in that extra, so later calls skip those uids. A uid listed twice is requested twice.
     */
    fun prefetchUserInfo(uidList: List<String>) {
        if (uidList.isEmpty()) {
            return
        }
        val uidREQ = ArrayList<String>()
        for (id in uidList) {
            val query = userInfoManager.getMessageChannel(id).extra
            if (TextUtils.isEmpty(query)) {
                uidREQ.add(id)
            }
        }
        if (uidREQ.isEmpty()) {
            return
        }
        // The query runs on io and results arrive on the main thread; a null response and any
        // error are ignored without retry.
        userInfoManager.queryUserInfo(uidREQ)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe( Consumer { resp ->
                    if (resp == null) {
                        return@Consumer
                    }
                    val map = resp.user_info
                    val userInfoEntrySet = map.entries
                    for ((key, value) in userInfoEntrySet) {
                        val messageChannel = userInfoManager.getMessageChannel(key)
                        messageChannel.extra = value.user_avatar
                    }
                }, Consumer<Throwable> { })


    }

    /**
     * Passes the dimensions straight to the RTC engine with no checks.
     */
    fun setRtcResolution(width: Int, height: Int) {
        rtcManager.setVideoDimensions(width, height)
    }
}
