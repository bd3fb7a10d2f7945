/*
 * Extension functions that turn private chat events into named log events. Each builds a Bundle of
 * fields and hands it to the ApertureLogger at info level; logAction switches to error level when
 * it is given a throwable.
 */
package com.edu.aperture.private_chat

import android.os.Bundle
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.stagereport.ApertureLogger
import edu.drariza.common.ErrNo

/**
 * The private chat's log lines, written through the aperture logger.
 */
fun ApertureLogger.logMessage(message: PrivateChatMessage) {
    i("private_chat_message", Bundle().apply {
        putString("id", message.id)
        putString("status", message.status.name)
        putString("sender_uid", message.senderUid)
        putString("receiver_uid", message.receiverUid)
    })
}

/**
 * A missing errNo is logged as -1; a throwable keeps the same event name and bundle but sends them
 * through e with the throwable attached.
 */
fun ApertureLogger.logAction(action: Int, errNo: ErrNo? = null, throwable: Throwable? = null) {
    val bundle = Bundle().apply {
        putInt("action", action)
        putInt("err_no", errNo?.value ?: -1)
    }
    if (throwable != null) {
        e("private_chat_action", throwable, bundle)
    } else {
        i("private_chat_action", bundle)
    }
}

/**
 * Mute and unmute log the same three fields under different event names; pull_data records whether
 * the change came from pulled data.
 */
fun ApertureLogger.logMute(roomId: String, userId: String, isPullData: Boolean) {
    i("private_chat_mute", Bundle().apply {
        putString("room_id", roomId)
        putString("user_id", userId)
        putBoolean("pull_data", isPullData)
    })
}

fun ApertureLogger.logUnmute(roomId: String, userId: String, isPullData: Boolean) {
    i("private_chat_unmute", Bundle().apply {
        putString("room_id", roomId)
        putString("user_id", userId)
        putBoolean("pull_data", isPullData)
    })
}
