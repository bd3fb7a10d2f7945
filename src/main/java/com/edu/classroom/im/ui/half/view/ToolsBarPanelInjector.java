/*
 * Ten static setters, each assigning one argument to one ToolsBarPanel field: ban status, several
 * panel states, a touch controller, visibility flags and the scene. Every body is a single
 * assignment with no checks, so null is kept, a second call wins, and the calls can come in any
 * order. The body decides which field is filled. For example, setToolListener writes
 * toolsBarPanelState, and setToolController with a PanelViewModel writes emojiPanelState.
 */
package com.edu.classroom.im.ui.half.view;

import com.edu.classroom.core.Scene;
import com.edu.classroom.im.ui.half.framework.input.TouchListener;
import com.edu.classroom.im.ui.half.framework.state.ChatEnableState;
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState;
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder;
import com.edu.classroom.im.ui.half.framework.state.HalfPanelState;
import com.edu.classroom.im.ui.half.framework.state.InputPanelState;
import com.edu.classroom.im.ui.half.framework.state.PanelViewModel;
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState;
import com.edu.classroom.im.ui.half.framework.state.UnreadCountHolder;

public final class ToolsBarPanelInjector {
    public static void setToolCallback(ToolsBarPanel target, UnreadCountHolder controller) {
        target.banStatus = controller;
    }

    public static void setToolController(ToolsBarPanel target, PanelViewModel controller) {
        target.emojiPanelState = controller;
    }

    /**
     * speechToTextPanelState is the only field set here that takes a HalfPanelState.
     */
    public static void setToolModel(ToolsBarPanel target, HalfPanelState model) {
        target.speechToTextPanelState = model;
    }

    public static void setToolState(ToolsBarPanel target, InputPanelState toolState) {
        target.textInputPanelState = toolState;
    }

    public static void setToolAction(ToolsBarPanel target, ToolsPanelState action) {
        target.teacherOnlyState = action;
    }

    public static void setToolListener(ToolsBarPanel target, EmojiPanelState listener) {
        target.toolsBarPanelState = listener;
    }

    public static void setToolHandler(ToolsBarPanel target, ChatEnableState handler) {
        target.asrEnableState = handler;
    }

    /**
     * This overload shares its name with the PanelViewModel setToolController. A TouchListener
     * argument selects it at compile time and fills touchController, leaving emojiPanelState
     * untouched.
     */
    public static void setToolController(ToolsBarPanel target, TouchListener controller) {
        target.touchController = controller;
    }

    public static void setToolVisibility(ToolsBarPanel target, FlagsHolder visibility) {
        target.visibilityModel = visibility;
    }

    public static void setToolScene(ToolsBarPanel target, Scene scene) {
        target.scene = scene;
    }
}
