package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData
import com.edu.classroom.im.ui.half.framework.panel.PanelState

/**
 * Callers read emojiPanel and change it through setEmojiPanel, not by posting.
 */
interface EmojiPanelState {
    /**
     * 表情面板
     */
    val emojiPanel: LiveData<PanelState>

    /**
     * set state
     * @param state The current state
     */
    fun setEmojiPanel(state: PanelState)
}
