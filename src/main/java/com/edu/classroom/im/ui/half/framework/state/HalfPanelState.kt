package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData
import com.edu.classroom.im.ui.half.framework.panel.PanelState

/**
 * Callers read halfPanel and change it through setHalfPanel, not by posting.
 */
interface HalfPanelState {
    val halfPanel: LiveData<PanelState>


    /**
     * update panel state
     * @param state The current state
     */
    fun setHalfPanel(state: PanelState)
}
