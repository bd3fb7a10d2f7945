/*
 * Connects classroom room events and the user's mic and camera state to an RTC engine controller,
 * and exposes per-user stream state as LiveData. On entering a live room it stores configs, builds
 * one of several engine implementations in createEngine, applies stream settings, and joins the
 * main room and any deputy rooms as a silent audience. It then watches the user state store so
 * handleEquipment can start or change publishing as mic or camera permission changes. Engine
 * callbacks in engineListener update the RtcViewModel entries and the broadcaster-uid, role and
 * speaker LiveData, with main-thread LiveData writes routed through runOnMainThread. The engine
 * field is null before onEnterRoom and after releaseResources, so most engine calls are skipped
 * then and only local flags change.
 */
package com.edu.classroom.rtc.manager

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.edu.classroom.NetOperator
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.permission.PermissionChecker
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.ReportUtils
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.room.RoomEventHandler
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.ResolutionParams
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.RtcStateReporter
import com.edu.classroom.rtc.api.RtcViewModel
import com.edu.classroom.rtc.api.TimelineLogger
import com.edu.classroom.rtc.api.controller.RtcController
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.rtc.manager.engine.EngineCallback
import com.edu.classroom.rtc.manager.engine.RtcEngineVariantD
import com.edu.classroom.rtc.manager.engine.oner.OnerRtcEngine
import com.edu.classroom.rtc.manager.engine.render.RtcEngineVariantC
import com.edu.classroom.rtc.manager.engine.supervisor.RtcEngineVariantA
import com.edu.classroom.rtc.manager.engine.supervisor.RtcEngineVariantB
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserStateStore
import com.edu.classroom.user.api.isCameraEnabledForSelf
import com.edu.classroom.user.api.isMicrophoneEnabledForSelf
import com.edu.classroom.video.RendererLoader
import edu.drariza.common.ClientType
import edu.drariza.common.DualStreamConfig
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcConfig
import edu.drariza.common.RtcEquipment
import edu.drariza.common.StepStreamConfig
import edu.drariza.common.StreamConfig
import edu.drariza.common.StreamConfigV2
import edu.drariza.common.StreamResolutionConfig
import edu.drariza.student.list.StatusType
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext

@ClassroomScope
open class RtcStreamManager @Inject constructor(
    @param:Named("roomId") private val roomId: String,
    private val clientType: ClientType,
    val userInfoManager: UserInfoSource) : RoomEventHandler, RtcEngine, NetOperator,
    CoroutineScope {

  /**
   * Supplies coroutineContext, so launch in setupRtc runs on the main dispatcher.
   */
  private val scope = MainScope()
  private val tag = "edu_drariza_${RtcStreamManager::class.java.simpleName}"
  /**
   * Read once at construction; setStreamMuted and setStreamPaused ignore this uid, and local
   * frames and stats go to its view model.
   */
  private val currentUid: String = ClassroomConfig2.getInstance().accountInfo.userIdProvider()
  /**
   * View models keyed by uid, created on demand by getStream and emptied by releaseResources.
   */
  private val userStates = ConcurrentHashMap<String, RtcViewModel>()
  /**
   * Deputy rooms from onEnterRoom; setupRtc joins each, releaseResources stops publishing in each,
   * and RtcEngineVariantD receives the set itself.
   */
  private var deputyConfigs = HashSet<RtcConfig>()
  private var teacherId = ""
  private var defaultStreamConfig: StreamConfigV2? = null
  /**
   * Last config applied by applyStreamConfig or setVideoBitrate; setVideoBitrate skips a choice
   * equal to it.
   */
  private var currentStreamConfig: StreamConfigV2? = null
  private var stepStreamConfigs: List<StreamConfigV2>? = null
  private var dualStreamConfig: DualStreamConfig? = null
  /**
   * Lets runOnMainThread post work from other threads onto the main looper.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * The single room listener given to the engine; it passes events on to every listener added
   * through setRoomListener.
   */
  private val listenerBroadcaster = ListenerBroadcaster()

  /**
   * Room id to uid to volume, written by setRemoteVolume so onUserJoined can send the volume again
   * when that uid joins.
   */
  private var remoteVolumes = HashMap<String, HashMap<String, Int>>()
  /**
   * Room id to uid to the last muted flag sent through setStreamMuted; entries for a uid are
   * removed when it joins or goes offline.
   */
  private var videoSubscriptions = HashMap<String, HashMap<String, Boolean>>()
  /**
   * Same layout for paused flags sent through setStreamPaused.
   */
  private var audioSubscriptions = HashMap<String, HashMap<String, Boolean>>()
  /**
   * Null until setupRtc sets an empty set; while null, addBroadcasterUid and removeBroadcasterUid
   * do nothing.
   */
  private val broadcasterUidsLive = MutableLiveData<MutableSet<String>>()
  /**
   * Room id to the local role last requested; null before setupRtc and after releaseResources,
   * when role updates are not recorded.
   */
  private val roleMapLive = MutableLiveData<MutableMap<String, ClientRole>>()
  /**
   * One rule per equipment; when two rules share an rtc_equip, the later one is kept.
   */
  private val equipmentRulesLive = MutableLiveData<Map<RtcEquipment, RtcConfRule>>()

  private var listener: RtcEventListener? = null
  private var readyCallback: RtcEngine.RtcEngineCallback? = null

  private var engine: RtcController? = null
  /**
   * True between onAppBackground and onAppForeground; non-forced publish updates are dropped
   * meanwhile.
   */
  private var inBackground = false
  private var needForceRestart = false
  /**
   * Created on first use through StringLiveDataFactory; receives the uid of the loudest speaker
   * from onAudioVolumeIndication.
   */
  private val pendingLiveData: MutableLiveData<String> by lazy(StringLiveDataFactory)


  /**
   * Set by setAudioEnabled and passed to createEngine as its isMulti argument.
   */
  private var presetAutoPublish = false
  /**
   * Set by setVideoEnabled; passed to createEngine as enableVideo, and its negation goes to
   * joinRoomWithFlags and setRoomPublishing in handleEquipment.
   */
  private var alwaysBroadcast = false
  /**
   * True once handleEquipment has joined with flags; decides whether later equipment changes only
   * send changed states or join again.
   */
  private var publishStarted = false
  private var statusType = StatusType.StatusTypeEnable
  /**
   * Null until the first equipment update, so the first comparison in handleEquipment always sees
   * a change.
   */
  private var lastAudioEnabled: Boolean? = null
  private var lastVideoEnabled: Boolean? = null
  /**
   * Last has_auth values seen; a change from false to true makes the user a broadcaster.
   */
  private var audioAuthorized = false
  private var videoAuthorized = false
  /**
   * Flipped by startPreview on each call and returned by isConnected.
   */
  private var audioEnabled = true

  /**
   * Set by getPreviewView and cleared by startPublish; background and foreground pause and resume
   * video capture only while it is true.
   */
  private var localPreviewStarted = false
  /**
   * Set by setAudioProfile and cleared by stopPublish; controls pausing and restarting screen
   * share across background and foreground.
   */
  private var screenShareStarted = false

  /**
   * Scenario last passed to setAudioProfile, reused by resumeScreenShare.
   */
  private var screenShareMode: Int = 0
  /**
   * Size from the last setVideoResolution, reported as the resolution in local video stats.
   */
  private var videoWidth = 0
  private var videoHeight = 0

  /**
   * Kept in a field so releaseResources can remove the same instance that setupRtc registered.
   */
  private val equipmentObserver = object : Observer<UserStateStore> {
    override fun onChanged(it: UserStateStore?) {
      handleEquipment(it)
    }
  }

  private val engineListener = object : EngineCallback {

    // Stores each speaker's volume as its view model's state and posts the uid of the loudest one.
    // Only a strictly higher volume replaces the leader, so ties keep the earlier speaker: volumes
    // 10, 30, 30 post the second uid. With no speakers, or with every volume 0, an empty string is
    // posted.
    override fun onAudioVolumeIndication(
        speakers: Array<IClassroomOnerEngineHandler.AudioVolumeInfoItem?>?, totalVolume: Int) {
      var maxVolume = 0
      var speakerId = ""
      speakers?.let {
        for (speaker in speakers) {
          if (speaker != null) {
            getStream(resolveUid(speaker.speakerId.orEmpty())).state = speaker.volume
            if (maxVolume < speaker.volume) {
              maxVolume = speaker.volume
              speakerId = speaker.speakerId.orEmpty()
            }
          }
        }
      }
      pendingLiveData.postValue(speakerId)
    }

    override fun onFirstRemoteVideoDecoded(roomId: String?, uid: String?, view: TextureView?, elapsed: Int) {
      RtcLogger.i("$tag onFirstRemoteVideoFrame: uid=$uid textureView $view")
      // Frames without a uid are ignored; otherwise the view becomes that uid's remote view.
      uid?.let { setRemoteView(roomId, resolveUid(uid), view) }
    }

    override fun onJoinChannelSuccess(roomId: String?, uid: String?, elapsed: Int) {
      Logger.d(tag, "onJoinChannelSuccess channel=$roomId uid=$uid")
      // The local uid joins the broadcaster set the same way a remote user does.
      uid?.let { addBroadcasterUid(it) }
    }

    override fun onConfigureEngineSuccess() {
      Logger.d(tag, "onConfigureEngineSuccess")
    }

    override fun onRtcProviderSwitchSuccess() {
      Logger.d(tag, "onRtcProviderSwitchSuccess")
    }

    override fun onRejoinChannelSuccess(roomId: String?, uid: String?, elapsed: Int) {
      Logger.d(tag, "onRejoinChannelSuccess channel=$roomId uid=$uid")
      uid?.let { addBroadcasterUid(it) }
    }

    override fun onUserJoined(roomId: String?, uid:String?, elapsed: Int) {
      Logger.d(tag, "onUserJoined uid=$uid elapsed=$elapsed")
      uid?.let {
        // Setting isAudioEnabled to false lets setStreamMuted and setStreamPaused remember flags
        // for this uid; onUserOffline sets it back to true.
        getStream(it).isAudioEnabled = false
        getStream(it).subscribedUids.add(roomId.orEmpty())
        // Sends again a volume set earlier through setRemoteVolume for this room and uid.
        remoteVolumes[roomId]?.get(uid)?.let { volume ->
          setRemoteVolume(roomId.orEmpty(), uid, volume)
        }
        addBroadcasterUid(uid)
      }
      // Forgets earlier subscription flags for this uid, so the next mute or pause request reaches
      // the engine even if it repeats the old value.
      runOnMainThread(Runnable {
        videoSubscriptions[roomId]?.remove(uid)
        audioSubscriptions[roomId]?.remove(uid)
      })

    }

    override fun onUserOffline(roomId: String?, uid: String?, reason: Int) {
      Logger.d(tag, "onUserOffline uid=$uid reason=$reason")
      uid?.let {
        getStream(it).isAudioEnabled = true
        removeBroadcasterUid(it)
      }
      // Same reset as in onUserJoined, so flags do not carry over to the uid's next join.
      runOnMainThread(Runnable {
        videoSubscriptions[roomId]?.remove(uid)
        audioSubscriptions[roomId]?.remove(uid)
      })
    }

    override fun onLeaveChannel(roomId: String?, stats: IClassroomOnerEngineHandler.RtcStatsInfo?) {
      Logger.d(tag, "onLeaveChannel stats=$stats")
    }

    override fun onWarning(warn: Int) {
      Logger.d(tag, "onWarning warn=$warn")
    }

    override fun onError(err: Int) {
      Logger.d(tag, "onError err=$err")
    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {
      Logger.d(tag, "onFirstLocalAudioFrame elapsed=$elapsed")
    }

    override fun onFirstLocalVideoFrame(roomId: String?, textureView: TextureView?, elapsed: Int) {
      RtcLogger.i("$tag onFirstLocalVideoFrame elapsed=$elapsed  textureView $textureView")
      getStream(resolveUid(currentUid)).localView = textureView
    }

    override fun onRemoteVideoStats(roomId: String?, stats: IClassroomOnerEngineHandler.RemoteVideoStatsInfo?) {
      Logger.d(tag, "onRemoteVideoStats stats=$stats")
      stats?.uid?.let {
        val viewModel = getStream(resolveUid(it))
        val attributes = viewModel.attributes
        // The first report for a uid only creates the attributes map; later reports update that
        // map in place and post it to the view model's attributes LiveData.
        if (attributes == null) {
          viewModel.attributes = mutableMapOf<String, String>().apply {
            put("resolution", "${stats.width}*${stats.height}")
            put("kBitrate", stats.receivedKBitrate.toString())
            put("frameRate", stats.rendererOutputFrameRate.toString())
          }
        } else {
          viewModel.attributes?.run {
            put("resolution", "${stats.width}*${stats.height}")
            put("kBitrate", stats.receivedKBitrate.toString())
            put("frameRate", stats.rendererOutputFrameRate.toString())
          }
          viewModel.getAttributesLiveData().postValue(viewModel.attributes)
        }
      }
    }

    override fun onLocalVideoStats(stats: IClassroomOnerEngineHandler.LocalVideoStatsInfo?) {
      Logger.d(tag, "onLocalVideoStats: $stats")
      if (stats != null) {
        val viewModel = getStream(resolveUid(currentUid))
        val attributes = viewModel.attributes
        if (attributes == null) {
          viewModel.attributes = mutableMapOf<String, String>().apply {
            // Resolution comes from the size last given to setVideoResolution, not from the stats.
            put("resolution", "${videoWidth}*$videoHeight")
            put("kBitrate", stats.sentKBitrate.toString())
            put("frameRate", stats.sentFrameRate.toString())
          }
        } else {
          viewModel.attributes?.run {
            put("resolution", "${videoWidth}*$videoHeight")
            put("kBitrate", stats.sentKBitrate.toString())
            put("frameRate", stats.sentFrameRate.toString())
          }
          viewModel.getAttributesLiveData().postValue(viewModel.attributes)
        }
      }
    }

    override fun onNetworkQuality(uid: String, txQuality: Int, rxQuality: Int) {
      Logger.d(tag, "onNetworkQuality: uid=$uid txQuality=$txQuality rxQuality=$rxQuality")
      val viewModel = getStream(resolveUid(uid))
      val attributes = viewModel.attributes
      // Same create-then-post pattern as the stats callbacks, for rxQuality only.
      if (attributes == null) {
        viewModel.attributes = mutableMapOf<String, String>().apply {
          put("rxQuality", rxQuality.toString())
        }
      } else {
        viewModel.attributes?.run {
          put("rxQuality", rxQuality.toString())
        }
        viewModel.getAttributesLiveData().postValue(viewModel.attributes)
      }
    }

    override fun onVideoEffectStateChanged(effectType: Int, effectState: Int) {
      Logger.d(tag, "onVideoEffectStateChanged event=$effectType code=$effectState")
    }

    override fun onRemoteAudioEnabled(roomId: String?, uid: String?, enabled: Boolean) {
    }

    override fun onRemoteVideoEnabled(roomId: String?, uid: String?, enabled: Boolean) {

    }

    override fun onRemoteAudioVolume(roomId: String?, uid: String?, volume: Int) {
    }

    override fun onHandDetectResult(result: IClassroomOnerEngineHandler.HandDetectResultInfo) {
      listener?.onEngineEvent(result)
    }

    override fun canCreateVideoView(uid: String?): Boolean {
      Logger.d(tag, "canCreateVideoView uid=$uid")
      // Lets the engine create a view for any uid, null included.
      return true
    }
  }

  /**
   * The cast only changes the static type; observers receive the same mutable set that
   * addBroadcasterUid and removeBroadcasterUid change in place.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getStreamIds(): LiveData<Set<String>> = broadcasterUidsLive as LiveData<Set<String>>

  @Suppress("UNCHECKED_CAST")
  override fun getClientRoles(): LiveData<Map<String, ClientRole>> =
      roleMapLive as LiveData<Map<String, ClientRole>>

  override fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>> = equipmentRulesLive

  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  /**
   * Only stores the flag; it takes effect when setupRtc passes it to createEngine.
   */
  override fun setAudioEnabled(enabled: Boolean) {
    presetAutoPublish = enabled
  }

  /**
   * Stops the engine's local preview and clears localPreviewStarted, so onAppForeground no longer
   * resumes video capture.
   */
  override fun startPublish() {
    engine?.stopPreview()
    localPreviewStarted = false
  }

  /**
   * Pauses the engine's screen share and clears screenShareStarted, so onAppForeground no longer
   * restarts it.
   */
  override fun stopPublish() {
    engine?.pauseScreenShare()
    screenShareStarted = false
  }

  /** The self user's link-mic publishing goes through the engine's own. */
  override fun startPublish(roomId: String, linkMicId: String) = startPublish()

  override fun stopPublish(roomId: String, linkMicId: String) = stopPublish()

  override fun stop() = stopPublish()

  override fun setVideoEnabled(enabled: Boolean) {
    alwaysBroadcast = enabled
    // Before onEnterRoom there is no engine and no role map, so only the flag is kept for setupRtc
    // to read.
    if (alwaysBroadcast) {
      setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
    }
    RtcLogger.i("alwaysBroadcast : $alwaysBroadcast")
  }

  override fun setEventListener(listener: RtcEventListener) {
    this.listener = listener
  }


  override fun onEnterRoom(event: RoomBaseInfo) {
    // Only live rooms are handled; any other room type leaves the manager without an engine.
    if (event !is LiveRoomInfo) return
    dualStreamConfig = event.dualStreamConfig
    teacherId = event.roomInfo.teacher_id
    applyDualStreamConfig(event.dualStreamConfig, event.streamResolutionConfig)
    // Posted, so observers receive the rules on the main thread.
    equipmentRulesLive.postValue(mutableMapOf<RtcEquipment, RtcConfRule>().apply {
      for (rule in event.rtcConfRules) {
        put(rule.rtc_equip, rule)
      }
    })
    // rtc_uid 为空时使用 currentUid 兜底
    val targetRoomRtcUid = if (TextUtils.isEmpty(event.rtcConfig.rtc_uid)) {
      currentUid
    } else {
      event.rtcConfig.rtc_uid
    }

    // The view model stays keyed by currentUid while its active uid becomes the RTC uid.
    val liveData = getStream(currentUid)
    liveData.setActiveUid(targetRoomRtcUid)

    RtcLogger.i("currentUid : $currentUid, rtc_uid : ${event.rtcConfig.rtc_uid}")

    // Must be filled before setupRtc, which joins each deputy room and may hand this set to
    // RtcEngineVariantD.
    event.deputyRooms.forEach {
      deputyConfigs.add(it)
    }

    setupRtc(
        event.rtcConfig.rtc_token,
        event.rtcConfig.rtc_app_id,
        event.rtcConfig.rtc_bid,
        alwaysBroadcast,
        targetRoomRtcUid,
        event.rtcConfig.default_stream_config,
        event.dualStreamConfig,
        event.rtcConfig.step_stream_config
    )

    // Handles equipment state that is already present; the observer registered in setupRtc covers
    // later changes.
    handleEquipment(userInfoManager.userStateLiveData.value)
    RtcLogger.i("roomd: ${event.rtcConfig.rtc_room_id}   deputy:${event.deputyRooms?.map { it.rtc_room_id }}")
    TimelineLogger.logEnterRoom()
  }

  override fun onExitRoom(): Completable {
    // Releases synchronously and returns an already completed Completable.
    releaseResources()
    TimelineLogger.logExitRoom()
    return Completable.complete()
  }

  override fun onAppForeground() {
    inBackground = false
    PermissionChecker.syncAllAuth()
    RtcLogger.i("onAppForeground needForceRestartFromBackground: $needForceRestart")
    // While the user state is null, nothing is restored and needForceRestart stays set. A missing
    // mic or camera state counts as disabled, so that device stays muted.
    userInfoManager.userStateLiveData.value?.let {
      val enableAudio = it.microphoneState?.let { state -> isMicrophoneEnabledForSelf(state) } ?: false
      val enableVideo = it.cameraState?.let { state -> isCameraEnabledForSelf(state) } ?: false
      // inBackground is already false, so these non-forced updates reach the engine.
      setPublishVideoOff(!enableVideo)
      setPublishAudioOff(!enableAudio)
      RtcLogger.i("onAppForeground enableAudio:$enableAudio enableVideo:$enableVideo")
      if (localPreviewStarted) {
        resumeVideoCapture()
      }
      if (screenShareStarted) {
        resumeScreenShare()
      }
      needForceRestart = false
    }
  }

  override fun onAppBackground() {
    inBackground = true
    RtcLogger.i("onAppBackground")
    // inBackground was set just above, so force is needed for these mutes to reach the engine.
    updatePublishAudio(true, force = true)
    updatePublishVideo(true, force = true)
    if (screenShareStarted) {
      pauseScreenShare()
    }
    if (localPreviewStarted) {
      pauseVideoCapture()
    }
    super<RoomEventHandler>.onAppBackground()
  }

  /**
   * Stops publishing in the main and deputy rooms, leaves and releases the engine, then drops
   * per-user and subscription state. Clearing engine lets a later createEngine build a new one.
   * roleMapLive is written with setValue, so this must run on the main thread.
   */
  open fun releaseResources() {
    publishStarted = false
    engine?.setRoomPublishing(roomId, false)
    for (item in deputyConfigs) {
      engine?.setRoomPublishing(item.rtc_room_id, false)
    }
    engine?.leaveRoomPublish()
    engine?.release()
    engine = null
    audioSubscriptions.clear()
    videoSubscriptions.clear()
    userStates.clear()
    roleMapLive.value = null
    userInfoManager.userStateLiveData.removeObserver(equipmentObserver)
    RtcStateReporter.reportRelease()
  }

  override fun setVideoResolution(width: Int,
      height: Int,
      frameRate: Int,
      bitrate: Int,
      strategy: ClassroomOnerStrategy?) {
    engine?.setVideoResolution(width, height, frameRate, bitrate, strategy)
    RtcStateReporter.logResolution(width, height, frameRate, bitrate, strategy)
    videoWidth = width
    videoHeight = height
  }

  /**
   * Toggles the engine's audio capture and flips audioEnabled; starting from true, the first call
   * leaves false and the second true.
   */
  override fun startPreview() {
    engine?.toggleAudioCapture()
    audioEnabled = !audioEnabled
    RtcStateReporter.reportAudioEnabled(audioEnabled)
  }

  override fun isConnected(): Boolean {
    return audioEnabled
  }

  /**
   * Returns the engine's isPublishing, or false without an engine.
   */
  override fun isAudioEnabled(): Boolean {
    return engine?.isPublishing ?: false
  }

  /**
   * Sets the flag even when there is no engine and the view is null. onAppBackground and onAppForeground use
   * the flag to pause and resume capture.
   */
  override fun getPreviewView(): TextureView? {
    localPreviewStarted = true
    val textureView = engine?.startPreview()
    RtcLogger.i("startLocalPreview textureView $textureView")
    getStream(resolveUid(currentUid)).localView = textureView
    return textureView
  }

  private fun pauseVideoCapture() {
    engine?.pauseVideoCapture()
  }

  private fun resumeVideoCapture() {
    engine?.resumeVideoCapture()
  }

  /**
   * Starts screen sharing with scenario as the mode and records both the flag and the mode for
   * background handling.
   */
  override fun setAudioProfile(scenario: Int) {
    screenShareStarted = true
    screenShareMode = scenario
    engine?.startScreenShare(scenario)
  }

  private fun pauseScreenShare() {
    engine?.pauseScreenShare()
  }

  private fun resumeScreenShare() {
    engine?.startScreenShare(screenShareMode)
  }

  override fun setVideoDimensions(width: Int, height: Int) {
    engine?.setVideoDimensions(width, height)
  }

  /**
   * Empty when there is no engine.
   */
  override fun getRemoteStreams(channelId: String): Map<String, UserStream> {
    return engine?.getRemoteStreams(channelId) ?: emptyMap()
  }

  override fun getAllRemoteStreams(): Map<String, Map<String, UserStream>> {
    return engine?.allRemoteStreams ?: emptyMap()
  }

  /**
   * Non-forced, so dropped while in the background.
   */
  open fun setPublishAudioOff(off: Boolean) {
    updatePublishAudio(off, force = false)
  }

  open fun setPublishVideoOff(off: Boolean) {
    updatePublishVideo(off, force = false)
  }

  override fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode) {
    engine?.setMirrorMode(mode)
  }


  override fun setRoomListener(listener: RtcRoomListener) {
    listenerBroadcaster.addListener(listener)
  }

  override fun setVideoBitrate(
      displayWidth: Int,
      displayHeight: Int
  ) {
    Logger.i(tag, "displayResolution $displayWidth $displayHeight")
    // A zero height makes the display ratio Float.MAX_VALUE.
    val displayAspectRatio = if (displayHeight != 0)
      displayWidth.toFloat() / displayHeight.toFloat() else Float.MAX_VALUE
    // Returns without applying anything when no step configs are known.
    val configs = stepStreamConfigs?.takeIf { it.isNotEmpty() } ?: return

    var curDiff: Float = Float.MAX_VALUE
    // configs[0] is the fallback and is never scored. From index 1 on, a config is a candidate
    // only if the display is wider or taller than 75% of that config's display size, and the
    // candidate with the closest aspect ratio wins, ties going to the later one.
    var appliedConfig: StreamConfigV2? = configs[0]
    for (i in 1 until configs.size) {
      // Example: display 1280x720 (ratio 1.78). A config for display 640x360 with a 640x360 stream
      // qualifies because 1280 > 480 and scores 0. A config for display 1920x1080 is skipped
      // because 1280 <= 1440 and 720 <= 810. The first one is chosen.
      if ((displayWidth > configs[i].display_width!! * 0.75 ||
              displayHeight > configs[i].display_height!! * 0.75)
      ) {
        val rtcHeight = configs[i].height
        val rtcAspectRatio = if (rtcHeight == 0) Float.MAX_VALUE
        else configs[i].width!!.toFloat() / rtcHeight!!
        val diff = Math.abs(rtcAspectRatio - displayAspectRatio)
        if (diff <= curDiff) {
          appliedConfig = configs[i]
          curDiff = diff
        }
      }
    }

    // Compared with equals, so choosing the current config again sends nothing to the engine.
    appliedConfig?.takeIf { it != currentStreamConfig }
        ?.also {
          setVideoResolution(
              it.width!!,
              it.height!!,
              it.frame_rate!!,
              it.bit_rate!!
          )
          currentStreamConfig = it
        }
  }

  /**
   * Requests for the local uid are ignored. A request equal to the remembered flag for this room
   * and uid returns early, and with nothing remembered it always goes through. The flag is
   * remembered only when a view model exists with isAudioEnabled false, as after onUserJoined, so
   * muting the same joined user twice calls the engine once.
   */
  override fun setStreamMuted(mode: String, uid: String, muted: Boolean) {
    if (uid == currentUid) {
      return
    }
    if (muted == videoSubscriptions[mode]?.get(uid)) {
      return
    }
    engine?.setStreamMuted(mode, uid, muted)
    val state = userStates[uid]
    if (state != null) {
      if (!state.isAudioEnabled) {
        videoSubscriptions.getOrPut(mode) { HashMap() }[uid] = muted
      }
    }

  }

  /**
   * Same rules as setStreamMuted, with paused flags kept in audioSubscriptions.
   */
  override fun setStreamPaused(mode: String, uid: String, paused: Boolean) {
    if (uid == currentUid) {
      return
    }
    if (paused == audioSubscriptions[mode]?.get(uid)) {
      return
    }
    engine?.setStreamPaused(mode, uid, paused)
    val userState = userStates[uid]
    if (userState != null) {
      if (!userState.isAudioEnabled) {
        audioSubscriptions.getOrPut(mode) { HashMap() }[uid] = paused
      }
    }
  }

  /**
   * getOrPut on a ConcurrentMap stores at most one view model per uid, so concurrent callers get
   * the same instance.
   */
  override fun getStream(uid: String): RtcViewModel {
    return userStates.getOrPut(uid) { RtcViewModel(uid) }
  }

  open fun setRemoteView(channelId: String?,
      uid: String,
      view: TextureView?) {
    getStream(uid).remoteView = view
  }

  /**
   * The volume is remembered before the engine call, so it is kept even when there is no engine,
   * in which case the method returns false.
   */
  open fun setRemoteVolume(mode: String, uid: String, volume: Int): Boolean {
    remoteVolumes.getOrPut(mode) { HashMap() }[uid] = volume
    return engine?.setRemoteVolume(mode, uid, volume) ?: false
  }

  open fun getEngineChannelId(): String {
    return engine?.channelId ?: ""
  }

  /**
   * The role map records the role only if setupRtc has created the map and the role differs; the
   * same map is set again so observers are notified.
   */
  override fun setClientRole(mode: String, clientRole: ClientRole) {
    engine?.setClientRole(mode, clientRole)
    runOnMainThread(Runnable {
      val roleMap = roleMapLive.value
      if (roleMap != null && roleMap[mode] != clientRole) {
        roleMap[mode] = clientRole
        roleMapLive.value = roleMap
      }
    })

  }



  /**
   * Does nothing if an engine exists. Supervisors get RtcEngineVariantB when the renderer is
   * enabled and loads, else RtcEngineVariantA. Other clients get OnerRtcEngine when the SDK flag
   * and factory are set, then RtcEngineVariantC under the renderer condition, else
   * RtcEngineVariantD, the only one given deputyConfigs and isMulti.
   */
  open fun createEngine(roomId: String,
      rtcAppId: String,
      bid: String,
      enableVideo: Boolean,
      isMulti: Boolean) {
    if (engine != null) return
    RtcLogger.i("base create roomId: $roomId rtcAppId: $rtcAppId  isMulti: $isMulti")
    engine = when {
      isSupervisor() -> {
        if (ClassroomConfig2.getInstance().businessConfig.rtcConfig.isRendererEnabled
            && RendererLoader.getRenderer(ClassroomConfig2.getInstance().context) != null) {
          RtcEngineVariantB(
              ClassroomConfig2.getInstance().context, false, rtcAppId, bid, null,
              engineListener, enableVideo)
        } else {
          RtcEngineVariantA(ClassroomConfig2.getInstance().context, false, rtcAppId,
              bid, null, engineListener, enableVideo)
        }

      }
      else -> {
        if (ClassroomConfig2.getInstance().businessConfig.rtcConfig.isSdkEnabled &&
            ClassroomConfig2.getInstance().businessConfig.rtcConfig.sdkFactory != null) {
          OnerRtcEngine(ClassroomConfig2.getInstance().context, roomId, rtcAppId, bid,
              engineListener, false)
        } else if (ClassroomConfig2.getInstance().businessConfig.rtcConfig.isRendererEnabled
            && RendererLoader.getRenderer(ClassroomConfig2.getInstance().context) != null) {
          RtcEngineVariantC(ClassroomConfig2.getInstance().context, false, rtcAppId,
              bid, engineListener,  false)
        } else {
          RtcEngineVariantD(
              ClassroomConfig2.getInstance().context,
              roomId,
              bid,
              deputyConfigs,
              rtcAppId,
              engineListener, isMulti
          )
        }
      }
    }
    // Without multi-room enabled, listeners added through setRoomListener receive no engine
    // events.
    if (ClassroomConfig2.getInstance().businessConfig.rtcConfig.isMultiRoomEnabled) {
      engine?.setRoomListener(listenerBroadcaster)
    }
    // Hands over the listener set at this point; a later setEventListener does not reach an
    // existing engine.
    engine?.setEventListener(listener)
  }

  private fun setupRtc(
      token: String,
      appId: String,
      rtcBid: String,
      alwaysBroadcast: Boolean,
      rtcUid: String,
      defaultStreamConfig: StreamConfig?,
      dualStreamConfig: DualStreamConfig?,
      stepStreamConfig: StepStreamConfig?
  ) {
    // New maps drop subscription flags from any earlier session.
    videoSubscriptions = HashMap()
    audioSubscriptions = HashMap()
    // Off the main thread this reset is posted, and the role updates from joinChannel and
    // setClientRole below are posted after it, so the handler runs them in that order.
    runOnMainThread(Runnable {
      broadcasterUidsLive.value = mutableSetOf()
      roleMapLive.value = mutableMapOf()
    })
    createEngine(roomId, appId, rtcBid, alwaysBroadcast, presetAutoPublish)
    applyStreamConfig(defaultStreamConfig, dualStreamConfig, stepStreamConfig)
    val controller = engine!!
    controller.joinRoom(roomId, token, rtcUid)
    // The main room joins with audio and video publishing off, while the deputy rooms below turn
    // both on.
    controller.publishAudio(roomId, false)
    controller.publishVideo(roomId, false)
    joinChannel(roomId, token, null, rtcUid)
    // joinChannel records AUDIENCE for the room first, and this call then replaces it with
    // AUDIENCE_SILENT, the role left in the map.
    setClientRole(roomId, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
    for (item in deputyConfigs) {
      controller.joinRoom(item.rtc_room_id, item.rtc_token, item.rtc_uid)
      controller.publishAudio(item.rtc_room_id, true)
      controller.publishVideo(item.rtc_room_id, true)
      joinChannel(item.rtc_room_id, item.rtc_token, null, item.rtc_uid)
      setClientRole(item.rtc_room_id, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT)
    }
    RtcStateReporter.reportRoomJoin(roomId, token)
    // observeForever must run on the main thread, and MainScope dispatches there.
    launch {
      userInfoManager.userStateLiveData.observeForever(equipmentObserver)
    }
    ReportUtils.reportEngineId(getEngineChannelId())
    readyCallback?.onReady()
  }

  private fun joinChannel(
      mainRoomId: String,
      token: String,
      key: String?,
      uid: String
  ) {
    engine?.joinChannel(mainRoomId, token, key, uid)
    // Recorded only once setupRtc has created the map.
    runOnMainThread(Runnable {
      val roleMap = roleMapLive.value
      if (roleMap != null) {
        roleMap[mainRoomId] = ClientRole.CLIENT_ROLE_AUDIENCE
        roleMapLive.value = roleMap
      }
    })
  }

  /**
   * Runs on the main thread, ignores duplicates and sets the same set again so observers are
   * notified.
   */
  private fun addBroadcasterUid(uid: String) {
    runOnMainThread(Runnable {
      val uids = broadcasterUidsLive.value
      if (uids != null && !uids.contains(uid)) {
        uids.add(uid)
        broadcasterUidsLive.value = uids
      }
    })
  }


  /**
   * Counterpart of addBroadcasterUid; uids not in the set are ignored.
   */
  private fun removeBroadcasterUid(uid: String) {
    runOnMainThread(Runnable {
      val uids = broadcasterUidsLive.value
      if (uids != null && uids.contains(uid)) {
        uids.remove(uid)
        broadcasterUidsLive.value = uids
      }
    })
  }

  /**
   * Turns the user's mic and camera state into publishing for the main room. Supervisors, a null
   * state and an empty roomId are ignored. If either device is enabled, the first call joins with
   * flags and later calls send only changed states; if neither is, publishing stops.
   * lastAudioEnabled and lastVideoEnabled end equal to this call's values.
   */
  private fun handleEquipment(
      newEquipment: UserStateStore?) {
    if (isSupervisor()) return
    if (newEquipment == null) return
    RtcLogger.i("equipment original targetRoomId: $roomId")
    if (roomId.isEmpty()) return
    val enableAudio = newEquipment.microphoneState?.let { isMicrophoneEnabledForSelf(it) } ?: false
    val enableVideo = newEquipment.cameraState?.let { isCameraEnabledForSelf(it) } ?: false
    RtcLogger.i("equipmentObserver change enableAudio : $enableAudio " +
        " lastAudioEnable:$lastAudioEnabled    enableVideo : $enableVideo  lastVideoEnable: $lastVideoEnabled  " +
        "isStartPublishBefore : $publishStarted targetRoomId: $roomId")
    if (enableAudio || enableVideo) {
      if (inBackground) needForceRestart = true
      var authChanged = false
      // Only a change to true acts, making the user a broadcaster and enabling publishing; a
      // change to false is only recorded.
      if (audioAuthorized != (newEquipment.microphoneState?.has_auth == true)) {
        audioAuthorized = newEquipment.microphoneState?.has_auth == true
        if (audioAuthorized) {
          setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
          engine?.setPublishEnabled(true)
          authChanged = true
        }
      }
      if (videoAuthorized != (newEquipment.cameraState?.has_auth == true)) {
        videoAuthorized = newEquipment.cameraState?.has_auth == true
        if (videoAuthorized) {
          setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
          engine?.setPublishEnabled(true)
          authChanged = true
        }
      }
      var needForceReset = false
      val isCurrentRoomId = engine?.roomId == roomId
      if (publishStarted && isCurrentRoomId) {
        if (lastAudioEnabled != enableAudio) {
          lastAudioEnabled = enableAudio
          setPublishAudioOff(!enableAudio)
        }
        if (lastVideoEnabled != enableVideo) {
          lastVideoEnabled = enableVideo
          setPublishVideoOff(!enableVideo)
        }
        // After a new authorization both states are sent again below even if unchanged, e.g. mic
        // on and camera off send audio on and video off.
        needForceReset = authChanged
      } else {
        publishStarted = true
        // 1: 音频，2: 视频 (a set bit keeps that one off)；后台时不开启
        var flags = 0
        if (!enableAudio || inBackground) flags = flags or 1
        if (!enableVideo || inBackground) flags = flags or 2
        // Example: mic and camera on in the foreground give flags 0; in the background, 3.
        engine?.joinRoomWithFlags(roomId, flags, !alwaysBroadcast)
        // the engine publishes now: the gesture service builds its detector on this
        listener?.onConnectionChanged(true)
      }
      RtcLogger.d("needForceReset : $needForceReset")
      if (needForceReset) {
        setPublishAudioOff(lastAudioEnabled != true)
        setPublishVideoOff(lastVideoEnabled != true)
      }
    }  else {
      publishStarted = false
      lastAudioEnabled = false
      lastVideoEnabled = false
      // Publishing stays on in the main room only when alwaysBroadcast is set.
      engine?.setRoomPublishing(roomId, !alwaysBroadcast)
    }
    lastAudioEnabled = enableAudio
    lastVideoEnabled = enableVideo
  }

  /**
   * Only reports the configured big and small stream sizes; the engine settings are made in
   * applyStreamConfig. Each present stream config needs all four fields, or !! throws.
   */
  private fun applyDualStreamConfig(dualStreamConfig: DualStreamConfig?,
      resolutionConfig: StreamResolutionConfig?) {
    var bigParams: ResolutionParams? = null
    var smallParams: ResolutionParams? = null
    if (dualStreamConfig?.big_stream_config != null) {
      bigParams = ResolutionParams(
          dualStreamConfig.big_stream_config.width!!,
          dualStreamConfig.big_stream_config.height!!,
          dualStreamConfig.big_stream_config.frame_rate!!,
          dualStreamConfig.big_stream_config.bit_rate!!)
    }
    if (dualStreamConfig?.small_stream_config != null) {
      smallParams = ResolutionParams(
          dualStreamConfig.small_stream_config.width!!,
          dualStreamConfig.small_stream_config.height!!,
          dualStreamConfig.small_stream_config.frame_rate!!,
          dualStreamConfig.small_stream_config.bit_rate!!
      )
    }

    RtcStateReporter.reportDualStream(
        dualStreamConfig?.enable_push_dual_stream ?: false,
        dualStreamConfig?.enable_pull_fallback ?: false,
        bigParams,
        smallParams,
        false,
        null,
        null
    )
  }


  /**
   * Resolution comes from the default stream config, else from the dual config's big stream, else
   * 320x240 with frame rate 15 and bitrate 225. The default is also kept as currentStreamConfig
   * with display size 0x0, and step configs replace stepStreamConfigs only when present.
   */
  private fun applyStreamConfig(streamConfig: StreamConfig?,
      dualStreamConfig: DualStreamConfig?,
      stepStreamConfig: StepStreamConfig?) {
    val appliedConfig = streamConfig?.let {
      setVideoResolution(
          it.width!!,
          it.height!!,
          it.frame_rate!!,
          it.bit_rate!!)
      StreamConfigV2(0, 0, it.width, it.height, it.frame_rate, it.bit_rate).also { config ->
        currentStreamConfig = config
      }
    }
    defaultStreamConfig = appliedConfig
    stepStreamConfig?.also { config -> stepStreamConfigs = config.step_configs }
    dualStreamConfig?.also { config ->
      config.enable_push_dual_stream?.let {
        engine?.setAudioEffectFlag(it)
      }
      config.enable_pull_fallback?.let {
        engine?.setPullFallback(it)
      }
      if (defaultStreamConfig == null) {
        config.big_stream_config?.let {
          setVideoResolution(
              it.width!!,
              it.height!!,
              it.frame_rate!!,
              it.bit_rate!!)
        }
      }
      config.small_stream_config?.let {
        // The small stream goes to setVideoParams whichever resolution was chosen above.
        engine?.setVideoParams(it.width!!, it.height!!, it.frame_rate!!, it.bit_rate!!)
      }
    }

    if (defaultStreamConfig == null && dualStreamConfig?.big_stream_config == null) {
      val (width, height) = Pair(320, 240)
      setVideoResolution(width, height, 15, 225, null)
      RtcStateReporter.reportResolution(
          (if (alwaysBroadcast) ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER
          else ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT).ordinal,
          300,
          "$width,$height", 15, 225)
    }
    if (SettingsManager.getInstance().rtcSettings().isRemotePriorityEnabled) {
      // teacherId comes from onEnterRoom, which sets it before setupRtc reaches this point.
      engine?.setRemoteUserPriority(teacherId,
          ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_HIGH)
    }
  }

  private fun isSupervisor() = clientType == ClientType.ClientTypeSupervisor

  /**
   * Runs inline on the main thread, otherwise posts, so callers on other threads see the effect
   * later.
   */
  private fun runOnMainThread(runnable: Runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run()
    } else {
      mainHandler.post(runnable)
    }
  }

  /**
   * force bypasses the background check; onAppBackground uses it to mute.
   */
  private fun updatePublishAudio(muted: Boolean,
      force: Boolean) {
    if (!inBackground || force) {
      engine?.publishAudioState(muted)
    }

  }

  /**
   * Same rule as updatePublishAudio, for video.
   */
  private fun updatePublishVideo(muted: Boolean,
      force: Boolean) {
    if (!inBackground || force) {
      engine?.publishVideoState(muted)
    }
  }

  /**
   * Passes each room event to every added listener in the order added; null is ignored, and a
   * listener added twice receives each event twice.
   */
  private inner class ListenerBroadcaster : RtcRoomListener {

    private val listeners = arrayListOf<RtcRoomListener>()

    fun addListener(listener: RtcRoomListener?) {
      listener?.also { listeners.add(it) }
    }

    override fun onStreamRemoved(s: String, uid: String) {
      listeners.forEach { it.onStreamRemoved(s, uid) }
    }

    override fun onStreamAdded(s: String, uid: String?) {
      listeners.forEach { it.onStreamAdded(s, uid) }
    }

    override fun onStreamUpdated(s: String, uid: String) {
      listeners.forEach { it.onStreamUpdated(s, uid) }
    }

    override fun onRoomDisconnected() {
      listeners.forEach { it.onRoomDisconnected() }
    }

    override fun onRoomConnected() {
      listeners.forEach { it.onRoomConnected() }
    }

    override fun onRemoteEvent(s: String,
        stats: IClassroomOnerEngineHandler.RtcStatsInfo?) {
      listeners.forEach { it.onRemoteEvent(s, stats) }
    }

    override fun onNetworkQuality(uid: String, txQuality: Int, rxQuality: Int) {
      listeners.forEach { it.onNetworkQuality(uid, txQuality, rxQuality) }
    }
  }

  /**
   * Returns uid unchanged, so view model lookups use the uid exactly as the engine reports it.
   */
  private fun resolveUid(uid: String): String = uid
}
