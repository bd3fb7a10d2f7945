/*
 * Tracks private link-mic sessions delivered by a dispatcher and drives per-user mute and unmute
 * hooks that subclasses implement. connect registers a callback that drops a message equal to the
 * last handled one, logs it, and runs handleMessage. handleMessage updates two uid lists, stores
 * the message as currentMessage, then notifies listeners. An Open message, or an InProgress one
 * arriving when no Open is current, records which remote uids were changed, and a later Close
 * reverses those changes and empties the lists. Which uid is touched depends on whether the local
 * account is the sender, the receiver, or neither.
 */
package com.edu.aperture.private_chat.provider

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher
import com.edu.aperture.private_chat.logMessage
import com.edu.classroom.ApertureProvider
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatMessageListener
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserStateStore

abstract class BasePrivateChatProvider constructor(
    private val roomManager: RoomContext,
    private val userInfoManager: UserInfoSource,
    private val dispatcher: PrivateChatDispatcher,
    private val apertureProvider: ApertureProvider
) : PrivateChatProvider {
    override val currentUser: LiveData<UserStateStore>
        get() = userInfoManager.userStateLiveData
    private val listeners = mutableListOf<PrivateChatMessageListener>()
    protected var currentMessage: PrivateChatMessage? = null
        private set
    /**
     * Uids unmuted for a chat between two other users; Close calls unmuteUser(uid, false) on each.
     */
    private val openUids = mutableListOf<String>()
    /**
     * Remote uids muted because the local user is in the chat; Close calls muteUser(uid, false) on
     * each except the teacher.
     */
    private val closeUids = mutableListOf<String>()

    override fun connect() {
        // The != check uses equals, so a message equal to currentMessage is neither logged nor
        // handled again.
        dispatcher.setOnMessageListener { message ->
            if (message != currentMessage) {
                ApertureLogger.logMessage(message)
                handleMessage(message)
            }
        }
        dispatcher.start()
    }

    protected open fun handleMessage(message: PrivateChatMessage) {
        when (message.status) {
            PrivateChatStatus.Open -> handleOpenMessage(message)
            // Close replays both lists with isPullData false and clears them; a second Close with
            // empty lists only updates currentMessage and notifies.
            PrivateChatStatus.Close -> {
                openUids.apply {
                    if (isNotEmpty()) {
                        forEach { unmuteUser(it, false) }
                        clear()
                    }
                }
                closeUids.apply {
                    if (isNotEmpty()) {
                        forEach {
                            // The teacher is skipped, so a teacher muted during the chat gets no
                            // muteUser call on Close.
                            if (!isTeacher(it)) {
                                muteUser(it, false)
                            }
                        }
                        clear()
                    }
                }
            }
            // Runs the open handling unless the current message is Open, e.g. when the first
            // message seen is InProgress; two InProgress messages in a row both run it, so uids
            // can be added to the lists more than once.
            PrivateChatStatus.InProgress -> {
                currentMessage?.let {
                    if (it.status != PrivateChatStatus.Open) {
                        handleOpenMessage(message)
                    }
                } ?: handleOpenMessage(message)
            }
            else -> {
            }
        }
        // Every status, including ones the when ignores, becomes currentMessage and is sent to
        // listeners.
        currentMessage = message
        notifyListeners(message)
    }

    private fun notifyListeners(message: PrivateChatMessage) {
        listeners.forEach { it.onMessage(message) }
    }

    private fun handleOpenMessage(message: PrivateChatMessage) {
        // Local user is the sender: only the receiver is affected, muted with isPullData true and
        // queued for the Close step.
        if (message.run { isFirstUserLocal(this) }) {
            muteUser(message.receiverUid, true)
            closeUids.add(message.receiverUid)
        } else if (message.run { isSecondUserLocal(this) }) {
            muteUser(message.senderUid, true)
            closeUids.add(message.senderUid)
        } else {
            unmuteUser(message.senderUid, true)
            unmuteUser(message.receiverUid, true)
            // 非本地用户连麦
            openUids.add(message.receiverUid)
            openUids.add(message.senderUid)
        }
    }

    protected abstract fun muteUser(userId: String, isPullData: Boolean)

    protected abstract fun unmuteUser(userId: String, isPullData: Boolean)

    protected fun isTeacher(uid: String): Boolean {
        // Returns false while room info is not loaded, since a null value gives a null teacher_id.
        return uid == roomManager.getRoomInfo().value?.teacher_id
    }

    private fun isFirstUserLocal(message: PrivateChatMessage): Boolean {
        // Reads the account id on every call, so the id used is the one current when each message
        // arrives.
        return ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke() == message.senderUid
    }

    private fun isSecondUserLocal(message: PrivateChatMessage): Boolean {
        return ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke() == message.receiverUid
    }

    override fun addListener(listener: PrivateChatMessageListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: PrivateChatMessageListener) {
        listeners.remove(listener)
    }

    override fun getTextureViewByUid(uid: String, isLocal: Boolean): LiveData<TextureView> {
        return apertureProvider.getVideoView(uid, isLocal, IPlaybackVideoProvider.VideoTag.VidSourceTagPrivateLinkMic)
    }

    /**
     * Stops message delivery and drops listeners; the uid lists and currentMessage are kept.
     */
    override fun release() {
        dispatcher.stop()
        listeners.clear()
    }
}
