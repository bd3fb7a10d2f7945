package com.edu.classroom.message.fsm

/** One field of the state machine as it came from the server, before decoding. */
interface FieldRawData {
    /** Whether the other raw data holds the same value, so the field did not change. */
    fun matches(other: Any?): Boolean
}
