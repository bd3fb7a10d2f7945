/*
 * Ten static setters that wire a ChatRoomPanel: the atMsgData and newMsgData holders, shared panel
 * states, a touch controller, several callbacks and the scene. Each setter is a lone field
 * assignment, so null passes through, repeated calls overwrite, and no call depends on another
 * having run first. Callback-typed arguments end up in fields named as actions, such as
 * listenChatDataChangeAction and chatListSafeEnsureAction.
 */
package com.edu.classroom.im.ui.half.view.chatroom;

import com.edu.classroom.core.Scene;
import com.edu.classroom.im.ui.half.framework.input.ChatCountSource;
import com.edu.classroom.im.ui.half.framework.input.ResultCallback;
import com.edu.classroom.im.ui.half.framework.input.TeacherOnlyHandler;
import com.edu.classroom.im.ui.half.framework.input.TouchListener;
import com.edu.classroom.im.ui.half.framework.state.ChatItemHolder;
import com.edu.classroom.im.ui.half.framework.state.ChatMessageHolder;
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState;
import com.edu.classroom.im.ui.half.framework.state.InputPanelState;
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState;

public final class ChatRoomPanelInjector {
    public static void setRoomEventSource(ChatRoomPanel target, ChatMessageHolder eventSource) {
        target.atMsgData = eventSource;
    }

    public static void setRoomController(ChatRoomPanel target, ChatItemHolder controller) {
        target.newMsgData = controller;
    }

    public static void setRoomListener(ChatRoomPanel target, EmojiPanelState listener) {
        target.toolsBarPanelState = listener;
    }

    /**
     * This overload of setRoomEventSource takes a ResultCallback and writes
     * listenChatDataChangeAction. A ChatMessageHolder argument goes to the first overload instead
     * and writes atMsgData. The argument's compile-time type decides which one runs.
     */
    public static void setRoomEventSource(ChatRoomPanel target, ResultCallback eventSource) {
        target.listenChatDataChangeAction = eventSource;
    }

    public static void setRoomState(ChatRoomPanel target, InputPanelState toolState) {
        target.inputPanelState = toolState;
    }

    public static void setRoomAuxController(ChatRoomPanel target, TouchListener auxController) {
        target.touchController = auxController;
    }

    public static void setRoomAction(ChatRoomPanel target, ToolsPanelState action) {
        target.teacherOnlyState = action;
    }

    /**
     * The TeacherOnlyHandler goes into teacherOnlyAction, a field separate from teacherOnlyState,
     * which setRoomAction writes. Setting one leaves the other as it was.
     */
    public static void setRoomSendAction(ChatRoomPanel target, TeacherOnlyHandler sendAction) {
        target.teacherOnlyAction = sendAction;
    }

    /**
     * chatListSafeEnsureAction is filled with a ChatCountSource.
     */
    public static void setRoomHandler(ChatRoomPanel target, ChatCountSource handler) {
        target.chatListSafeEnsureAction = handler;
    }

    public static void setRoomScene(ChatRoomPanel target, Scene scene) {
        target.scene = scene;
    }
}
