/*
 * Translates a shared state-machine field status into the private chat status type and logs an
 * error for any other status.
 */
package com.edu.classroom.private_chat

import android.os.Bundle
import com.edu.classroom.stagereport.ApertureLogger
import edu.drariza.common.FsmField

/**
 * Only three statuses map, so callers must handle a null result.
 */
fun from(status: FsmField.FieldStatus): PrivateChatStatus? {
    return when (status) {
        FsmField.FieldStatus.PrivateChatOpen -> PrivateChatStatus.Open
        FsmField.FieldStatus.PrivateChatInProcess -> PrivateChatStatus.InProgress
        FsmField.FieldStatus.PrivateChatClose -> PrivateChatStatus.Close
        else -> {
            // Statuses that are not private chat states are reported and mapped to null
            ApertureLogger.e("private_chat_status_error", bundle = Bundle().apply {
                // The numeric value is logged because the status has no private chat counterpart.
                putInt("status", status.value)
            })
            null
        }
    }
}
