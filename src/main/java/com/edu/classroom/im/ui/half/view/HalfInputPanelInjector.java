/*
 * Four independent static setters that fill the HalfInputPanel fields inputPanelState,
 * sendContent, sendMessageAction and visibilityModel with the passed objects. No argument is
 * checked, so null is stored as given, and a later call to the same setter replaces the earlier
 * value. Nothing here tracks whether all four have run.
 */
package com.edu.classroom.im.ui.half.view;

import com.edu.classroom.im.ui.half.framework.input.TextCallback;
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder;
import com.edu.classroom.im.ui.half.framework.state.InputPanelState;
import com.edu.classroom.im.ui.half.framework.state.TextHolder;

public final class HalfInputPanelInjector {
    public static void setInputPanelState(HalfInputPanel target, InputPanelState inputPanelState) {
        target.inputPanelState = inputPanelState;
    }

    public static void setSendContent(HalfInputPanel target, TextHolder sendContent) {
        target.sendContent = sendContent;
    }

    public static void setSendMessageAction(HalfInputPanel target, TextCallback sendMessageAction) {
        target.sendMessageAction = sendMessageAction;
    }

    public static void setVisibilityModel(HalfInputPanel target, FlagsHolder visibilityModel) {
        target.visibilityModel = visibilityModel;
    }
}
