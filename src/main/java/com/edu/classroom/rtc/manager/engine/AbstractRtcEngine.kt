/*
 * Wraps one RTC SDK proxy so the classroom can join rooms, publish local audio and video, follow
 * remote streams and report each step. The constructor gets the engine and proxy from
 * RtcEngineFactory, puts EngineEventHandler inside a CompositeEngineHandler and pushes default
 * channel, audio and video settings to the SDK. SDK callbacks land in EngineEventHandler. It
 * forwards them to EngineCallback, keeps the remoteUsers cache (room id to uid to UserStream) and
 * tells RtcRoomListener on the main thread. Shared state is remoteUsers, the per-room role cache,
 * currentPublishRoomId and the publishing, previewing and videoEnabled flags. joinRoom configures
 * and creates a room before joinChannel enters it, joinRoomWithFlags publishes, setRoomPublishing
 * and leaveRoomPublish undo that, and release tears the engine down.
 */
package com.edu.classroom.rtc.manager.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.TextureView

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.rtc.RtcEngineWrapper
import com.edu.classroom.base.rtc.RtcStreamReporter
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.ElapsedStateTracker
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.oner.ClassroomOnerAudioProfile
import com.edu.classroom.compat.oner.ClassroomOnerAudioScenario
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.oner.VideoCanvas
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.LogExtraHelper
import com.edu.classroom.rtc.api.ResolutionParams
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.RtcSessionTracker
import com.edu.classroom.rtc.api.RtcStateReporter
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.controller.RtcController
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.rtc.effect.EffectResourceManager
import com.edu.classroom.rtc.effect.FetchResourceCallback
import com.edu.classroom.rtc.manager.RtcEnumMapper

import edu.drariza.common.RtcConfig

import android.os.Bundle
import java.util.HashMap
import java.util.HashSet

import org.json.JSONObject

/**
 * Building an instance calls the engine factory and applies SDK defaults at once. Subclasses can
 * hook onEngineStart and onUserJoined, and can override getRemoteUsers and the local audio and
 * video toggles.
 */
abstract class AbstractRtcEngine(
    val context: Context,
    val mainRoomId: String,
    private val bid: String,
    private val rtcConfigs: HashSet<RtcConfig>?,
    private val rtcAppId: String,
    val callback: EngineCallback,
    fastMode: Boolean
) : RtcController {

    /**
     * Taken from the factory pair; here it is only used to install the composite event handler.
     */
    private var rtcEngineWrapper: RtcEngineWrapper? = null

    /**
     * startTime and endTime are both reset to 0 when joinRoomWithFlags starts publishing; nothing
     * else in this class writes them.
     */
    var startTime = 0L
    var endTime = 0L

    var rtcListener: RtcRoomListener? = null
        private set
    /**
     * Receives onConnectionChanged from loadEffectResource with the effect availability result,
     * not network events.
     */
    private var stateListener: RtcEventListener? = null
    private var engineHandler: IClassroomOnerEngineHandler

    /**
     * Read from settings once at construction. It decides whether enableLocalAudio switches
     * capture or only mutes the sent stream.
     */
    private var useNewApi = true

    var reporter: RtcStreamReporter? = null
        private set
    var mainHandler = Handler(Looper.getMainLooper())
        private set

    /**
     * 视频相关
     */
    private var previewing = false
    /**
     * The last value given to enableLocalVideo; stopPreview undoes mirroring and the mute only
     * while this is true.
     */
    private var videoEnabled = false
    var deviceId: String? = null
        private set

    /**
     * Set true by joinRoomWithFlags and false by setRoomPublishing; setPublishEnabled changes it
     * without any SDK call.
     */
    var publishing = false

    @Suppress("JoinDeclarationAndAssignment")
    var sdkProxy: IOnerSDKProxy
        private set

    var volume: Int = 100
        private set
    @Suppress("MemberVisibilityCanPrivate")
    val timeout = 10 * 1000

    private var useFastMode = false
    /**
     * Null before the first publish and "" after stopping or leaving, so checks use isNullOrEmpty
     * rather than null alone.
     */
    private var currentPublishRoomId: String? = null
    private var audioCaptureEnabled = true
    /**
     * frameRate and bitrate keep the values from the last setVideoResolution so setVideoDimensions
     * can change only the size. They start at 15 and 0, matching the profile set in init.
     */
    private var frameRate = 15
    private var bitrate = 0

    private val userRole: String = "student"
    /**
     * The last role the SDK accepted for each room; applyClientRole skips the call when the role
     * is unchanged. It is cleared on leave and release so roles are sent again.
     */
    private var roleMap = HashMap<String, ClassroomOnerDefines.ClientRole>()
    private var subscribeFallback = ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
    private var publishFallback = ClassroomOnerDefines.OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED
    val rtcStats: RtcSessionTracker = RtcSessionTracker()
    /**
     * Outer key is the room id, inner key is the uid ("" when the SDK gives none). Most writes go
     * through runInMainThread.
     */
    val remoteUsers = hashMapOf<String, HashMap<String, UserStream>>()
    /**
     * Written only by loadEffectResource and read by isEffectAvailable; false until a resource
     * fetch succeeds.
     */
    private var networkAvailable = false

    init {
        // Used as the local uid on video canvases and compared with callback uids in
        // onNetworkQuality.
        deviceId = ClassroomConfig2.instance().appProperty.deviceIdProvider.invoke()
        val isOnlineEnv = !ClassroomConfig2.instance().networkConfig.isTestEnv
        val pair = RtcEngineFactory.createEngine(context, rtcAppId, isOnlineEnv, fastMode)
        // Both settings are read only here, so later changes to them don't affect this engine. The
        // fastMode argument goes to the factory, while this setting picks the audio profile below.
        useNewApi = SettingsManager.getInstance().rtcSettings().isNewApiEnabled()
        useFastMode = SettingsManager.getInstance().rtcSettings().isFastModeEnabled()
        rtcEngineWrapper = pair.engineWrapper
        sdkProxy = pair.sdkProxy
        // The SDK gets the composite, and EngineEventHandler is registered inside it, so SDK
        // callbacks reach the overrides below.
        val wrapper = CompositeEngineHandler()
        engineHandler = EngineEventHandler()
        wrapper.addHandler(engineHandler)
        rtcEngineWrapper?.setEngineHandler(wrapper)

        RtcEngineFactory.initRtcEngine()

        sdkProxy.setBusinessId(this.bid)
        sdkProxy.setChannelProfile(ClassroomOnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING)
        val enableHardCodec = ClassroomConfig2.instance().businessConfig.rtcConfig.isHardwareEncodingEnabled
        // The parameter array has two entries by default. With hardware encoding off it gets a
        // third, {"che.hardware_encoding": 0}, spliced in before the closing bracket.
        val hardCodecParam = if (enableHardCodec) "" else ",{\"che.hardware_encoding\": 0}"
        val params = "{\"agora\": [{\"rtc.min_playout_delay\": 50}, {\"che.audio.specify.codec\": \"OPUSFB\"}$hardCodecParam] }"
        sdkProxy.setParameters(params)

        sdkProxy.setDefaultAudioRouteToSpeakerphone(true)
        sdkProxy.setRemoteSubscribeFallbackOption(subscribeFallback)
        // externalCacheDir is null when external storage isn't available, so SDK logs go to the
        // internal cache dir instead.
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        sdkProxy.setLogFile(cacheDir.absolutePath)
        // Same call as enableAudioVolumeIndication(interval, smooth); callers can replace these
        // values later.
        sdkProxy.enableAudioVolumeIndication(300, 3)
        if (useFastMode) {
            sdkProxy.setAudioProfile(
                ClassroomOnerAudioProfile.DEFAULT,
                ClassroomOnerAudioScenario.CHATROOM_ENTERTAINMENT
            )
        }
        reporter = ClassroomConfig2.instance().businessConfig.rtcConfig.streamReporter
        // The local video stream starts unmuted; startPreview and joinRoomWithFlags change it
        // later.
        sdkProxy.muteLocalVideoStream(false)
        // Default capture profile is 480x360 at 15 fps (bitrate 0: the engine's own) until
        // setVideoResolution overrides it.
        sdkProxy.setVideoResolution(480, 360, 15, 0, null)
    }

    override fun setEventListener(listener: RtcEventListener?) {
        this.stateListener = listener
    }

    /**
     * Availability of the hand-detection effect, as set by loadEffectResource.
     */
    fun isEffectAvailable(): Boolean = networkAvailable

    override val channelId: String
        get() = mainRoomId

    override val roomId: String?
        get() = currentPublishRoomId

    override val isPublishing: Boolean
        get() = publishing

    override val allRemoteStreams: Map<String, Map<String, UserStream>>
        get() = getAllRemoteUsers()

    /**
     * Exceptions from creating the room are only reported.
     */
    override fun joinRoom(roomId: String, token: String, uid: String) {
        try {
            // The engine is configured for this room and uid before the room is created. roomId is
            // passed as both room identifiers.
            sdkProxy.configureEngine(rtcAppId, roomId, uid)
            sdkProxy.createRtcRoom(roomId, roomId, token)
        } catch (e: Exception) {
            e.printStackTrace()
            RtcStateReporter.reportJoinError(e.toString())
        }
    }

    /**
     * Exceptions from joining are only reported, and join timing starts either way.
     */
    override fun joinChannel(roomId: String, token: String, key: String?, uid: String) {
        try {
            // The SDK return code is reported as is; a thrown exception is reported as a join
            // error instead.
            val code = sdkProxy.joinChannel(roomId, token)
            RtcStateReporter.reportJoinRoom(code)
        } catch (e: Exception) {
            e.printStackTrace()
            RtcStateReporter.reportJoinError(e.toString())
        }
        // Join timing is recorded with a fixed 0 whether or not the call above threw.
        rtcStats.joinChannel(roomId, 0)
        // Only joining the main room fires the subclass hook; extra rooms from rtcConfigs don't.
        if (roomId == mainRoomId) onEngineStart()
    }

    /** The main room was joined. */
    open fun onEngineStart() {
    }

    /** A remote user joined a room; publishing tells whether it joined as a broadcaster. */
    open fun onUserJoined(userId: String, publishing: Boolean) {
    }

    /**
     * roomId is not passed on; the mute applies to the single local stream.
     */
    override fun publishAudio(roomId: String, enabled: Boolean) {
        sdkProxy.muteLocalAudioStream(!enabled)
    }

    override fun publishVideo(roomId: String, enabled: Boolean) {
        sdkProxy.muteLocalVideoStream(!enabled)
    }

    /**
     * Only the flag changes; nothing is published or unpublished.
     */
    override fun setPublishEnabled(enabled: Boolean) {
        publishing = enabled
    }

    override fun publishAudioState(muted: Boolean) {
        muteLocalAudioStream(muted)
    }

    override fun publishVideoState(muted: Boolean) {
        muteLocalVideo(muted)
    }

    /**
     * The flag starts true, so the first call switches audio capture off and the next one turns it
     * back on.
     */
    override fun toggleAudioCapture() {
        audioCaptureEnabled = !audioCaptureEnabled
        enableLocalAudio(audioCaptureEnabled)
    }

    /** The stream manager's started mode, kept across the background, is the hand detection's interval. */
    override fun startScreenShare(mode: Int) {
        // Switches the proxy to an external video source before starting hand detection with mode
        // as its interval.
        sdkProxy.setExternalVideoSource(true, false, true, true)
        applyEffect(mode)
    }

    override fun pauseScreenShare() {
        // Reverses startScreenShare: the external source is turned off and hand detection stopped.
        sdkProxy.setExternalVideoSource(false, false, true, true)
        clearEffect()
    }

    override fun setVideoDimensions(width: Int, height: Int) {
        // Reuses the frame rate and bitrate stored by setVideoResolution and passes no resolution
        // strategy.
        sdkProxy.setVideoResolution(width, height, frameRate, bitrate, null)
    }

    override fun setAudioEffectFlag(enabled: Boolean) {
        // The flag switches dual-stream sending in the SDK; no audio setting is touched here.
        sdkProxy.enableSendDualStream(enabled)
    }

    override fun setPullFallback(enabled: Boolean) {
        enableSubscribeFallback(enabled)
    }

    override fun setStreamMuted(roomId: String, uid: String, muted: Boolean) {
        // roomId goes in as videoUid and uid as streamId, so the remoteUsers check there looks up
        // room first, then user.
        muteRemoteAudioStream(roomId, uid, muted)
    }

    override fun setStreamPaused(roomId: String, uid: String, paused: Boolean) {
        muteRemoteVideoStream(roomId, uid, paused)
    }

    /** The SDK proxy has no playback volume per user: nothing is set. */
    override fun setRemoteVolume(roomId: String, uid: String, volume: Int): Boolean = false

    override fun leaveRoomPublish() {
        // The main room and every room in rtcConfigs are destroyed, then the role cache and remote
        // user cache are cleared.
        sdkProxy.destroyRoom(mainRoomId)
        rtcConfigs?.forEach {
            sdkProxy.destroyRoom(it.rtc_room_id)
        }
        roleMap.clear()
        runInMainThread {
            remoteUsers.clear()
        }
        // Set to "" rather than null, so the next joinRoomWithFlags sees no previous room to
        // unpublish.
        currentPublishRoomId = ""
    }

    override fun joinRoomWithFlags(roomId: String, streamMode: Int, preview: Boolean): Boolean {
        // The inverted low two bits give the enabled media. For example, streamMode 1 (audio off)
        // gives ...11111110 and 3 = 2, and streamMode 0 gives 3.
        rtcStats.startLinkmic(streamMode.inv() and 3)
        // When moving to a different room, the old room is unpublished and demoted to silent
        // audience before the new one is published.
        if (currentPublishRoomId != roomId && !currentPublishRoomId.isNullOrEmpty()) {
            RtcLogger.i(
                "startpublish diff currentPublishRoomId: $currentPublishRoomId  target: $roomId"
            )
            sdkProxy.unpublish(currentPublishRoomId ?: "")
            setClientRole(currentPublishRoomId, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
        }
        if (preview) {
            setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
        }
        if (ClassroomConfig2.instance().businessConfig.rtcConfig.isMirrorEnabled) {
            setMirrorMode(ClassroomOnerDefines.MirrorMode.OPEN_MIRROR_MODE)
        }
        // A fresh render view is bound as the local canvas and handed to the callback at once with
        // elapsed 0, before any SDK frame event.
        val videoView = sdkProxy.createTextureRenderView(context)
        sdkProxy.setupLocalVideo(VideoCanvas(videoView, 3, roomId, deviceId))
        callback.onFirstLocalVideoFrame(roomId, videoView, 0)

        publishing = true
        startTime = 0L
        endTime = 0L
        // Bit 0x02 turns video off and bit 0x01 turns audio off. For example, streamMode 2
        // publishes audio only and 3 publishes with both off.
        val disableVideo = ((streamMode and 0x02) == 0x02)
        enableLocalVideo(!disableVideo)
        val disableAudio = ((streamMode and 0x01) == 0x01)
        enableLocalAudio(!disableAudio)
        sdkProxy.publish(roomId)
        RtcStateReporter.reportStartPublish(!disableVideo, !disableAudio)
        // Stored so a later switch or setRoomPublishing knows which room is being published.
        currentPublishRoomId = roomId
        return true
    }

    override fun setRoomPublishing(roomId: String?, preview: Boolean) {
        // With preview, the room drops back to silent audience before unpublishing.
        if (preview) {
            setClientRole(roomId, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
        }
        // Audio and video capture are switched back on whatever joinRoomWithFlags disabled, so the
        // next publish starts from both on.
        enableLocalVideo(true)
        enableLocalAudio(true)
        sdkProxy.unpublish(roomId ?: "")
        publishing = false
        RtcStateReporter.reportStopPublish()
        currentPublishRoomId = ""
    }

    fun switchCamera() {
        sdkProxy.switchCamera()
    }

    override fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode?) {
        sdkProxy.setLocalVideoMirrorMode(mode)
        RtcStateReporter.reportMirrorMode(mode)
    }


    /**
     * frameRate and bitrate are kept for setVideoDimensions; the strategy is mapped to the SDK's
     * enum, null included.
     */
    override fun setVideoResolution(width: Int, height: Int, frameRate: Int, bitrate: Int, strategy: ClassroomOnerStrategy?) {
        this.frameRate = frameRate
        this.bitrate = bitrate
        sdkProxy.setVideoResolution(width, height, frameRate, bitrate, RtcEnumMapper.toOnerResolutionStrategy(strategy))
    }

    open fun getRemoteUsers(roomId: String?): HashMap<String, UserStream> {
        // Returns a copy of one room's user map, or an empty map for a null or unknown room. The
        // copy is shallow, so UserStream objects are shared with the cache.
        return if (remoteUsers[roomId] == null) hashMapOf() else HashMap(remoteUsers[roomId])
    }

    override fun getRemoteStreams(roomId: String?): MutableMap<String, UserStream> {
        return getRemoteUsers(roomId)
    }

    fun getAllRemoteUsers(): MutableMap<String, MutableMap<String, UserStream>> {
        // Copies only the outer map; the inner per-room maps are the live ones from remoteUsers.
        return HashMap<String, MutableMap<String, UserStream>>(remoteUsers)
    }

    override fun setRoomListener(listener: RtcRoomListener) {
        this.rtcListener = listener
    }

    /**
     * Runs at once when already on the main looper, otherwise posts to it. Nested calls from
     * main-thread code therefore run in order, not later.
     */
    fun runInMainThread(runnable: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable()
        } else {
            mainHandler.post { runnable() }
        }
    }

    fun muteAllRemoteVideoStreams(streamId: String?, preview: Boolean) {
        // A null stream id returns with no SDK call and no report.
        streamId ?: return
        sdkProxy.muteAllRemoteVideo(streamId, preview)
        RtcStateReporter.reportMuteAllRemoteVideo(streamId, preview)
    }

    fun muteAllRemoteAudioStreams(streamId: String?, preview: Boolean) {
        streamId ?: return
        sdkProxy.muteAllRemoteAudio(streamId, preview)
        RtcStateReporter.reportMuteAllRemoteAudio(streamId, preview)
    }

    /**
     * The cache is updated only when an entry already exists, so muting an unknown stream doesn't
     * create one. preview true means muted, so pullAudio becomes false.
     */
    fun muteRemoteAudioStream(videoUid: String?, streamId: String?, preview: Boolean) {
        videoUid ?: return
        sdkProxy.muteRemoteAudio(videoUid, streamId, preview)
        val streamStatus = remoteUsers[videoUid]?.get(streamId ?: "")
        if (streamStatus != null) {
            updateRemoteAudio(videoUid, streamId, !preview)
        }
        RtcStateReporter.reportMuteRemoteAudio(videoUid, streamId, preview)
    }

    /**
     * Same flow as muteRemoteAudioStream, applied to video and pullVideo.
     */
    fun muteRemoteVideoStream(videoUid: String?, streamId: String?, preview: Boolean) {
        videoUid ?: return
        sdkProxy.muteRemoteVideo(videoUid, streamId, preview)
        val streamStatus = remoteUsers[videoUid]?.get(streamId ?: "")
        if (streamStatus != null) {
            updateRemoteVideo(videoUid, streamId, !preview)
        }
        RtcStateReporter.reportMuteRemoteVideo(videoUid, streamId, preview)
    }

    fun enableAudioVolumeIndication(interval: Int, smooth: Int) {
        sdkProxy.enableAudioVolumeIndication(interval, smooth)
    }

    /** The SDK proxy has no publish fallback switch: the option is only logged. */
    fun enablePublishFallback(enable: Boolean) {
        RtcStateReporter.reportPublishFallback(enable)
        LogExtraHelper.getFallbackExtra().sendFallbackOption = publishFallback.ordinal
    }

    /**
     * Enabling picks the low-stream subscribe fallback, disabling turns fallback off. The option's
     * ordinal is recorded in the fallback log extra.
     */
    fun enableSubscribeFallback(enable: Boolean) {
        subscribeFallback = if (enable) ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW
        else ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
        sdkProxy.setRemoteSubscribeFallbackOption(subscribeFallback)
        RtcStateReporter.reportSubscribeFallback(enable)
        LogExtraHelper.getFallbackExtra().pullFallbackOption = subscribeFallback.ordinal
    }

    /**
     * This sets the low stream's resolution, not the main capture profile that setVideoResolution
     * controls.
     */
    override fun setVideoParams(width: Int, height: Int, frameRate: Int, bitrate: Int) {
        sdkProxy.setVideoLowStreamResolution(width, height, frameRate, bitrate)
        RtcStateReporter.reportVideoResolution(ResolutionParams(width, height, frameRate, bitrate))
    }

    override fun setClientRole(roomId: String?, role: ClientRole?) {
        // A null role is ignored; other roles are mapped to the SDK's role enum first.
        role ?: return
        applyClientRole(roomId, RtcEnumMapper.toOnerRole(role))
    }

    private fun applyClientRole(roomId: String?, role: ClassroomOnerDefines.ClientRole) {
        // A null room id is ignored. A role equal to the cached one returns before reaching the
        // SDK or the report.
        roomId ?: return
        if (roleMap[roomId] == role) return
        val code = sdkProxy.setClientRole(roomId, role)
        // The role is cached only when the SDK returns 0, so a failed change is tried again next
        // time; the report is sent either way.
        if (code == 0) {
            roleMap[roomId] = role
        }
        RtcStateReporter.reportClientRole(roomId, role.name)
    }

    /**
     * true mutes the local audio stream; the argument is passed on as is.
     */
    fun muteLocalAudioStream(enable: Boolean) {
        sdkProxy.muteLocalAudioStream(enable)
        RtcStateReporter.reportMuteLocalAudio(enable)
    }
    /**
     * With the new API this switches audio capture; otherwise it only mutes the sent stream.
     * Either way linkmic type 1 follows the audio state.
     */
    open fun enableLocalAudio(enable: Boolean) {
        if (useNewApi) {
            sdkProxy.enableLocalAudio(enable)
        } else {
            sdkProxy.muteLocalAudioStream(!enable)
        }
        RtcStateReporter.reportEnableLocalAudio(enable)
        if (enable) rtcStats.addLinkmicType(1) else rtcStats.removeLinkmicType(1)
    }

    open fun muteLocalVideo(enable: Boolean) {
        sdkProxy.muteLocalVideoStream(enable)
        RtcStateReporter.reportMuteLocalVideo(enable)
    }

    /**
     * Enabling while previewing leaves the mute from startPreview in place until stopPreview. For
     * example, previewing and enable true skips muteLocalVideo, while enable false always mutes.
     * Linkmic type 2 follows the video state.
     */
    open fun enableLocalVideo(enable: Boolean) {
        videoEnabled = enable
        sdkProxy.enableLocalVideo(enable)
        if (!previewing || !enable) muteLocalVideo(!enable)
        RtcStateReporter.reportEnableLocalVideo(enable)
        if (enable) rtcStats.addLinkmicType(2) else rtcStats.removeLinkmicType(2)
    }

    fun getSdkVersion(): String {
        // A null SDK version becomes "".
        return sdkProxy.getSdkVersion() ?: ""
    }

    /**
     * Stats are released before the factory releases and shuts down the engine. remoteUsers is
     * cleared directly, not through runInMainThread.
     */
    override fun release() {
        rtcStats.release()
        RtcEngineFactory.release()
        RtcEngineFactory.shutdown()
        RtcStateReporter.reportDestroy()
        roleMap.clear()
        remoteUsers.clear()
    }

    fun setupRemoteView(proxy: IOnerSDKProxy, roomId: String, textureView: TextureView, localId: String?) {
        proxy.setupRemoteVideo(roomId, VideoCanvas(textureView, 1, roomId, localId))
        RtcStateReporter.reportSetupVideoView(localId)
    }

    fun setupLocalView(proxy: IOnerSDKProxy, videoView: TextureView, localId: String?) {
        proxy.setupLocalVideo(VideoCanvas(videoView, 1, null, localId))
        RtcStateReporter.reportSetupVideoView(localId)
    }

    /**
     * The cache update may be posted to the main thread, while the reporter is called at once on
     * the calling thread, so the report can come first.
     */
    fun updateRemoteAudio(roomId: String, uid: String?, hasMic: Boolean) {
        runInMainThread {
            findRemoteUser(roomId, uid).pullAudio = hasMic
        }
        reporter?.reportAudioState(roomId, hasMic, uid ?: "")
    }

    fun updateRemoteVideo(roomId: String, uid: String?, hasVideo: Boolean) {
        runInMainThread {
            findRemoteUser(roomId, uid).pullVideo = hasVideo
        }
        reporter?.reportVideoState(roomId, hasVideo, uid ?: "")
    }

    /**
     * Creates the room map and the user entry when missing, so it always returns a cached stream.
     * A null uid is stored under "". New entries are UserStream(uid, false, false).
     */
    private fun findRemoteUser(roomId: String, uid: String?): UserStream {
        var userMap = remoteUsers[roomId]
        if (userMap == null) {
            userMap = hashMapOf()
            remoteUsers[roomId] = userMap
        }
        var stream = userMap[uid ?: ""]
        if (stream == null) stream = UserStream(uid ?: "", false, false)
        userMap[uid ?: ""] = stream
        return stream
    }

    private fun resolveRoomId(roomId: String?): String {
        // A null or empty room id from the SDK is treated as the main room.
        return if (roomId.isNullOrEmpty()) {
            mainRoomId
        } else {
            roomId
        }
    }

    /**
     * An inner class, so the handlers read and change this engine's state directly; open so
     * subclasses can extend it.
     */
    open inner class EngineEventHandler : IClassroomOnerEngineHandler() {
        override fun onConnectionLost() {
            callback.onConnectionLost()
        }

        override fun onNetworkQuality(roomId: String?, uid: String?, rxBytes: Int, txBytes: Int) {
            // The callback gets quality only for a non-null uid. The tracker splits the local user
            // (uid equal to deviceId) from everyone else, and a null uid counts as someone else.
            if (uid != null) {
                callback.onNetworkQuality(uid, rxBytes, txBytes)
            }
            // the local user's quality is tracked apart from remote users
            if (TextUtils.equals(uid, deviceId)) {
                ElapsedStateTracker.state = rxBytes
            } else {
                ElapsedStateTracker.otherState = txBytes
            }
        }

        override fun onConnectionStateChanged(rtcChannel: String?, uid: String?, state: Int, reason: Int) {
            runInMainThread {
                rtcListener?.onConnectionStateChanged(resolveRoomId(rtcChannel), state, reason)
            }
        }

        override fun onJoinChannelSuccess(roomId: String?, uid: String?, reason: Int) {
            val resolvedRoomId = resolveRoomId(roomId)
            callback.onJoinChannelSuccess(resolvedRoomId, uid, reason)
            rtcStats.onJoinChannelResult(resolvedRoomId, 0)
            // Effect resources load only after the main room joins and only when the config
            // enables effects.
            if (ClassroomConfig2.instance().businessConfig.rtcConfig.isEffectEnabled && mainRoomId == resolvedRoomId) {
                loadEffectResource(context)
            }
        }
        override fun onConnectionInterrupted() {
            callback.onConnectionInterrupted()
        }

        override fun onRejoinChannelSuccess(roomId: String?, uid: String?, reason: Int) {
            callback.onRejoinChannelSuccess(resolveRoomId(roomId), uid, reason)
        }

        override fun onUserJoined(roomId: String?, uid: String?, reason: Int) {
            // Both the callback and the subclass hook are told, the hook always with publishing
            // true.
            callback.onUserJoined(roomId, uid, reason)
            onUserJoined(uid ?: "", true)

            runInMainThread {
                rtcListener?.onStreamAdded(resolveRoomId(roomId), uid ?: "")
            }
        }

        override fun onFirstRemoteVideoFrame(
            roomId: String?, uid: String?, width: Int, height: Int,
            elapsed: Int
        ) {
            val rid = resolveRoomId(roomId)
            // A render view is created on the main thread only when the callback allows it. Stream
            // update and pullVideo run regardless.
            if (callback.canCreateVideoView(uid)) {
                mainHandler.post {
                    val textureView = sdkProxy.createTextureRenderView(context)
                    setupRemoteView(sdkProxy, rid, textureView!!, uid)
                    callback.onFirstRemoteVideoDecoded(rid, uid, textureView, elapsed)
                }
            }
            runInMainThread {
                rtcListener?.onStreamUpdated(rid, uid ?: "")
                updateRemoteVideo(rid, uid, true)
            }
        }

        override fun onFirstLocalVideoFrame(rid: String?, width: Int, height: Int, elapsed: Int) {
            // rid is used as the uid for the view check and canvas, while the callback is always
            // given mainRoomId.
            if (callback.canCreateVideoView(rid)) {
                mainHandler.post {
                    val textureView = sdkProxy.createTextureRenderView(context)
                    setupLocalView(sdkProxy, textureView!!, rid)
                    callback.onFirstLocalVideoFrame(mainRoomId, textureView, elapsed)
                }
            }
            rtcStats.onFirstLocalVideoFrame()
        }

        override fun onFirstLocalAudioFrame(roomId: String?, uid: String?) {
            rtcStats.onFirstLocalAudioFrame()
        }

        override fun onConnectionRecovered(elapsed: Int) {
            callback.onConnectionRecovered(elapsed)
            runInMainThread {
                rtcListener?.onRoomConnected()
            }
        }

        override fun onLeaveChannel(totalDuration: Int, txBytes: Int, rxBytes: Int) {
            runInMainThread {
                rtcListener?.onRoomDisconnected()
            }
        }

        override fun onFirstRemoteAudioFrame(roomId: String?, uid: String?, elapsed: Int) {
            // The elapsed time is logged as the first audio frame's duration.
            RtcLogger.i("first_audio_frame", Bundle().apply { putInt("duration", elapsed) })
            callback.onFirstRemoteAudioFrame(resolveRoomId(roomId), uid, elapsed)
            runInMainThread {
                rtcListener?.onStreamUpdated(resolveRoomId(roomId), uid ?: "")
                updateRemoteAudio(resolveRoomId(roomId), uid, true)
            }
        }

        override fun onError(roomId: String?, uid: String?, errorCode: Int) {
            callback.onError(errorCode)
        }

        override fun onStreamStateChanged(roomId: String?, uid: String?, angle: Int) {
            callback.onStreamStateChanged(angle)
        }

        override fun onRtcStats(roomId: String?, uid: String?, stats: IClassroomOnerEngineHandler.RtcStatsInfo?) {
            callback.onRtcStats(resolveRoomId(roomId), stats)
        }

        override fun onUserOffline(roomId: String?, uid: String?, state: Int) {
            callback.onUserOffline(resolveRoomId(roomId), uid, state)
            // Clearing the flags first goes through findRemoteUser, which can create the entry.
            // The remove right after runs in the same main-thread pass, so no entry is left
            // behind.
            runInMainThread {
                updateRemoteVideo(resolveRoomId(roomId), uid, false)
                updateRemoteAudio(resolveRoomId(roomId), uid, false)
                remoteUsers[resolveRoomId(roomId)]?.remove(uid)
                reporter?.reportUserLeave(resolveRoomId(roomId), uid ?: "")
                rtcListener?.onStreamRemoved(resolveRoomId(roomId), uid ?: "")
            }
        }

        override fun onUserMuteAudio(roomId: String?, uid: String?, muted: Boolean) {
            callback.onRemoteAudioEnabled(resolveRoomId(roomId), uid, !muted)
        }

        override fun onUserMuteVideo(roomId: String?, uid: String?, muted: Boolean) {
            callback.onRemoteVideoEnabled(resolveRoomId(roomId), uid, !muted)
        }

        override fun onRoomRtcStats(roomId: String?, stats: IClassroomOnerEngineHandler.RtcStatsInfo?) {
            runInMainThread {
                rtcListener?.onRemoteEvent(resolveRoomId(roomId), stats)
            }
        }

        override fun onAudioVolumeIndication(speakers: Array<IClassroomOnerEngineHandler.AudioVolumeInfoItem?>?, totalVolume: Int) {
            callback.onAudioVolumeIndication(speakers, totalVolume)
        }

        /**
         * The three stream-state events map to 0 normal, 1 recovered and 2 failed on the same
         * callback that onStreamStateChanged uses.
         */
        override fun onStreamStateNormal() {
            callback.onStreamStateChanged(0)
        }

        override fun onStreamStateRecovered(roomId: String?, videoUid: String?) {
            callback.onStreamStateChanged(1)
        }

        override fun onStreamStateFailed() {
            callback.onStreamStateChanged(2)
        }

        override fun onMonitorEvent(event: String?, stats: JSONObject?) {
            // Null stats are skipped. Errors in logging or monitoring are swallowed so they don't
            // reach the SDK callback.
            stats ?: return
            try {
                LogExtraHelper.appendLogExtra(stats)
                SdkMonitorReporter.monitorEvent(event ?: "", stats)
            } catch (e: Exception) {
                // monitoring failures are ignored
            }
        }

        override fun onRemoteVideoStats(uid: String?, stats: IClassroomOnerEngineHandler.RemoteVideoStatsInfo?) {
            callback.onRemoteVideoStats(resolveRoomId(uid), stats)
        }

        override fun onLocalVideoStats(stats: IClassroomOnerEngineHandler.LocalVideoStatsInfo?) {
            callback.onLocalVideoStats(stats)
        }

        override fun onFaceDetect(faceCount: Int, timeStamp: Int) {
            callback.onFaceDetect(faceCount, timeStamp)
        }

        override fun onHandDetect(result: IClassroomOnerEngineHandler.HandDetectResultInfo?) {
            if (result != null) {
                callback.onHandDetectResult(result)
            }
        }
    }

    override fun startPreview(): TextureView? {
        // Preview turns mirroring on and mutes the sent video. The new view is bound to
        // currentPublishRoomId, which may still be null or "".
        previewing = true
        setMirrorMode(ClassroomOnerDefines.MirrorMode.OPEN_MIRROR_MODE)
        muteLocalVideo(true)
        val videoView = TextureView(context)
        sdkProxy.setupLocalVideo(VideoCanvas(videoView, 3, currentPublishRoomId, deviceId))
        RtcStateReporter.reportStartPreview()
        return videoView
    }

    override fun stopPreview() {
        // Only when video is enabled are mirroring turned off and video unmuted. previewing is
        // cleared afterwards, either way.
        if (videoEnabled) {
            setMirrorMode(ClassroomOnerDefines.MirrorMode.CLOSE_MIRROR_MODE)
            muteLocalVideo(false)
        }
        RtcStateReporter.reportStopPreview()
        previewing = false
    }

    override fun resumeVideoCapture() {
        muteLocalVideo(false)
    }

    override fun pauseVideoCapture() {
        muteLocalVideo(true)
    }

    /** The effect the SDK runs is hand detection; type is its detection interval. */
    fun applyEffect(type: Int) {
        // A disabled effect config only logs a warning; detection is still started.
        if (!ClassroomConfig2.instance().businessConfig.rtcConfig.isEffectEnabled) {
            RtcLogger.w("effect not enable!", null)
        }
        sdkProxy.startVideoEffectHandDetect(type)
        RtcStateReporter.reportApplyEffect(type)
    }

    fun clearEffect() {
        if (!ClassroomConfig2.instance().businessConfig.rtcConfig.isEffectEnabled) {
            RtcLogger.w("effect not enable!", null)
        }
        sdkProxy.stopVideoEffectHandDetect()
    }

    override fun setRemoteUserPriority(uid: String, priority: ClassroomOnerDefines.OnerRemoteUserPriority) {
        sdkProxy.setRemoteUserPriority(uid, priority)
        RtcStateReporter.reportRemoteUserPriority(uid, priority)
    }

    /**
     * Sets effect availability. It is false at once when the effect manager can't start. Otherwise
     * the fetched resources' finder is handed to the SDK and availability follows the fetch result.
     */
    fun loadEffectResource(context: Context) {
        // Each call builds its own manager. Init failure reports false at once; otherwise
        // availability waits for the fetch result.
        val effectResourceManager = EffectResourceManager()
        if (!effectResourceManager.initEffect(context)) {
            this.networkAvailable = false
            this.stateListener?.onConnectionChanged(false)
            return
        }
        effectResourceManager.fetchResources(object : FetchResourceCallback {
            override fun callback(finder: Long) {
                sdkProxy.initVideoEffectWithHandle(finder)
                networkAvailable = true
                stateListener?.onConnectionChanged(true)
            }

            override fun onError() {
                networkAvailable = false
                stateListener?.onConnectionChanged(false)
            }
        })
    }
}
