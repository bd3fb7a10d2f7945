package com.edu.classroom

import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.UserStream
import javax.inject.Inject

/**
 * Merges what each tag (link-mic, rotation, mini group, private chat) wants pulled of each user's
 * stream, per room: a user's audio or video is pulled while any tag asks for it. Each change is
 * handed to the RTC engine (video through setStreamMuted, audio through setStreamPaused).
 */
class MessageMergeManager @Inject constructor(private val rtcEngine: RtcEngine) {

    /** room id -> tag -> uid -> wanted state */
    private val wanted = hashMapOf<String, HashMap<MessageTag, LinkedHashMap<String, UserStream>>>()

    /** room id -> uid -> state last handed to the engine */
    private val applied = hashMapOf<String, HashMap<String, UserStream>>()

    /** Sets every user the tag holds in the room to the same state. */
    fun mergeTag(roomId: String, tag: MessageTag, pullAudio: Boolean, pullVideo: Boolean) {
        val users = tagUsers(roomId, tag)
        users.values.forEach {
            it.pullAudio = pullAudio
            it.pullVideo = pullVideo
        }
        apply(roomId, users.keys.toList())
    }

    /** Sets one user's state under the tag; a null state changes nothing. */
    fun mergeUserState(roomId: String, tag: MessageTag, state: UserStream?) {
        state ?: return
        mergeUserStream(roomId, tag, state)
    }

    fun mergeUserStream(roomId: String, tag: MessageTag, stream: UserStream) {
        tagUsers(roomId, tag)[stream.uid] = stream.copy()
        apply(roomId, listOf(stream.uid))
    }

    /** Replaces the users the tag holds in the room by the list; users left out are released. */
    fun mergeUserStream(roomId: String, tag: MessageTag, streams: List<UserStream>) {
        val users = tagUsers(roomId, tag)
        val touched = users.keys.toMutableSet()
        users.clear()
        streams.forEach {
            users[it.uid] = it.copy()
            touched += it.uid
        }
        apply(roomId, touched.toList())
    }

    fun mergeUserStreamState(roomId: String, tag: MessageTag, userId: String, pullAudio: Boolean, pullVideo: Boolean) {
        mergeUserStream(roomId, tag, UserStream(userId, pullAudio, pullVideo))
    }

    /** The merged state of a user in a room: pulled while any tag pulls it. */
    fun getMergedState(roomId: String, uid: String): UserStream {
        val tags = wanted[roomId]?.values ?: emptyList<Map<String, UserStream>>()
        val states = tags.mapNotNull { it[uid] }
        return UserStream(uid, states.any { it.pullAudio }, states.any { it.pullVideo })
    }

    private fun tagUsers(roomId: String, tag: MessageTag): LinkedHashMap<String, UserStream> =
        wanted.getOrPut(roomId) { hashMapOf() }.getOrPut(tag) { linkedMapOf() }

    private fun apply(roomId: String, uids: List<String>) {
        val roomApplied = applied.getOrPut(roomId) { hashMapOf() }
        uids.forEach { uid ->
            val merged = getMergedState(roomId, uid)
            val last = roomApplied[uid]
            if (last == null || last.pullVideo != merged.pullVideo) {
                rtcEngine.setStreamMuted(roomId, uid, !merged.pullVideo)
            }
            if (last == null || last.pullAudio != merged.pullAudio) {
                rtcEngine.setStreamPaused(roomId, uid, !merged.pullAudio)
            }
            roomApplied[uid] = merged
        }
    }
}
