package com.edu.classroom.doodle.api.host

/** What the settings controller reads of the engine: its drawing state and whether it is read-only. */
interface SendBridge {
    fun getDrawState(): DrawState

    fun isReadOnly(): Boolean

    /** Whether this user's pen is on. */
    interface DrawState {
        fun isEnabled(): Boolean

        fun setEnabled(enabled: Boolean)
    }
}
