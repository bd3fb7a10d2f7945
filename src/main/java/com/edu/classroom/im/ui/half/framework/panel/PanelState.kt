package com.edu.classroom.im.ui.half.framework.panel

/**
 * Whether a panel of the half chat is on screen.
 */
enum class PanelState {
    SHOWN,
    HIDED
}
