package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData
import com.edu.classroom.im.ui.half.framework.panel.PanelState

/**
 * Callers read inputPanel and change it through setInputPanel, not by posting.
 */
interface InputPanelState {
    /**
     * 输入框面板
     */
    val inputPanel: LiveData<PanelState>

    /**
     * set state
     * @param state The current state
     */
    fun setInputPanel(state: PanelState)
}
