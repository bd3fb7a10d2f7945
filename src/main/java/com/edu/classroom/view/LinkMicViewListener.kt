package com.edu.classroom.view

/**
 * What the link-mic panels report when the user applies, cancels or switches the mic.
 */
interface LinkMicViewListener {
    fun onApplyMic()

    fun onCancelApplyMic()

    fun onMicEnabledChanged(enabled: Boolean)
}
