/*
 * Replays private chat during playback, where only the teacher's stream can be switched: mute and
 * unmute act through the player and ignore every other uid. Before handling a new message while a
 * different chat is InProgress, it first closes that chat.
 */
package com.edu.aperture.private_chat.provider

import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher
import com.edu.classroom.ApertureProvider
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.room.RoomContext
import com.edu.classroom.user.api.UserInfoSource
import javax.inject.Inject

@ClassroomScope
class PlaybackPrivateChatProvider @Inject constructor(
    private val playerController: ClassroomPlayer,
    roomManager: RoomContext,
    userInfoManager: UserInfoSource,
    dispatcher: PrivateChatDispatcher,
    apertureProvider: ApertureProvider
) : BasePrivateChatProvider(roomManager, userInfoManager, dispatcher, apertureProvider) {
    /**
     * Example: current is InProgress with id A and an Open with id B arrives; a Close for A with
     * empty uids is handled first, clearing the lists and notifying listeners of it, then B is
     * handled.
     */
    override fun handleMessage(message: PrivateChatMessage) {
        if (currentMessage?.status == PrivateChatStatus.InProgress && message.status != PrivateChatStatus.Close) {
            if (currentMessage?.id != message.id) {
                super.handleMessage(
                    PrivateChatMessage(
                        currentMessage?.id ?: "",
                        PrivateChatStatus.Close,
                        "",
                        ""
                    )
                )
            }
        }
        super.handleMessage(message)
    }

    /**
     * muteUser(teacher, true) disables the teacher stream and muteUser(teacher, false) enables it.
     */
    override fun muteUser(userId: String, isPullData: Boolean) {
        if (isTeacher(userId)) {
            playerController.setTeacherStreamEnabled(!isPullData)
        }
    }

    /**
     * Opposite mapping to muteUser: unmuteUser(teacher, true) enables the teacher stream.
     */
    override fun unmuteUser(userId: String, isPullData: Boolean) {
        if (isTeacher(userId)) {
            playerController.setTeacherStreamEnabled(isPullData)
        }
    }
}
