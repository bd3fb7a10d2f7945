/*
 * Backs the student chat screen. Most of its LiveData comes straight from the chat controller, and
 * the rest carries send results and screen state. Construction starts the controller and observes
 * attention events with observeForever, which onCleared undoes. Each attention event is logged,
 * then offered to registered listeners in ascending priority order until one claims it.
 * sendMessage blocks further sends for two seconds and turns the controller's response into a
 * code-and-tips pair, while registerReloadFilter installs the rule that decides which items a
 * reload shows.
 */
package com.edu.classroom.im.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.ui.MockChatGenerator
import edu.drariza.chat.Attention2Student
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.ChatItem
import edu.drariza.chat.PostMessageResponse
import edu.drariza.common.ErrNo
import edu.drariza.common.UserRoomRole
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * View model of the student chat: sending messages, reload filtering and attention events.
 */
@ClassroomUiScope
class StudentChatViewModel @Inject constructor(
    private val imManager: ChatDataController,
    private val appLog: EventSink
) : ViewModel() {

    /**
     * These are the controller's own LiveData instances, read once at construction, so values set
     * through them also reach the controller's observers.
     */
    val countLiveData: MutableLiveData<Int> = imManager.unreadCount
    val callOneInfoLiveData: MutableLiveData<CallOneInfo> = imManager.callOneInfo
    val banStatus: MutableLiveData<Int> = imManager.banStatus
    val sendResultLiveData = MutableLiveData<Pair<Int, String>>()
    val chatItemLiveData: MutableLiveData<ChatItem> = MutableLiveData(null)
    val pendingChatItemLiveData: MutableLiveData<ChatItem> = MutableLiveData(null)
    val contentLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Cleared by sendMessage and set again two seconds later, whether the timer completes or
     * fails.
     */
    val sendAllowed = AtomicBoolean(true)

    /**
     * Ordered by PriorityComparator, so iteration runs from the lowest priority up. Two listeners
     * with equal priority compare as equal, so adding the second leaves the set unchanged.
     */
    private val listeners: TreeSet<AttentionListener> = TreeSet<AttentionListener>(
        PriorityComparator
    )

    private val attentionObserver = object : Observer<Attention2Student> {
        override fun onChanged(it: Attention2Student) {
            val bundle = Bundle()
            bundle.putString("mission_type", it.attention_type_title)
            bundle.putString("focus_point", it.attention_point_title)
            appLog.onEvent("mission_focus_show", bundle)
            // The first listener whose matches returns true ends the loop, and later listeners
            // never see the event.
            for (listener in listeners) {
                if (listener.matches(it)) {
                    break
                }
            }
        }
    }

    init {
        imManager.start()
        // observeForever has no lifecycle owner, so onCleared must remove this observer or the
        // controller keeps referring to this view model.
        imManager.attentionStudent.observeForever(attentionObserver)
    }

    fun getChatList(): LiveData<List<ChatItem>> {
        return imManager.chatItems
    }

    fun addChatDataListener(listener: AttentionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AttentionListener) {
        listeners.remove(listener)
    }

    fun sendMessage(content: String) {
        sendAllowed.set(false)
        // The timer runs apart from the send, so the two-second window starts even if the send
        // fails at once.
        Observable.timer(2L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { sendAllowed.set(true) },
                { sendAllowed.set(true) }
            )
        imManager.sendMessage(content) { response: PostMessageResponse? ->
            Logger.d(
                "StudentChatViewModel", "sendMessage content=$content response=$response"
            )
            // The bundle collects a result label: error, fail or success.
            val bundle = Bundle()
            when {
                // A null response yields code -1 with empty tips. postValue lets this callback run
                // off the main thread, and observers receive the value on the main thread.
                response == null -> {
                    sendResultLiveData.postValue(-1 to "")
                    bundle.putString("result", "error")
                }
                // A null err_no is not caught here and falls through to the success branch.
                response.err_no != null && response.err_no != ErrNo.SUCCESS -> {
                    sendResultLiveData.postValue(
                        (response.err_no?.value ?: -1) to response.err_tips
                    )
                    // These five codes are labelled fail; any other code that is not success is
                    // labelled error.
                    if (listOf(
                            ErrNo.CHAT_USER_BANNED, ErrNo.CHAT_ROOM_BANNNED,
                            ErrNo.CHAT_CONTENT_CENSOR, ErrNo.CHAT_SEND_TOO_FREQUENCY,
                            ErrNo.CHAT_CONTENT_TOO_BIG
                        ).contains(response.err_no)
                    ) {
                        bundle.putString(
                            "result", "fail"
                        )
                    } else {
                        bundle.putString(
                            "result", "error"
                        )
                    }
                }
                else -> {
                    sendResultLiveData.postValue(ErrNo.SUCCESS.value to response.err_tips)
                    bundle.putString("result", "success")
                    // In local builds this message content triggers mocked chat data
                    if (ClassroomConfig2.getInstance().appProperty.env == "local") {
                        if (response.chat_item?.content == "mockingdata-ofh") {
                            MockChatGenerator.instance
                                .generateChatList(response.chat_item, 1500)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ imManager.updateChatItems(it) }, ErrorLogger)
                        }
                    }
                }
            }
        }
    }

    fun registerReloadFilter(ownStudentOnly: Boolean) {
        // The filter applies to Reload operations only.
        imManager.registerLegacyChatDataChangeListener(Operator.Reload::class.java,
            object : ChatItemFilter {
                override fun shouldDisplay(chatItem: ChatItem): Boolean {
                    // Teacher items always show. Student items all show, or with ownStudentOnly
                    // only the current user's. Any other or missing role is hidden unless the
                    // system check below passes.
                    val isRole = when (chatItem.user_info?.user_role) {
                        UserRoomRole.UserRoomRoleRoomTeacher,
                        UserRoomRole.UserRoomRoleGroupTeacher -> true
                        UserRoomRole.UserRoomRoleStudent -> when (ownStudentOnly) {
                            true -> chatItem.user_info?.user_id ==
                                ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()
                            false -> true
                        }
                        else -> false
                    }
                    // Example: a StudentGetKing event whose uid_list names only another user is
                    // hidden, while a BanRoom event shows whatever its uid_list holds.
                    val isSystemWeNeed =
                        chatItem.chat_type == ChatItem.ChatType.ChatTypeSystem && when (
                            chatItem.rich_text_info.event_msg.event_type) {
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeStudentSign,
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanRoom,
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftRoom ->
                                true
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeStudentGetKing,
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanGroup,
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftGroup,
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeAccumulative,
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeContinuousRight,
                            ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBackEnd ->
                                isRelevantItem(chatItem)
                            else -> false
                        }

                    return isRole || isSystemWeNeed
                }
            })
    }

    fun setChatListener(chatDataChangeListener: OperatorListener) {
        // Assignment replaces any listener set earlier; the controller holds only one.
        imManager.chatListener = chatDataChangeListener
    }

    override fun onCleared() {
        super.onCleared()
        listeners.clear()
        imManager.attentionStudent.removeObserver(attentionObserver)
    }

    /**
     * True when the event names no users or names the current user.
     */
    fun isRelevantItem(chatItem: ChatItem): Boolean {
        val uidList = chatItem.rich_text_info?.event_msg?.uid_list
        // An empty or null list counts as relevant. For example, [] gives true, [other] gives
        // false and [other, self] gives true.
        return uidList.isNullOrEmpty() || uidList.any {
            it.user_id == ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()
        }
    }

    fun setReloadEnabled(isReloadEnable: Boolean) {
        imManager.setChatEnabled(isReloadEnable)
    }
}
