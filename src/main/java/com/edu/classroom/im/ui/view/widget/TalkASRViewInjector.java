/*
 * Fills five collaborator fields of a TalkASRView by direct assignment: a FlagsHolder stored as
 * visibilityModel, a HalfPanelState, a TextCallback used as the send action, a PermissionRequester
 * and a TouchListener. Each setter is static, touches one field and overwrites it unconditionally.
 * Calls may therefore come in any order, and repeated calls keep only the last value.
 */
package com.edu.classroom.im.ui.view.widget;

import com.edu.classroom.im.ui.half.framework.input.PermissionRequester;
import com.edu.classroom.im.ui.half.framework.input.TextCallback;
import com.edu.classroom.im.ui.half.framework.input.TouchListener;
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder;
import com.edu.classroom.im.ui.half.framework.state.HalfPanelState;

public final class TalkASRViewInjector {
    public static void setVisibilityModel(TalkASRView instance, FlagsHolder visibilityModel) {
        instance.visibilityModel = visibilityModel;
    }

    public static void setSttPanelState(TalkASRView instance, HalfPanelState sttPanelState) {
        instance.sttPanelState = sttPanelState;
    }

    public static void setSendAction(TalkASRView instance, TextCallback sendAction) {
        instance.sendAction = sendAction;
    }

    public static void setPermissionAgent(TalkASRView instance, PermissionRequester permissionAgent) {
        instance.permissionAgent = permissionAgent;
    }

    public static void setTouchController(TalkASRView instance, TouchListener touchController) {
        instance.touchController = touchController;
    }
}
