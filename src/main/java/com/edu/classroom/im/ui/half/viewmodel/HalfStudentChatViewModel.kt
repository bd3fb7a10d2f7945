/*
 * Holds the half-screen chat's panel states and wires the chat service to the chat list. Text is
 * sent through the service and its response posted to postResponseLive, and touches go to every
 * registered handler. The list listener handed over in onResult is registered with the service
 * under either a teacher-only or the default filter. Opening the teacher-only panel switches that
 * filter, and clearing the model removes the listener. init must be called to start the service.
 */
package com.edu.classroom.im.ui.half.viewmodel

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.core.Scene
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.ui.half.framework.input.ChatCountSource
import com.edu.classroom.im.ui.half.framework.input.ResultCallback
import com.edu.classroom.im.ui.half.framework.input.TeacherOnlyHandler
import com.edu.classroom.im.ui.half.framework.input.TextCallback
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.classroom.im.ui.half.framework.state.CallInfoHolder
import com.edu.classroom.im.ui.half.framework.state.ChatEnableState
import com.edu.classroom.im.ui.half.framework.state.ChatItemHolder
import com.edu.classroom.im.ui.half.framework.state.ChatMessageHolder
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.im.ui.half.framework.state.HalfPanelState
import com.edu.classroom.im.ui.half.framework.state.InputPanelState
import com.edu.classroom.im.ui.half.framework.state.PanelViewModel
import com.edu.classroom.im.ui.half.framework.state.TextHolder
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState
import com.edu.classroom.im.ui.half.framework.state.UnreadCountHolder
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.room.RoomContext
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.ChatItem
import edu.drariza.chat.PostMessageResponse
import edu.drariza.chat.QuickWord
import edu.drariza.common.UserRoomRole
import javax.inject.Inject

/**
 * View model of the half-screen chat: holds every panel's state, sends messages through the chat
 * service and hands the chat list changes to the chat room.
 */
class HalfStudentChatViewModel @Inject constructor(
    private val imApi: ChatDataController,
    private val quizDependency: QuizController,
    private val scene: Scene,
    private val roomDependency: RoomContext,
    private val dependencies: ChatVisibilityViewModel
) : ViewModel(), FlagsHolder, CallInfoHolder, UnreadCountHolder, ChatEnableState, EmojiPanelState,
    ToolsPanelState, InputPanelState, HalfPanelState, PanelViewModel, TextHolder, ChatItemHolder,
    ChatMessageHolder, TextCallback, TouchListener, ResultCallback, TeacherOnlyHandler, ChatCountSource {

    /** 发送结果 */
    val postResponseLive = MutableLiveData<PostMessageResponse?>()

    /** 聊天窗是否显示：答题、视频、游戏、蒙层都不在时显示 */
    val chatVisibility: LiveData<Boolean> = dependencies.getNoneVisible()

    override val flags: LiveData<Int> = dependencies.flags

    override val callInfo: LiveData<CallOneInfo> = imApi.callOneInfo

    override val unreadCount: LiveData<Int> = imApi.banStatus

    override val chatEnabled: LiveData<Boolean> = MutableLiveData(true)

    // 工具栏（聊天区）默认展开，其余面板默认收起
    private val toolsBarState = MutableLiveData(PanelState.SHOWN)
    private val teacherOnlyState = MutableLiveData(PanelState.HIDED)
    private val inputState = MutableLiveData(PanelState.HIDED)
    private val speechState = MutableLiveData(PanelState.HIDED)
    private val emojiState = MutableLiveData(PanelState.HIDED)

    /**
     * Each public panel state reads the field its setter below writes: emojiPanel reads
     * toolsBarState, toolsPanel teacherOnlyState, inputPanel inputState, halfPanel speechState and
     * panelState emojiState.
     */
    override val emojiPanel: LiveData<PanelState> = toolsBarState
    override val toolsPanel: LiveData<PanelState> = teacherOnlyState
    override val inputPanel: LiveData<PanelState> = inputState
    override val halfPanel: LiveData<PanelState> = speechState
    override val panelState: LiveData<PanelState> = emojiState

    /**
     * This is the service's own LiveData object, so a value set here is set on the service's quick
     * words.
     */
    override val quickWords: MutableLiveData<List<QuickWord>> = imApi.quickWords
    override val text = MutableLiveData<String>()
    override val chatItem = MutableLiveData<ChatItem>()
    override val chatMessage = MutableLiveData<ChatItem>()

    /**
     * Handlers are only added, and each touch reaches all of them in the order they were added.
     */
    private val touchHandlers = mutableListOf<(View, MotionEvent?) -> Unit>()
    private var chatListener: OperatorListener? = null

    /**
     * Shows only messages from a room or group teacher; a message with no user info or role is
     * hidden.
     */
    private val teacherOnlyFilter = object : ChatItemFilter {
        override fun shouldDisplay(item: ChatItem): Boolean {
            return when (item.user_info?.user_role) {
                UserRoomRole.UserRoomRoleRoomTeacher, UserRoomRole.UserRoomRoleGroupTeacher -> true
                else -> false
            }
        }
    }

    fun init() {
        imApi.start()
    }

    override fun setEmojiPanel(state: PanelState) {
        toolsBarState.value = state
    }

    override fun setToolsPanel(state: PanelState) {
        // A repeated state returns here, so the listener is not registered again. SHOWN turns the
        // teacher-only filter on, and HIDED turns it off.
        if (teacherOnlyState.value == state) return
        teacherOnlyState.value = state
        setTeacherOnly(state == PanelState.SHOWN)
    }

    override fun setInputPanel(state: PanelState) {
        inputState.value = state
    }

    override fun setHalfPanel(state: PanelState) {
        speechState.value = state
    }

    override fun setPanelState(state: PanelState) {
        emojiState.value = state
    }

    override fun onText(text: String) {
        // Blank text such as "  " is dropped without a call.
        if (text.isBlank()) return
        imApi.sendMessage(text) {
            // postValue can be called from any thread, whichever one the send callback runs on.
            postResponseLive.postValue(it)
        }
        // The input is cleared at once, not when the response comes back.
        this.text.value = ""
    }

    override fun setTouchHandler(handler: (View, MotionEvent?) -> Unit) {
        touchHandlers.add(handler)
    }

    override fun dispatchTouch(v: View, event: MotionEvent?) {
        // Iterates a copy, so a handler that registers another during dispatch does not disturb
        // this pass; the new one gets the next event.
        touchHandlers.toList().forEach { it.invoke(v, event) }
    }

    override fun onResult(result: OperatorListener) {
        chatListener = result
        // Until a listener arrives, setTeacherOnly does nothing, so a filter chosen earlier is
        // applied here from the stored panel state.
        setTeacherOnly(teacherOnlyState.value == PanelState.SHOWN)
    }

    override fun setTeacherOnly(isTeacherOnly: Boolean, operatorClass: Class<out Operator>) {
        // Without a listener from onResult there is nothing to register.
        val listener = chatListener ?: return
        imApi.registerChatDataChangeListener(
            operatorClass,
            if (isTeacherOnly) teacherOnlyFilter else ChatItemFilter.DEFAULT_FILTER,
            listener
        )
    }

    override fun ensureSafe(safe: Boolean) {
        // The flag goes to the service's setChatEnabled; chatEnabled above is left as it is.
        imApi.setChatEnabled(safe)
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is removed only if onResult ever gave one.
        chatListener?.let { imApi.removeListener(it) }
        dependencies.unregisterListeners()
    }
}
