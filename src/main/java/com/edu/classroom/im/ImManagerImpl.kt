/*
 * Keeps a classroom chat session in sync: it loads ban status, quick words and the chat wall over
 * the API, takes pushed chat, call-one, wall and attention messages from the message dispatcher,
 * and sends the user's own messages. Pushed and locally made chat items go through showChatList,
 * which rewrites system items, keeps the new ones in a bounded cache, updates ban flags and feeds
 * a processor. The processor batches items every 500 ms and hands each registered listener, on the
 * main thread, the items its filter accepts. Within this class, ban state is one Int LiveData of
 * bit flags, changed only through addBanFlag and removeBanFlag. stop reads observers that start
 * creates, so start has to run first, and leaving the room calls stop.
 */
package com.edu.classroom.im

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.ChatEventLogger
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.ChatSdkMonitor
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.provider.apiservice.ImApiService
import com.edu.classroom.im.chatstate.ChatFieldData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.daliai.middle.R
import edu.drariza.chat.Attention2Student
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.ChatBanStatus
import edu.drariza.chat.ChatChannelMessage
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatRoom
import edu.drariza.chat.GetQuickWordListRequest
import edu.drariza.chat.GetQuickWordListResponse
import edu.drariza.chat.GetUserBanStatusRequest
import edu.drariza.chat.GetUserBanStatusResponse
import edu.drariza.chat.GetWallChatListRequest
import edu.drariza.chat.GetWallChatListResponse
import edu.drariza.chat.PostMessageRequest
import edu.drariza.chat.PostMessageResponse
import edu.drariza.chat.QuickWord
import edu.drariza.chat.WallChatList
import edu.drariza.common.ErrNo
import edu.drariza.common.FsmField
import edu.drariza.common.GroupInfo
import edu.drariza.common.GroupType
import edu.drariza.common.InteractiveScene
import edu.drariza.common.UserRoomRole
import edu.drariza.quiz.QuizData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Subclasses supply the interactive scene. The room id goes into every API request, and the room
 * context reports when the room is exited.
 */
abstract class ImManagerImpl(private val roomManager: RoomContext, private val roomId: String) : ChatDataController, CoroutineScope {

    /**
     * Coroutines launched on this object run in the MainScope below, so they use its main
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Among other things this decides whether the chat wall is fetched: in the playback scene it
     * is not.
     */
    internal abstract val scene: InteractiveScene

    // implementation 的协程Scope，主要是为了能拿context用
    private val coroutineScope = MainScope()

    @Inject
    internal lateinit var messageDispatcher: MessageDispatcher
    @Inject
    internal lateinit var groupStateManager: FsmObservable
    @Inject
    internal lateinit var fsmManager: FsmSubscriber
    @Inject
    internal lateinit var context: Context
    @Inject
    internal lateinit var retrofit: ServiceProvider
    @Inject
    internal lateinit var playStatusHandler: PlaybackListenerRegistry

    /**
     * Mini-group id, kept current by groupStateObserver. It is sent only with messages aimed at
     * the mini-group room and stays null until the group state emits.
     */
    private var groupId: String? = null
    private lateinit var msgObserver: MessageListener<ChatChannelMessage>
    private var messageDisposable: Disposable? = null

    /**
     * Filter saved by registerLegacyChatDataChangeListener and reused whenever chatListener is
     * set; null means the default filter.
     */
    private var condition: ChatItemFilter? = null
    private lateinit var callOneObserver: MessageListener<CallOneInfo>
    private lateinit var chatWallObserver: MessageListener<WallChatList>
    /**
     * Becomes true once a pushed wall list with items arrives. After that, an API response for the
     * wall list is ignored so it cannot overwrite the pushed list.
     */
    private var hasWallChatItems = false
    private lateinit var attentionObserver: MessageListener<Attention2Student>

    /**
     * Every listener callback is posted through this handler so listeners run on the main thread;
     * stop empties its queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val tag = "ImManagerImpl"

    /**
     * Keeps the items already shown, rebuilds lists for Reload and is trimmed by setChatEnabled.
     * Only the items addAllNew returns are dispatched.
     */
    private val chatItemCache = ChatItemBuffer()

    /**
     * Entry point of the batching stream built in subscribeMessages; each item carries whether it
     * was made locally.
     */
    private val messageProcessor = PublishProcessor.create<ChatItemWrapper>()

    /**
     * Maps each listener to its filter. It is concurrent because MessageDispatchConsumer iterates
     * it on the stream's thread while listeners are added and removed from callers.
     */
    private val listenerConditions = ConcurrentHashMap<OperatorListener, ChatItemFilter>()

    /**
     * Created on first use, so retrofit must be injected before any load or send runs.
     */
    private val imApiService: ImApiService
            by lazy { retrofit.getService(ImApiService::class.java) }

    private var messageLimitOverride: Int? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Returns the override when it is set, otherwise the limit from the class IM settings;
     * setChatEnabled trims the cache against this value.
     */
    open val messageLimit: Int
        get() = messageLimitOverride
                ?: SettingsManager.provider.classImSettings().messageLimit

    /**
     * Setting null removes the previous listener. Setting a listener registers it with the saved
     * filter, or the default one, and no operator class, so it gets neither Reload nor Clear at
     * once, only later Append batches.
     */
    override var chatListener: OperatorListener? = null
        set(listener) {
            if (listener == null && field != null) {
                removeListener(field!!)
            }
            listener?.run {
                registerChatDataChangeListener(null,
                        condition ?: ChatItemFilter.DEFAULT_FILTER, this)
            }
            field = listener
        }

    private val callOneLiveData = MutableLiveData<CallOneInfo>()
    override val callOneInfo: MutableLiveData<CallOneInfo>
        get() = callOneLiveData

    private val quickWordsLiveData = MutableLiveData<List<QuickWord>>()
    override val quickWords: MutableLiveData<List<QuickWord>>
        get() = quickWordsLiveData

    private val chatItemsLiveData = MutableLiveData<List<ChatItem>>()
    override val chatItems: MutableLiveData<List<ChatItem>>
        get() = chatItemsLiveData
    private val attentionLiveData = MutableLiveData<Attention2Student>()
    override val attentionStudent: MutableLiveData<Attention2Student>
        get() = attentionLiveData
    private val unreadCountLiveData = MutableLiveData<Int>()
    override val unreadCount: MutableLiveData<Int>
        get() = unreadCountLiveData
    /**
     * Bit flags: 1 user banned, 2 chat switched off or room banned, 4 quiz running, 8 group
     * banned, and 0 means no flag is set. For example, a user ban during a quiz gives 5.
     */
    private val banStatusLiveData = MutableLiveData<Int>().apply { value = 0x00 }
    override val banStatus: MutableLiveData<Int>
        get() = banStatusLiveData

    /**
     * The ban observer is attached before the loads so their results get reported. Clear is posted
     * so every listener already registered starts from an empty list on the main thread.
     */
    override fun start() {
        banStatus.observeForever(banStatusObserver)
        loadUserBanStatus()
        loadQuickWords()
        loadWallChatList()
        mainHandler.post {
            listenerConditions.entries.forEach {
                it.key.onOperator(Operator.Clear)
            }
        }
        groupStateManager.status.observeForever(groupStateObserver)
        msgObserver = MessageListener { message ->
            message?.let { processChatMessage(it) }
        }

        callOneObserver = MessageListener { info ->
            callOneInfo.postValue(info)
        }

        subscribeMessages()

        messageDispatcher.subscribe("chat", msgObserver)

        // Acts only when both the quiz and the chat field are present. A running quiz sets flag 4
        // and the quiz ending clears it; chat off sets flag 2 and chat on clears it. Other
        // statuses leave the flags unchanged.
        fsmDisposable = fsmManager.subscribe(tag, "quiz", "chat") { quizs: CommonFieldData<QuizData>?, chats: ChatFieldData? ->
            if (quizs != null && chats != null) {
                when (quizs.status) {
                    FsmField.FieldStatus.QuizOn -> addBanFlag(0x01 shl 2)
                    FsmField.FieldStatus.QuizOff -> removeBanFlag(0x01 shl 2)
                    else -> {
                    }
                }
                when (chats.status) {
                    FsmField.FieldStatus.ChatOff -> addBanFlag(0x01 shl 1)
                    FsmField.FieldStatus.ChatOn -> removeBanFlag(0x01 shl 1)
                    else -> {
                    }
                }
            }
        }

        callOneObserver = MessageListener { info ->
            callOneInfo.postValue(info)
        }

        // A pushed wall list replaces chatItems through setValue, which LiveData accepts only on
        // the main thread. A null or empty list still overwrites the value but does not set
        // hasWallChatItems.
        chatWallObserver = MessageListener { list ->
            if (!hasWallChatItems && list?.chat_items?.isNotEmpty() == true) {
                hasWallChatItems = true
            }
            chatItems.value = list?.chat_items
        }
        attentionObserver = MessageListener { student ->
            attentionStudent.postValue(student)
        }

        subscribeMessages()

        messageDispatcher.subscribe("chat", msgObserver)
        messageDispatcher.subscribe("call_one", callOneObserver)
        messageDispatcher.subscribe("wall_chat_list", chatWallObserver)
        messageDispatcher.subscribe("attention_student_v2", attentionObserver)

        // Registering with the room context lets roomListener call stop when the room is exited.
        roomManager.addLifecycleObserver(roomListener)
    }

    /**
     * Removing pending main-thread posts drops Append, Clear and Reload callbacks not yet
     * delivered. Disposing the composite ends the batching stream and pending API calls, and a
     * disposed CompositeDisposable disposes anything added to it afterwards.
     */
    override fun stop() {
        chatItemCache.clear()
        mainHandler.removeCallbacksAndMessages(null)
        groupStateManager.status.removeObserver(groupStateObserver)

        compositeDisposable.dispose()
        messageDispatcher.unsubscribe(msgObserver)
        if (fsmDisposable?.isDisposed != true) {
            fsmDisposable?.dispose()
        }
        messageDispatcher.unsubscribe(callOneObserver)
        messageDispatcher.unsubscribe(chatWallObserver)
        messageDispatcher.unsubscribe(attentionObserver)
        banStatus.removeObserver(banStatusObserver)

        // Clearing the map leaves no listener for a batch that is still being built.
        listenerConditions.clear()
    }

    /**
     * Replaces any running subscription. Items on the processor are collected into 500 ms windows,
     * empty windows are dropped and each batch goes to MessageDispatchConsumer. On error the
     * stream subscribes itself again, so one failure does not stop later messages.
     */
    private fun subscribeMessages() {
        messageDisposable?.dispose()
        messageDisposable = messageProcessor.subscribeOn(Schedulers.io())
                .buffer(500, TimeUnit.MILLISECONDS)
                .filter(NonEmptyListPredicate)
                .subscribe(MessageDispatchConsumer(), Consumer { e: Throwable ->
                    subscribeMessages()
                    e.printStackTrace()
                })

        compositeDisposable.add(messageDisposable!!)
    }

    /**
     * Saves the filter for later chatListener assignments. If a listener is already set, it
     * registers that listener again with this filter and the given operator class.
     */
    override fun registerLegacyChatDataChangeListener(
            operatorCls: Class<out Operator>?,
            condition: ChatItemFilter?
    ) {
        this.condition = condition
        chatListener?.also {
            registerChatDataChangeListener(operatorCls, condition
                    ?: ChatItemFilter.DEFAULT_FILTER, it)
        }
    }

    /**
     * Storing the filter under the listener replaces any earlier filter for it. Reload sends the
     * cached items that pass the filter, Clear sends an empty start, and both restart the stream.
     * That discards items waiting in the current window; showChatList caches items before emitting
     * them, so those items are already in the Reload list. Any other class sends nothing at once.
     * setChatEnabled(false) then trims the cache without a Reload.
     */
    override fun registerChatDataChangeListener(
            operatorCls: Class<out Operator>?,
            condition: ChatItemFilter,
            listener: OperatorListener
    ) {
        listenerConditions[listener] = condition
        if (operatorCls == Operator.Reload::class.java) {
            val list = chatItemCache.filter(condition)
            listener.onOperator(Operator.Reload(list))
            subscribeMessages()
        } else if (operatorCls == Operator.Clear::class.java) {
            listener.onOperator(Operator.Clear)
            subscribeMessages()
        }
        setChatEnabled(false)
    }

    /**
     * Only drops the filter entry, so batches already posted to the main handler for this listener
     * still arrive.
     */
    override fun removeListener(listener: OperatorListener) {
        listenerConditions.remove(listener)
    }

    private fun loadWallChatList() {
        // In the playback scene no request is made and chatItems keeps its value.
        if (scene == InteractiveScene.InteractiveScenePlayback) {
            return
        }
        imApiService.getChatWallList(
                GetWallChatListRequest.Builder()
                        .room_id(this.roomId)
                        .scene(scene)
                        .build()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response: GetWallChatListResponse? ->
                    if (hasWallChatItems) {
                        return@Consumer
                    }
                    chatItems.value = response?.wall_chat_list?.chat_items
                }, ErrorPrintConsumer)
                .also { compositeDisposable.add(it) }
    }

    /**
     * A message without chat_data is ignored. Otherwise the batch is logged before processing, and
     * showChatList logs the new items after.
     */
    private fun processChatMessage(message: ChatChannelMessage?) {
        message?.chat_data?.let {
            ChatEventLogger.logBeforeSdkProcess(it)
            showChatList(it)
        }
    }

    /**
     * System items get the system sender name, and unknown types also get the unsupported-message
     * text as content. Items of other types, or with no type, pass unchanged. A null list becomes
     * empty, so nothing is cached or sent.
     */
    private fun showChatList(list: List<ChatItem>?, isLocal: Boolean = false) {
        val chatItems = list?.map { item ->
            item.chat_type?.run {
                when (this) {
                    ChatItem.ChatType.ChatTypeSystem -> {
                        modifyChatItem(item, isLocal, context.resources.getString(R.string.im_sys_msg))
                    }
                    ChatItem.ChatType.ChatTypeUnknown -> {
                        modifyChatItem(
                                item,
                                isLocal,
                                context.resources.getString(R.string.im_sys_msg),
                                context.resources.getString(R.string.im_sys_msg_unsupport)
                        )
                    }
                    else -> item
                }
            } ?: item
        } ?: emptyList()
        // Only the items the cache accepts as new go on to ban handling and to listeners.
        val newItems = chatItemCache.addAllNew(chatItems)

        // System messages aimed at nobody in particular or at the current user
        val sysMsgs = newItems.filter { item ->
            item.chat_type == ChatItem.ChatType.ChatTypeSystem &&
                    (item.rich_text_info?.event_msg?.uid_list?.isEmpty() == true ||
                            item.rich_text_info?.event_msg?.uid_list.isNullOrEmpty() ||
                            item.rich_text_info?.event_msg?.uid_list
                                    ?.any { it.user_id == ClassroomConfig2.instance().accountInfo.userId() } == true)
        }
        // Ban and lift events in these system messages toggle flag 1 for the user and flag 8 for
        // the group.
        var updateBanStatus = false
        sysMsgs.forEach { item ->
            when (item.rich_text_info?.event_msg?.event_type) {
                ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanUser -> {
                    addBanFlag(0x01 shl 0)
                    updateBanStatus = true
                }
                ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftUser -> {
                    removeBanFlag(0x01 shl 0)
                    updateBanStatus = true
                }
                ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanGroup -> {
                    addBanFlag(0x01 shl 3)
                    updateBanStatus = true
                }
                ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftGroup -> {
                    removeBanFlag(0x01 shl 3)
                    updateBanStatus = true
                }
                else -> {
                }
            }
        }
        // Once any ban or lift event has been applied, later responses to loadUserBanStatus are
        // ignored, so the fetched state cannot undo the pushed event.
        if (updateBanStatus) {
            chatBanned = true
        }

        // Items are emitted one by one and grouped again by the 500 ms buffer. The local flag lets
        // them pass every listener filter.
        newItems.map {
            ChatItemWrapper(it, isLocal)
        }.forEach {
            messageProcessor.onNext(it)
        }
        ChatEventLogger.logAfterSdkProcess(newItems)
    }

    /**
     * Runs the supplied items through the same path as pushed messages, treated as remote items.
     */
    override fun updateChatItems(chatItems: List<ChatItem>) {
        showChatList(chatItems)
    }

    /**
     * Empties the cache and restarts the stream, which discards items still waiting in the current
     * window, then posts Clear to every listener.
     */
    fun resetChatList() {
        chatItemCache.clear()
        messageDisposable?.dispose()
        subscribeMessages()
        mainHandler.post {
            listenerConditions.entries.forEach {
                it.key.onOperator(Operator.Clear)
            }
        }
    }

    /**
     * Set by the first ban or lift event that is processed and not reset within this class; while
     * true, it blocks loadUserBanStatus results.
     */
    private var chatBanned = false
    /**
     * Shows a local system notice with the given text. The current user goes into uid_list, so the
     * system-message filter in showChatList accepts it, and with no event type it changes no ban
     * flag. As a local item it keeps this user info with the system name, and its msg_id is the
     * current time in milliseconds.
     */
    override fun retractMessage(content: String) {
        val info = ChatItem.ChatUserInfo.Builder()
                .user_id(ClassroomConfig2.instance().accountInfo.userId())
                .user_name(ClassroomConfig2.instance().accountInfo.nickName())
                .user_role(UserRoomRole.UserRoomRoleStudent)
                .build()
        val eventMsg = ChatItem.RichTextInfo.SystemEventMsg.Builder()
                .uid_list(listOf(info))
                .build()
        val item = ChatItem.Builder().msg_id(System.currentTimeMillis().toString())
                .user_info(info)
                .rich_text_info(ChatItem.RichTextInfo.Builder().event_msg(eventMsg).build())
                .content(content)
                .chat_type(ChatItem.ChatType.ChatTypeSystem)
                .build()
        showChatList(listOf(item), true)
    }

    override fun sendMessage(content: String, onResponse: (PostMessageResponse?) -> Unit) {
        // ChatRoomUnknown is not the mini-group room, so no group info is attached.
        sendMessageToRoom(content, ChatRoom.ChatRoomUnknown, onResponse)
    }


    override fun sendMessageToRoom(
            content: String,
            room: ChatRoom,
            onResponse: (PostMessageResponse?) -> Unit
    ) {
        // The group list carries the current groupId only for the mini-group room. On success,
        // status 0 is reported and the echoed chat_item is shown like a pushed one before the
        // callback runs. On failure the reported status is the server err_no, -2 without network
        // or -1 otherwise. Ban error codes set the matching flag (user 1, room 2, group 8), and
        // the callback gets the parsed error response or null.
        val startTime = System.currentTimeMillis()
        ChatEventLogger.sendChatMessage(content)

        val groupInfos: List<GroupInfo> =
                if (room == ChatRoom.ChatRoomMiniGroup) {
                    listOf(GroupInfo.Builder().group_id(groupId)
                            .group_type(GroupType.GroupTypeMiniGroup).build())
                } else {
                    arrayListOf()
                }
        val request = PostMessageRequest.Builder()
                .room_id(roomId).content(content).chat_room(room)
                .mini_group_list(groupInfos)
                .build()

        val disposable = imApiService.sendMessage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response: PostMessageResponse ->
                    val cost = System.currentTimeMillis() - startTime
                    ChatSdkMonitor.reportSendChatMessageStatus(0, content, cost)
                    ChatEventLogger.onSendChatMessageSuccess(content)

                    showChatList(listOf(response.chat_item))
                    onResponse(response)
                }, Consumer { e: Throwable ->
                    val cost = System.currentTimeMillis() - startTime
                    if (e is ApiServerException) {
                        val resp = e.response as? PostMessageResponse
                        resp?.run {
                            ChatSdkMonitor.reportSendChatMessageStatus(err_no.value, content, cost)
                            when (err_no) {
                                ErrNo.CHAT_USER_BANNED -> {
                                    addBanFlag(0x01 shl 0)
                                }
                                ErrNo.CHAT_GROUP_BANNED -> {
                                    addBanFlag(0x01 shl 3)
                                }
                                ErrNo.CHAT_ROOM_BANNNED -> {
                                    addBanFlag(0x01 shl 1)
                                }
                                else -> {
                                }
                            }

                        }
                        onResponse(resp)
                    } else if (e is NetworkNotAvailabeException) {
                        ChatSdkMonitor.reportSendChatMessageStatus(-2, "$content [${e.message}]", cost)
                        onResponse(null)
                    } else {
                        ChatSdkMonitor.reportSendChatMessageStatus(-1, "$content [${e.message}]", cost)
                        onResponse(null)
                    }
                    ChatEventLogger.e("Request post_message failed with Exception.", e)
                    ChatEventLogger.onSendChatMessageFailed(content)
                })

        compositeDisposable.add(disposable)
    }

    private fun modifyChatItem(
            item: ChatItem,
            isLocal: Boolean,
            name: String? = null,
            content: String? = null
    ): ChatItem {
        // For local items the existing user info is kept and only the name is replaced. For other
        // items the user info is rebuilt with just the name, dropping its other fields. A null
        // name or content keeps the item's own value.
        val userInfo = if (isLocal) {
            item.user_info?.newBuilder() ?: ChatItem.ChatUserInfo.Builder()
        } else {
            ChatItem.ChatUserInfo.Builder()
        }
        userInfo.user_name(name ?: item.user_info?.user_name)
        val itemBuilder = item.newBuilder()
        itemBuilder.user_info(userInfo.build()).content(content ?: item.content)
        return itemBuilder.build()
    }

    // Once the cache exceeds the limit it is cut down to the newest half of the limit
    override fun setChatEnabled(chatEnabled: Boolean) {
        // Example: with a limit of 200 and 250 cached items, start is 250 - 100 = 150, so indices
        // 150 to 250 remain, 100 items. Nothing happens at or below the limit. A Reload of each
        // listener's filtered cache is posted only when chatEnabled is true.
        if (chatItemCache.size() > messageLimit) {
            val start = chatItemCache.size() - messageLimit / 2
            chatItemCache.slice(start, chatItemCache.size())

            if (chatEnabled) {
                mainHandler.post {
                    listenerConditions.entries.forEach {
                        it.key.onOperator(Operator.Reload(chatItemCache.filter(it.value)))
                    }
                }
            }
        }
    }

    /**
     * Reports only real changes. currentBanStatus starts at 0 like banStatus, so the initial value
     * is not reported.
     */
    private val banStatusObserver = Observer<Int> { status ->
        if (status != currentBanStatus) {
            currentBanStatus = status
            ChatEventLogger.reportBanStatusChange(status)
        }
    }

    private var currentBanStatus = 0x00

    private fun loadUserBanStatus() {
        // The user status drives flag 1 and the group status drives flag 8, and any status other
        // than banned clears the flag. Failures are only logged and leave the flags as they are.
        imApiService.getUserBanStatus(GetUserBanStatusRequest.Builder().room_id(roomId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response: GetUserBanStatusResponse ->
                    if (chatBanned) {
                        return@Consumer
                    }
                    when (response?.user_status) {
                        ChatBanStatus.ChatBanStatus_Banned -> {
                            addBanFlag(0x01 shl 0)
                        }
                        else -> {
                            removeBanFlag(0x01 shl 0)
                        }
                    }
                    when (response.group_status) {
                        ChatBanStatus.ChatBanStatus_Banned -> {
                            addBanFlag(0x01 shl 3)
                        }
                        else -> {
                            removeBanFlag(0x01 shl 3)
                        }
                    }
                }, BanStatusErrorConsumer)
                .also { compositeDisposable.add(it) }
    }

    /**
     * Tracks the mini-group id so sendMessageToRoom uses the latest value.
     */
    private val groupStateObserver = object : Observer<String> {
        override fun onChanged(groupId: String?) {
            this@ImManagerImpl.groupId = groupId
        }
    }

    fun loadQuickWords() {
        // Posts the quick word list, or null when the response has no list or the request fails.
        imApiService.getQuickWordList(
                GetQuickWordListRequest.Builder().room_id(roomId).build()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response: GetQuickWordListResponse ->
                    if (response.quick_word_list != null) {
                        quickWords.postValue(response.quick_word_list)
                    } else {
                        quickWords.postValue(null)
                    }
                }, Consumer { e: Throwable ->
                    quickWords.postValue(null)
                    ChatEventLogger.e("Get Quick Word status has exception. ${e.message}", e)
                })
    }

    private fun addBanFlag(flag: Int) {
        // Sets one flag and keeps the existing low four bits, clearing anything above them; for
        // example, status 0x02 with flag 0x08 gives 0x0A. It uses setValue, so it has to run on
        // the main thread.
        val status = banStatus.value ?: 0x00
        banStatus.value = flag or (status and 0x0F)
    }

    private fun removeBanFlag(flag: Int) {
        // Clears the flag's bits within the low four; for example, removing 0x02 from 0x0A gives
        // 0x08. Removing a flag that is not set leaves the status unchanged.
        val status = banStatus.value ?: 0x00
        banStatus.value = (flag and 0x0F).inv() and status
    }

    private val roomListener = object : RoomController {
        // Entering the room needs no work here and completes at once.
        override fun onEnterRoom(result: RoomBaseInfo): Completable {
            return Completable.complete()
        }

        override fun onExitRoom(): Completable {
            // Leaving the room tears this manager down through stop.
            stop()
            return Completable.complete()
        }
    }

    /**
     * Drops empty 500 ms windows so listeners are not called when no item arrived.
     */
    private object NonEmptyListPredicate : Predicate<List<ChatItemWrapper>> {
        override fun test(t: List<ChatItemWrapper>): Boolean {
            return t.isNotEmpty()
        }
    }

    private inner class MessageDispatchConsumer : Consumer<List<ChatItemWrapper>> {
        /**
         * Builds each listener's list from the batch: local items always pass, others only through
         * the listener's filter. Lists are built on the stream's thread and delivered through the
         * main handler. A listener whose filter rejects everything still gets an Append with an
         * empty list.
         */
        override fun accept(t: List<ChatItemWrapper>) {
            for (entry in listenerConditions) {
                val filteredMessages = t.filter { it.isLocalSend || entry.value.shouldDisplay(it.item) }
                        .map { it.item }
                mainHandler.post {
                    entry.key.onOperator(Operator.Append(filteredMessages))
                }
            }
        }
    }

    private object ErrorPrintConsumer : Consumer<Throwable> {
        /**
         * Prints failures of the wall list request without changing any state.
         */
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object BanStatusErrorConsumer : Consumer<Throwable> {
        /**
         * Logs failures of the ban status request; the flags stay as they were.
         */
        override fun accept(t: Throwable) {
            ChatEventLogger.e("Get user ban status has exception. ${t.message}", t)
        }
    }

    /**
     * Kept so stop can dispose the quiz and chat field subscription made in start.
     */
    private var fsmDisposable: Disposable? = null
}
