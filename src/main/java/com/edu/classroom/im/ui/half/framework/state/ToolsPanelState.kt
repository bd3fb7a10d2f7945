package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData
import com.edu.classroom.im.ui.half.framework.panel.PanelState

/**
 * Callers read toolsPanel and change it through setToolsPanel, not by posting.
 */
interface ToolsPanelState {
    /**
     * 工具面板
     */
    val toolsPanel: LiveData<PanelState>

    /**
     * set state
     * @param state The current state
     */
    fun setToolsPanel(state: PanelState)
}
