package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import edu.drariza.chat.QuickWord

/**
 * 面板
 */
interface PanelViewModel {
    /**
     * Panel的状态
     */
    val panelState: LiveData<PanelState>

    /**
     * set state
     * @param state The current state
     */
    fun setPanelState(state: PanelState)

    /**
     * Mutable, unlike panelState, so callers set quick words directly; null until set.
     */
    val quickWords: MutableLiveData<List<QuickWord>>
}
