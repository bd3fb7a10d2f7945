/*
 * Holds the state of a student's small-group chat screen. Group state arrives from the room-entry
 * result or from the "full_data" subscription, and updateUsers turns it into the student and up to
 * two other members. dispatchItem then routes each incoming chat item into one of five single-item
 * LiveData slots by sender role and user id, comparing against those members. Button availability
 * follows visibilityModel flags, a per-room persisted flag controls whether other students'
 * messages are shown, and sends are limited to one per 3000 ms. The observers and listener that
 * init registers are removed in onCleared.
 */
package com.edu.classroom.im.ui.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.ui.group.viewmodel.GroupButtonManager
import com.edu.classroom.im.ui.group.viewmodel.GroupChatStatusViewModel
import com.edu.classroom.im.ui.utils.storage.EmojiMatcher
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.MicFsmManager
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.daliai.middle.R
import com.rocket.android.msg.utils.PreferenceUtils
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatRoom
import edu.drariza.common.GroupState
import edu.drariza.common.GroupUserInfo
import edu.drariza.common.UserRoomRole
import edu.drariza.common.UserState
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named

@ClassroomUiScope
class GroupStudentChatViewModel @Inject constructor(
    @Named("roomId")
    private val roomId: String,
    private val roomManager: RoomContext,
    private val imManager: ChatDataController,
    private val context: Context,
    val asrEngine: AsrEngine,
    private val rtcManager: MicFsmManager,
    private val messageManager: MessageHost,
    private val groupStateManager: FsmObservable,
    private val maskUiManager: LifecycleListenerRegistry,
    private val visibilityModel: GroupChatStatusViewModel
) : DisposableViewModel() {

    // 上次发言时间戳
    private var lastSendTime: Long = 0L

    /**
     * Latest UserState, set by "user_state" messages and on room entry; updateUsers reads its
     * camera-state version.
     */
    var userState : UserState?=null

    /**
     * Each chat slot keeps only the most recent item for its sender; a newer item replaces the
     * older one.
     */
    private val roomTeacherChatData = MutableLiveData<ChatItem>(null)
    private val groupTeacherChatData = MutableLiveData<ChatItem>(null)
    private val selfChatData = MutableLiveData<ChatItem>(null)
    private val leftStudentChatData = MutableLiveData<ChatItem>(null)
    private val rightStudentChatData = MutableLiveData<ChatItem>(null)

    val roomTeacherChat: LiveData<ChatItem> get() = roomTeacherChatData
    val groupTeacherChat: LiveData<ChatItem> get() = groupTeacherChatData
    val selfChat: LiveData<ChatItem> get() = selfChatData
    val leftStudentChat: LiveData<ChatItem> get() = leftStudentChatData
    val rightStudentChat: LiveData<ChatItem> get() = rightStudentChatData

    val groupStateLiveData = MutableLiveData<GroupState>()
    val groupState: LiveData<GroupState> = groupStateLiveData

    private val selfUserData = MutableLiveData<UserInfo2>()
    val selfUser: LiveData<UserInfo2> = selfUserData
    private val leftUserData = MutableLiveData<UserInfo2>()
    val leftUser: LiveData<UserInfo2> = leftUserData
    private val rightUserData = MutableLiveData<UserInfo2>()
    val rightUser: LiveData<UserInfo2> = rightUserData

    /**
     * Starts true and is cleared by whichever comes first: the first Append batch or the end of
     * the 3-second timer. It is atomic because the timer clears it on an io-scheduler thread.
     */
    private val initialAppendPending = AtomicBoolean(true)

    /**
     * Cold Completable: nothing is scheduled until it is subscribed in init.
     */
    private val initialDelay : Completable = Completable
        .timer(3, TimeUnit.SECONDS, Schedulers.io())
        .doOnComplete(object : Action {
            override fun run() {
                initialAppendPending.set(false)
            }
        })

    /**
     * Cleared in the send callback once the server answers, whether or not the send failed.
     */
    var draft : String =""

    /**
     * Initial value is read from preferences under "group_<roomId>", defaulting to false. Every
     * change is written back by flagObserver.
     */
    val flagLiveData = MutableLiveData<Boolean>(readPersistedFlag())
    private val flagObserver = Observer<Boolean> { saveFlag(it) }
    /**
     * Ignores the emitted Int and re-reads individual flags. If any of 16, 1 or 64 is set, all
     * three buttons are disabled with the ban text. Otherwise the first and third buttons are
     * reset and the second button checks 128 before 8. For example, with flags 8 and 128 set and
     * none of 16, 1 or 64, the second button shows the following-mode text.
     */
    private val visibilityObserver = Observer<Int> {
        if(visibilityModel.isFlagSet(16) || visibilityModel.isFlagSet(1) || visibilityModel.isFlagSet(64)) {
            buttonManager.getSecondButton().disable(context.getString(R.string.group_chat_ban_by_teacher))
            buttonManager.getFirstButton().disable(context.getString(R.string.group_chat_ban_by_teacher))
            buttonManager.getThirdButton().disable(context.getString(R.string.group_chat_ban_by_teacher))
        } else {
            buttonManager.getFirstButton().reset()
            buttonManager.getThirdButton().reset()
            if(visibilityModel.isFlagSet(128)) {
                buttonManager.getSecondButton().disable(context.getString(R.string.group_chat_asr_disable_while_following))
            } else {
                if (visibilityModel.isFlagSet(8)){
                    buttonManager.getSecondButton().disable("语音转文字连麦中不可用")
                }
                else{
                    buttonManager.getSecondButton().reset()
                }
            }
        }
    }
    /**
     * Registered with maskUiManager in init and removed in onCleared. On each event it marks every
     * button active again.
     */
    private val lifecycleListener = object : LifecycleListenerRegistry.Listener {
        override fun onEvent() {
            buttonManager.setAllActive()
        }
    }

    val buttonManager = GroupButtonManager().apply { setAllActive(true) }

    val emojiManager = EmojiManager(context)

    /**
     * This block must stay below buttonManager's declaration. observeForever delivers the current
     * value immediately, so visibilityObserver can touch buttonManager during construction.
     */
    init {
        imManager.start()
        flagLiveData.observeForever(flagObserver)
        visibilityModel.flags.observeForever(visibilityObserver)
        messageManager.getDispatcher().subscribe("user_state", object : MessageListener<UserState> {
            override fun onMessage(state: UserState?) {
                state?.let {
                    userState=it
                }
            }
        })
        // Null states are ignored. Each non-null state replaces groupStateLiveData and refreshes
        // the member slots.
        groupStateManager.subscribe<GroupState?>("GroupStudentChatViewModel", "full_data") {
            state ->
            state?.let {
                GroupingLog.i("groupStateManager groupstate")
                groupStateLiveData.value = it
                updateUsers(it)
            }
        }
        // The entry result must be a LiveRoomInfo, or the cast throws. userState is taken from the
        // room info only when a group state is present.
        roomManager.addLifecycleObserver(object : RoomController {
            override fun onEnterRoom(result: RoomBaseInfo): Completable {
                val roomInfo = result as LiveRoomInfo
                roomInfo.groupState?.let {
                    groupStateLiveData.value = it
                    userState = roomInfo.userState
                    updateUsers(it)
                }
                return Completable.complete()
            }

            override fun onAppBackground(): Completable {
                return Completable.complete()
            }
        })

        // Starts the 3-second window. After it completes, Append batches are dispatched even if
        // none arrived earlier.
        initialDelay.subscribe()

        setChatListener(object : OperatorListener {
            override fun onOperator(operator: Operator) {
                // Only Append operators are handled; every other operator kind is ignored here.
                if (operator is Operator.Append) {
                    // 3 秒内收到的第一批追加消息不分发
                    if (initialAppendPending.get()) {
                        initialAppendPending.set(false)
                        return
                    }
                    for (item in operator.items) {
                        dispatchItem(item)
                    }
                }
            }
        })
        maskUiManager.addListener(lifecycleListener)
    }

    /** Escaped emoji keys joined with "|"; "[smile]" becomes \[smile\]. */
    fun getRegex(): Regex = EmojiMatcher.buildPattern(emojiManager)

    /**
     * Adds a listener rather than replacing one, so each call registers one more receiver.
     */
    fun setChatListener(listener: OperatorListener) {
        imManager.registerChatDataChangeListener(listener = listener)
    }

    private fun readPersistedFlag(): Boolean {
        return PreferenceUtils.getBoolean(ClassroomConfig2.get().context, "group_$roomId", false)
    }

    private fun saveFlag(value: Boolean) {
        PreferenceUtils.putBoolean(ClassroomConfig2.get().context, "group_$roomId", value)
    }

    /**
     * Only members whose user_current_state is non-null are published. A slot whose member is
     * missing keeps its previous value.
     */
    private fun updateUsers(state: GroupState) {
        val groupInfo = state.user_info_list
        val onStageName = state.group_basic_info.group_name
        val myUserId = ClassroomConfig2.get().accountInfo.userIdProvider.invoke()
        val onStageTime = state.group_statistic_info.win_cnt
        var userInfo: GroupUserInfo? = null
        var leftStudentInfo: GroupUserInfo? = null
        var rightStudentInfo: GroupUserInfo? = null
        var count = 0
        // Sorts members by id. The first member that is not the current user becomes left, and
        // every later one overwrites right. For list [A, me, B, C], left is A and right is C.
        for (info in groupInfo) {
            if (info.user_basic_info.user_id != myUserId) {
                if (count == 0) {
                    count++
                    leftStudentInfo = info
                    continue
                }
                rightStudentInfo = info
                continue
            }
            userInfo = info
        }
        // Prefers the camera state carried by userState when its version is strictly newer, with a
        // missing version counted as 0. Versions 5 vs 3 pick userState's state; 3 vs 3 keep the
        // group's.
        val version = userState?.user_camera_state?.version?:0
        var selfCameraState = if(version > (userInfo?.user_camera_state?.version?:0)){
            userState?.user_camera_state
        }else{
            null
        }

        // Only the self entry carries a camera state. Each honorLevel is the first honor entry's
        // level, or null when the list is empty.
        if (userInfo != null && userInfo.user_current_state != null) {
            selfUserData.value = UserInfo2(
                userInfo.user_basic_info.user_id,
                userInfo.user_basic_info.user_name,
                userInfo.user_basic_info.avatar_url,
                userInfo.user_current_state.user_cur_status,
                honorLevel = if (userInfo.user_stimulate_info.honor_list.size > 0) userInfo.user_stimulate_info.honor_list[0].accumulative_honor_level.honor_level else null,
                cameraState = selfCameraState?:userInfo.user_camera_state
            )
        }
        if (leftStudentInfo != null && leftStudentInfo.user_current_state != null) {
            leftUserData.value = UserInfo2(
                leftStudentInfo.user_basic_info.user_id,
                leftStudentInfo.user_basic_info.user_name,
                leftStudentInfo.user_basic_info.avatar_url,
                leftStudentInfo.user_current_state.user_cur_status,
                honorLevel = if (leftStudentInfo.user_stimulate_info.honor_list.size > 0) leftStudentInfo.user_stimulate_info.honor_list[0].accumulative_honor_level.honor_level else null
            )
        }
        if (rightStudentInfo != null && rightStudentInfo.user_current_state != null) {
            rightUserData.value = UserInfo2(
                rightStudentInfo.user_basic_info.user_id,
                rightStudentInfo.user_basic_info.user_name,
                rightStudentInfo.user_basic_info.avatar_url,
                rightStudentInfo.user_current_state.user_cur_status,
                honorLevel = if (rightStudentInfo.user_stimulate_info.honor_list.size > 0) rightStudentInfo.user_stimulate_info.honor_list[0].accumulative_honor_level.honor_level else null
            )
        }

    }

    /**
     * Uses postValue so it can be called from any thread. If several items are posted before the
     * main thread runs, observers see only the last one.
     */
    private fun dispatchItem(item: ChatItem?) {
        when (item?.user_info?.user_role) {
            UserRoomRole.UserRoomRoleRoomTeacher -> roomTeacherChatData.postValue(item)
            UserRoomRole.UserRoomRoleGroupTeacher -> groupTeacherChatData.postValue(item)
            UserRoomRole.UserRoomRoleStudent -> {
                val userId = item?.user_info?.user_id
                // The current user is matched first, so the student's own messages always reach
                // selfChat.
                if (userId == ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                    selfChatData.postValue(item)
                } else if (userId == leftUserData.value?.userId) {
                    // While the persisted flag is true, messages from the other two students are
                    // dropped, not queued.
                    if(flagLiveData.value != true)
                        leftStudentChatData.postValue(item)
                } else if (userId == rightUserData.value?.userId) {
                    if(flagLiveData.value != true)
                        rightStudentChatData.postValue(item)
                }
            }
            else -> {
            }
        }
    }

    /**
     * [发送消息]
     */
    fun sendMessage(content: String) {
        // lastSendTime starts at 0, so the first send always passes. After a send at 10000 ms, an
        // attempt at 12500 ms (2500 ≤ 3000) is refused. Refused attempts do not move the
        // timestamp.
        if (System.currentTimeMillis() - lastSendTime > 3000) {
            imManager.sendMessageToRoom(content, ChatRoom.ChatRoomMiniGroup) { res ->
                draft = ""
                // Only a response carrying err_tips shows a toast; a null response shows nothing.
                res?.err_tips?.let {
                    UiConfig.instance.toast.showToast(ClassroomConfig2.get().context, it)
                }
            }
            // 更新上次发言时间
            lastSendTime = System.currentTimeMillis()
        } else {
            UiConfig.instance.toast.showToast(ClassroomConfig2.get().context, "发言频率不要过快哦~")
        }
    }

    /**
     * Undoes the forever registrations made in init. They would otherwise keep this ViewModel
     * referenced after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        maskUiManager.removeListener(lifecycleListener)
        visibilityModel.flags.removeObserver(visibilityObserver)
        flagLiveData.removeObserver(flagObserver)
    }
}
