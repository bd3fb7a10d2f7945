/*
 * Applies private-chat mute and unmute to RTC stream subscriptions for the room, logging each call
 * first. The teacher's stream is set directly in the user stream store. Other users go through the
 * message merge manager under the PRIVACY tag.
 */
package com.edu.aperture.private_chat.provider

import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher
import com.edu.aperture.private_chat.logMute
import com.edu.aperture.private_chat.logUnmute
import com.edu.classroom.ApertureProvider
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.MessageTag
import com.edu.classroom.UserStreamStore
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.room.RoomContext
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.user.api.UserInfoSource
import javax.inject.Inject
import javax.inject.Named

@ClassroomScope
class RtcPrivateChatProvider @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val validManager: UserStreamStore,
    roomManager: RoomContext,
    userInfoManager: UserInfoSource,
    dispatcher: PrivateChatDispatcher,
    private val messageMergeManager: MessageMergeManager,
    apertureProvider: ApertureProvider
) : BasePrivateChatProvider(roomManager, userInfoManager, dispatcher, apertureProvider) {

    override fun muteUser(userId: String, isPullData: Boolean) {
        // Logged with the inverted flag, while unmuteUser logs isPullData as given.
        ApertureLogger.logMute(roomId, userId, !isPullData)
        // Audio is always requested and only video follows isPullData, so muteUser(uid, true) asks
        // to pull both audio and video.
        if (isTeacher(userId)) {
            validManager.addUserStream(
                roomId,
                UserStream(userId, pullAudio = true, pullVideo = isPullData)
            )
        } else {
            messageMergeManager.mergeUserStream(
                roomId,
                MessageTag.PRIVACY,
                UserStream(userId, pullAudio = true, pullVideo = isPullData)
            )
        }
    }

    override fun unmuteUser(userId: String, isPullData: Boolean) {
        ApertureLogger.logUnmute(roomId, userId, isPullData)
        // For the teacher the video flag is inverted: unmuteUser(teacher, true) sets pullVideo
        // false, while muteUser(teacher, true) sets it true.
        if (isTeacher(userId)) {
            validManager.addUserStream(
                roomId,
                UserStream(userId, pullAudio = true, pullVideo = !isPullData)
            )
        } else {
            // Non-teachers get a state update keyed by uid rather than a full UserStream.
            messageMergeManager.mergeUserStreamState(roomId, MessageTag.PRIVACY, userId, isPullData, false)
        }
    }
}
