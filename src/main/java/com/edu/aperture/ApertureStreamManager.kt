/*
 * Keeps, on the main thread, a local record of which remote RTC streams should be pulled, and
 * applies it to the engine by muting audio and pausing video. Streams come from three maps
 * (per-room, external, white list) plus a single teacher stream. Engine callbacks resolve a stream
 * id in the order teacher, white list, external, room. Each registry change runs through
 * runOnMainThread, then syncRoom, then refreshLiveData, which publishes a merged snapshot to
 * observers. All of this depends on validStreamEnabled, which is read from preferences or config
 * at construction and can change through setStreamEnabled.
 */
package com.edu.aperture

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.UserStreamStore
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.utils.PreferenceStore
import com.edu.classroom.compat.IClassroomOnerEngineHandler.RtcStatsInfo
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.stagereport.ApertureLogger
import javax.inject.Inject

class ApertureStreamManager @Inject constructor(val rtcManager: RtcEngine) :
    RtcRoomListener, UserStreamStore {

    /**
     * room to streams, room add streams.
     */
    private val roomStreams = HashMap<String, HashMap<String, UserStream>>()

    /**
     * external stream, it does not belong to any room. teacherStream will be joined into extStreams
     */
    private val extStreams = HashMap<String, UserStream>()

    /**
     * white list, sync every rtc change room stream event
     */
    private val whiteStreams = HashMap<String, UserStream>()

    /**
     * Checked before any map in onStreamAdded, onStreamUpdated and onStreamRemoved, and put back
     * into a room's map whenever that room is cleared.
     */
    private var teacherStream: UserStream? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * While streaming is disabled the block is dropped, not queued; otherwise it runs inline on
     * the main thread or is posted, so the maps are only touched there.
     */
    private fun runOnMainThread(run: () -> Unit) {
        if (!isStreaming()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run()
        } else {
            mainHandler.post {
                run()
            }
        }
    }

    /**
     * The new map is stored before it is returned, so callers that write into the result update
     * roomStreams directly.
     */
    private fun getOrCreateRoomStreams(roomId: String): HashMap<String, UserStream> {
        return roomStreams[roomId] ?: let {
            HashMap<String, UserStream>().apply {
                roomStreams[roomId] = this
            }
        }
    }

    /**
     * Only video is decided here; for example, an id found in no map gives a null userStream, so
     * the stream is paused.
     */
    override fun onStreamAdded(roomId: String, streamId: String?) {
        if (!isStreaming() || streamId == null) return
        val userStream = if (streamId == teacherStream?.uid) {
            teacherStream
        } else {
            whiteStreams[streamId] ?: extStreams[streamId] ?: getOrCreateRoomStreams(roomId)[streamId]
        }
        rtcManager.setStreamPaused(roomId, streamId, userStream == null || !userStream.pullVideo)
    }

    override fun onRemoteEvent(roomId: String, stats: RtcStatsInfo?) {
        super.onRemoteEvent(roomId, stats)
    }

    /**
     * 网络质量统计信息回调
     */
    override fun onNetworkQuality(roomId: String, uplinkQuality: Int, downQuality: Int) {
        super.onNetworkQuality(roomId, uplinkQuality, downQuality)
    }

    /**
     * The same outer map instance is reused by refreshLiveData and reassigned so observers are
     * notified.
     */
    private val streamsData = MutableLiveData<HashMap<String, HashMap<String, UserStream>>>()

    override fun getUserStreamMap(): LiveData<HashMap<String, HashMap<String, UserStream>>> = streamsData

    /**
     * Mute and pause take effect at once, but no refreshLiveData runs, so observers only see the
     * new entry on the next refresh.
     */
    override fun replaceUserStream(roomId: String, teacherStream: UserStream) {
        runOnMainThread {
            this.teacherStream = teacherStream
            ApertureLogger.i("updateTeacherStream : $teacherStream")
            rtcManager.setStreamMuted(roomId, teacherStream.uid, !teacherStream.pullAudio)
            rtcManager.setStreamPaused(roomId, teacherStream.uid, !teacherStream.pullVideo)
            extStreams[teacherStream.uid] = teacherStream
        }
    }

    override fun addUserStream(roomId: String, userStream: UserStream) {
        runOnMainThread {
            getOrCreateRoomStreams(roomId)[userStream.uid] = userStream
            ApertureLogger.i("addUserStream : $roomStreams")
            syncRoom(roomId)
            refreshLiveData()
        }
    }

    override fun removeUserStream(roomId: String, userStream: UserStream) {
        runOnMainThread {
            getOrCreateRoomStreams(roomId).remove(userStream.uid)
            syncRoom(roomId)
            refreshLiveData()
        }
    }

    fun addExtStream(roomId: String, userStream: UserStream) {
        runOnMainThread {
            extStreams[userStream.uid] = userStream
            ApertureLogger.d("addExtStream : $extStreams")
            rtcManager.setStreamMuted(roomId, userStream.uid, !userStream.pullAudio)
            rtcManager.setStreamPaused(roomId, userStream.uid, !userStream.pullVideo)
            refreshLiveData()
        }
    }

    /**
     * With clearBefore, a room that has {a, b} and teacher t, given [c], ends as {t, c}; without
     * it, as {a, b, c}. When the room has no entry yet, the teacher is not added.
     */
    override fun updateUserStreamList(
        roomid: String,
        userStreams: List<UserStream>,
        clearBefore: Boolean
    ) {
        runOnMainThread {
            if (clearBefore) {
                roomStreams[roomid]?.clear()
                teacherStream?.let { roomStreams[roomid]?.put(it.uid, it) }
            }
            getOrCreateRoomStreams(roomid).apply {
                userStreams.forEach {
                    put(it.uid, it)
                }
            }
            ApertureLogger.d("updateUserStreamList : $roomStreams")
            syncRoom(roomid)
            refreshLiveData()
        }
    }

    /**
     * Unlike the other callbacks, this applies both audio and video, and an unknown id ends up
     * muted and paused.
     */
    override fun onStreamUpdated(roomId: String, streamId: String) {
        run {
            val userStream = if (streamId == teacherStream?.uid) {
                teacherStream
            } else {
                whiteStreams[streamId] ?: extStreams[streamId] ?: getOrCreateRoomStreams(roomId)[streamId]
            }
            rtcManager.setStreamMuted(
                roomId,
                streamId,
                userStream == null || !userStream.pullAudio
            )
            rtcManager.setStreamPaused(
                roomId,
                streamId,
                userStream == null || !userStream.pullVideo
            )
        }
    }

    /**
     * Only the mute state is reapplied; pause is left as it is.
     */
    override fun onStreamRemoved(roomId: String, streamId: String) {
        if (!isStreaming()) return
        val userStream = if (streamId == teacherStream?.uid) {
            teacherStream
        } else {
            whiteStreams[streamId] ?: extStreams[streamId] ?: getOrCreateRoomStreams(roomId)[streamId]
        }
        rtcManager.setStreamMuted(roomId, streamId, userStream == null || !userStream.pullAudio)
    }

    override fun onRoomConnected() {
    }

    override fun onRoomDisconnected() {
    }

    /**
     * Rooms come from the engine's remote stream list, so a room known only locally is not synced
     * here.
     */
    private fun syncAllRooms() {
        rtcManager.getAllRemoteStreams().forEach {
            syncRoom(it.key)
        }
        refreshLiveData()
    }

    /**
     * The first pass covers streams the engine lists: registered ones follow their pull flags and
     * unregistered ones are muted and paused. The second pass covers local room entries:
     * white-list or external matches override, and a plain room entry is applied only when the
     * engine does not list it, because the first pass already handled those.
     */
    private fun syncRoom(roomId: String) {
        rtcManager.getRemoteStreams(roomId)?.forEach { map ->
            val userStream = whiteStreams[map.key] ?: extStreams[map.key] ?: getOrCreateRoomStreams(roomId)[map.key]
            if (userStream != null) {
                rtcManager.setStreamMuted(roomId, map.key, !userStream.pullAudio)
                rtcManager.setStreamPaused(roomId, map.key, !userStream.pullVideo)
            } else {
                rtcManager.setStreamMuted(roomId, map.key, true)
                rtcManager.setStreamPaused(roomId, map.key, true)
            }
        }
        getOrCreateRoomStreams(roomId).forEach { map ->
            val userStream = whiteStreams[map.key] ?: extStreams[map.key]
            if (userStream != null) {
                rtcManager.setStreamMuted(roomId, map.key, !userStream.pullAudio)
                rtcManager.setStreamPaused(roomId, map.key, !userStream.pullVideo)
            } else {
                if (rtcManager.getRemoteStreams(roomId)?.get(map.key) == null) {
                    rtcManager.setStreamMuted(roomId, map.key, !map.value.pullAudio)
                    rtcManager.setStreamPaused(roomId, map.key, !map.value.pullVideo)
                }
            }
        }
    }

    /**
     * Each refresh rebuilds the snapshot from roomStreams, and when extStreams is non-empty it is
     * added as one extra entry whose key is the empty string.
     */
    private fun refreshLiveData() {
        streamsData.value?.let {
            it.clear()
            it.putAll(roomStreams)
            if (extStreams.isNotEmpty()) {
                it[""] = extStreams
            }
            streamsData.value = it
        } ?: let {
            streamsData.value = HashMap<String, HashMap<String, UserStream>>()
                    .apply {
                        putAll(roomStreams)
                        if (extStreams.isNotEmpty()) {
                            put("", extStreams)
                        }
                    }
        }
    }

    override fun isStreaming(): Boolean {
        return validStreamEnabled
    }

    /**
     * The value is saved to preferences only when it actually changes and local settings are
     * enabled; streams that are already playing are not resynced.
     */
    override fun setStreamEnabled(enabled: Boolean) {
        if (validStreamEnabled != enabled && ClassroomConfig2.instance.appProperty.isLocalSettingEnabled) {
            // 设置了开关下，将本地设置存储到 SP
            val preferences =
                PreferenceStore.getOrCreatePreferences(ClassroomConfig2.instance.context)
            preferences.edit().putBoolean("rtc_valid_stream_enable", enabled).apply()
        }
        validStreamEnabled = enabled
    }

    /**
     * When local settings are enabled, a stored value takes priority, and the business config is
     * used as the default.
     */
    private var validStreamEnabled: Boolean =
        if (ClassroomConfig2.instance.appProperty.isLocalSettingEnabled) {
            // 设置了开关下，优先使用 SP 当中的值
            PreferenceStore.getOrCreatePreferences(ClassroomConfig2.instance.context)
                .getBoolean(
                    "rtc_valid_stream_enable",
                    ClassroomConfig2.instance.businessConfig.rtcConfig.validStreamEnabled
                )
        } else {
            ClassroomConfig2.instance.businessConfig.rtcConfig.validStreamEnabled
        }

    // Runs after all properties above are initialized
    init {
        rtcManager.setRoomListener(this)
        // The maps are still empty here, so observers start with an empty, non-null map.
        refreshLiveData()
    }

    /**
     * Works like updateUserStreamList with clearBefore but merges nothing in; it does not check
     * isStreaming or switch threads itself.
     */
    private inner class UserStreamClear(private val roomId: String) : () -> Unit {
        override fun invoke() {
            roomStreams[roomId]?.clear()
            teacherStream?.let { roomStreams[roomId]?.put(it.uid, it) }
            ApertureLogger.d("clearUserStream")
            syncRoom(roomId)
            refreshLiveData()
        }
    }

    /**
     * Removing an entry triggers syncAllRooms, so that stream falls back to external or room
     * rules, or to muted and paused.
     */
    private inner class WhiteStreamRemove(private val streamName: String) : () -> Unit {
        override fun invoke() {
            whiteStreams.remove(streamName)
            ApertureLogger.d("removeStreamInWhiteList : $streamName")
            syncAllRooms()
        }
    }

    /**
     * An existing entry with the same uid is replaced, and every reported room is resynced.
     */
    private inner class WhiteStreamAdd(private val userStream: UserStream) : () -> Unit {
        override fun invoke() {
            whiteStreams[userStream.uid] = userStream
            ApertureLogger.d("addStreamInWhiteList : $userStream")
            syncAllRooms()
        }
    }
}
