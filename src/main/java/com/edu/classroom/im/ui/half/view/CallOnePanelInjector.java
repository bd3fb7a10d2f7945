/*
 * Static setters that store each collaborator directly in one CallOnePanel field. The bodies fix
 * which field is filled: setRouter writes banStatus, setViewState writes toolsBarPanelState and
 * setActionHandler writes teacherOnlyState. The setters are independent, so they can run in any
 * order. Null is kept as given, and a repeated call overwrites the earlier value.
 */
package com.edu.classroom.im.ui.half.view;

import com.edu.classroom.im.ui.half.framework.input.TouchListener;
import com.edu.classroom.im.ui.half.framework.state.CallInfoHolder;
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState;
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState;
import com.edu.classroom.im.ui.half.framework.state.UnreadCountHolder;

public final class CallOnePanelInjector {
    public static void setPresenter(CallOnePanel target, CallInfoHolder presenter) {
        target.callOneInfo = presenter;
    }

    public static void setRouter(CallOnePanel target, UnreadCountHolder router) {
        target.banStatus = router;
    }

    public static void setEventSource(CallOnePanel target, TouchListener eventSource) {
        target.touchController = eventSource;
    }

    public static void setViewState(CallOnePanel target, EmojiPanelState viewState) {
        target.toolsBarPanelState = viewState;
    }

    public static void setActionHandler(CallOnePanel target, ToolsPanelState actionHandler) {
        target.teacherOnlyState = actionHandler;
    }
}
