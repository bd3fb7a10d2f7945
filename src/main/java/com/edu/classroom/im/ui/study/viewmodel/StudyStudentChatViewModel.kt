/*
 * Backs the student chat screen in a study room. It starts the chat controller, gathers appended
 * chat items into LiveData, throttles outgoing messages, and tracks the teacher's ban status and
 * the latest user state. Construction alone wires everything: init subscribes to "user_state",
 * registers a room lifecycle observer, observes ban status forever and installs an
 * OperatorListener that feeds appendChatItem. The chat-enabled flag starts from a per-room
 * preference and is written back whenever its LiveData changes. Each method first lets PatchProxy
 * with patchRedirect supply its result.
 */
package com.edu.classroom.im.ui.study.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.MicFsmManager
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.base.ui.chat.EmojiManagerProvider
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.MessageListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.RoomBaseInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.rocket.android.msg.utils.PreferenceUtils
import edu.drariza.chat.ChatItem
import edu.drariza.common.UserState
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named

@ClassroomUiScope
class StudyStudentChatViewModel @Inject constructor(
        @Named private val roomId: String,
        private val roomManager: RoomContext,
        private val imManager: ChatDataController,
        private val context: Context,
        private val asrEngine: AsrEngine,
        private val rtcManager: MicFsmManager,
        private val messageManager: MessageHost,
        private val studentChatUIManager: EmojiManagerProvider
) : DisposableViewModel() {

    companion object {
        @JvmStatic
        var patchRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Read again from imManager.banStatus on every access rather than cached.
     */
    @Suppress("UNCHECKED_CAST")
    val teacherMuteStatus: LiveData<Int>
        get() {
            val result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 11994)
            if (result.isSupported) {
                return result.result as LiveData<Int>
            }
            return imManager.banStatus
        }

    /**
     * Created active; the ban-status observer in init either calls getOtherNameColor on it or
     * cancels it with a reason.
     */
    val muteController = ChatSyncController().apply { setActive(true) }

    var userState: UserState? = null
    val emojiRepository = EmojiManager(context)
    /**
     * Seeded at construction from the stored preference, which loadChatEnabled reads before the
     * init block runs.
     */
    private val chatEnabled = MutableLiveData<Boolean>(loadChatEnabled())

    private fun loadChatEnabled(): Boolean {
        val result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 11995)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            // The key is "group_" plus the room id, so each room keeps its own flag; a room with
            // no stored value reads false.
            return PreferenceUtils.getBoolean(ClassroomConfig2.instance.context, "group_$roomId", false)
        }
    }

    private fun setChatEnabled(enabled: Boolean) {
        // The Boolean reaches PatchProxy as a byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>(if (enabled) 1.toByte() else 0.toByte()), this, patchRedirect, false, 11996).isSupported) {
            return
        }
        PreferenceUtils.putBoolean(ClassroomConfig2.instance.context, "group_$roomId", enabled)
    }

    /**
     * Declared before init, so it already exists when init registers it. Because observeForever
     * delivers the current value at once, the loaded flag is written straight back.
     */
    private val chatEnabledObserver = Observer<Boolean> { enabled ->
        if (PatchProxy.proxy(arrayOf<Any?>(enabled), this, patchRedirect, false, 12012).isSupported) {
            return@Observer
        }
        setChatEnabled(enabled)
    }

    fun setChatListener(listener: OperatorListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, patchRedirect, false, 11998).isSupported) {
            return
        }
        // Replaces any earlier listener. init installs the one that appends chat items, so a later
        // call here stops new items from reaching chatItems.
        imManager.chatListener = listener
    }

    fun sendMessage(content: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(content), this, patchRedirect, false, 12000).isSupported) {
            return
        }

        // Sends only if more than 3000 ms have passed since the last send. For example, after a
        // send at 10000 ms, attempts up to and including 13000 ms get the toast instead.
        // lastSendTimeMillis starts at 0, so the first send passes.
        if (System.currentTimeMillis() - lastSendTimeMillis > 3000) {
            imManager.sendMessage(content) onResponse@{ resp ->
                if (PatchProxy.proxy(arrayOf<Any?>(resp), this, patchRedirect, false, 12013).isSupported) {
                    return@onResponse
                }
                // The input is cleared on every response, including ones with err_tips, which are
                // then shown as a toast.
                inputText = ""
                resp?.err_tips?.let {
                    UiConfig.instance.toast.showToast(ClassroomConfig2.instance.context, it)
                }

            }
            // Stamped when the request is issued, not when it is answered, so a send that fails
            // still starts the 3-second window.
            lastSendTimeMillis = System.currentTimeMillis()
        } else {
            UiConfig.instance.toast.showToast(ClassroomConfig2.instance.context, "发言频率不要过快哦~")
        }
    }

    /**
     * Mutable backing list, changed only by appendChatItem.
     */
    private val chatItemList = mutableListOf<ChatItem>()
    private val chatItemsData = MutableLiveData<List<ChatItem>>(emptyList())

    /** The chat items received in the room, oldest first. */
    val chatItems: LiveData<List<ChatItem>>
        get() = chatItemsData

    private fun appendChatItem(chatItem: ChatItem) {
        chatItemList.add(chatItem)
        // Publishes a copy, so observers never hold the list that later appends modify. Because it
        // uses setValue, this must run on the main thread.
        chatItemsData.value = chatItemList.toList()
    }

    private var lastSendTimeMillis = 0L

    /**
     * Within this class only the send-response callback writes it, clearing it to empty.
     */
    var inputText: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, patchRedirect, false, 11993).isSupported) {
                return
            }
            field = value
        }

    init {

        // The chat controller is started before any observer or listener below is attached.
        imManager.start()

        chatEnabled.observeForever(chatEnabledObserver)

        studentChatUIManager.getEmojiManager()

        // Keeps the latest non-null UserState from the "user_state" channel; a null message leaves
        // the previous state in place.
        messageManager.getDispatcher().subscribe("user_state", object : MessageListener<UserState> {


            override fun onMessage(message: UserState?) {
                if (PatchProxy.proxy(arrayOf<Any?>(message), this, patchRedirect, false, 12004).isSupported) {
                    return
                }
                message?.apply {
                    userState = this
                }
            }
        })

        // Both callbacks complete at once, so entering or leaving the room waits on nothing from
        // this view model.
        roomManager.addLifecycleObserver(object : RoomController {
            override fun onEnterRoom(roomInfo: RoomBaseInfo): Completable {
                val result = PatchProxy.proxy(arrayOf<Any?>(roomInfo), this, patchRedirect, false, 12005)
                if (result.isSupported) {
                    return result.result as Completable
                } else {
                    return Completable.complete()
                }
            }

            override fun onExitRoom(): Completable {
                val result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 12006)
                if (result.isSupported) {
                    return result.result as Completable
                } else {
                    return Completable.complete()
                }
            }

        })

        teacherMuteStatus.observeForever {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, patchRedirect, false, 12009).isSupported) {
                return@observeForever
            }

            // A value of 0 enables both buttons. Any other value cancels with the given reason.
            when (it) {
                0 -> {

                    muteController.getOtherNameColor()

                }
                else -> muteController.cancelWithReason("老师已禁言")
            }
        }


        // Only Operator.Append is handled, and its items are appended in order with one LiveData
        // update per item, so a batch of 3 emits 3 successive lists.
        setChatListener(object : OperatorListener {
            override fun onOperator(op: Operator) {
                if (PatchProxy.proxy(arrayOf<Any?>(op), this, patchRedirect, false, 12010).isSupported) {
                    return
                }
                when (op) {
                    is Operator.Append -> {
                        op.items.forEach {
                            appendChatItem(it)
                        }
                    }
                    else -> Unit
                }
            }
        })
    }


    private val specialCharsRegex = Regex("(\\[)|(\\])|(\\{)|(\\})|(\\+)|(\\-)|(\\*)|(\\()|(\\))")


}
