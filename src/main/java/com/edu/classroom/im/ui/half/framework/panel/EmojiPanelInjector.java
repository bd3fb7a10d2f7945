/*
 * Static setters that write collaborators straight into EmojiPanel fields, one field per method.
 * No argument is checked, so null is stored as given, and each call replaces what the field held.
 */
package com.edu.classroom.im.ui.half.framework.panel;

import com.edu.classroom.im.ui.half.framework.input.TextCallback;
import com.edu.classroom.im.ui.half.framework.input.TouchListener;
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder;
import com.edu.classroom.im.ui.half.framework.state.PanelViewModel;

public final class EmojiPanelInjector {
    public static void setController(EmojiPanel target, PanelViewModel controller) {
        target.quickWordInfo = controller;
    }

    public static void setModel(EmojiPanel target, FlagsHolder model) {
        target.visibilityModel = model;
    }

    public static void setSendAction(EmojiPanel target, TextCallback action) {
        target.sendContentAction = action;
    }

    /**
     * Writes emojiPanelState, a second PanelViewModel field separate from quickWordInfo.
     */
    public static void setAuxController(EmojiPanel target, PanelViewModel auxController) {
        target.emojiPanelState = auxController;
    }

    /**
     * This overload shares its name with the PanelViewModel setController above. The compile-time
     * type of the second argument picks the overload. A TouchListener argument fills
     * touchController and leaves quickWordInfo as it was.
     */
    public static void setController(EmojiPanel target, TouchListener controller) {
        target.touchController = controller;
    }
}
