/*
 * Runs the classroom hand-gesture flow: gesture on/off commands arrive from "fsm" messages, or
 * from group-discussion state in group mode, and are turned into GestureState2 snapshots that the
 * UI observes. Gesture configs start as four local entries and are replaced by the remote list
 * when it arrives. A GestureRecognizer built on an RTC-backed detector calls back into this class,
 * which updates the timeline, submits matches and, in group mode, uploads begin/end events tied to
 * the current quiz. Every state change goes through updateState, and telemetry goes to the
 * EventSink given to setListener. onEnterRoom must be subscribed first: initDetector runs only
 * when the sign-enabled LiveData emits true.
 */
package com.edu.classroom.gesture

import android.os.Bundle
import android.text.TextUtils
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.di.GestureDataSource
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.gesture.model.GestureConfigHolder
import com.edu.classroom.gesture.model.GestureState2
import com.edu.classroom.gesture.model.GestureTimeline
import com.edu.classroom.gesture.model.RoomUserInfo
import com.edu.classroom.gesture.model.StateCode
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.signin.manager.SignManager
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GestureEventType
import edu.drariza.common.GestureState
import edu.drariza.common.GestureType
import edu.drariza.common.GroupGestureInfo
import edu.drariza.common.GroupUserInfo
import edu.drariza.gesture.GestureBannerInfo
import edu.drariza.gesture.GestureFsmData
import edu.drariza.gesture.GestureTypeConfig
import edu.drariza.gesture.GestureUploadRequest
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts both as the GestureView consumed by the UI and as the GestureDetectListener that each
 * GestureRecognizer started here calls back.
 */
class LiveGestureManagerImpl @Inject constructor(
    private var messageManager: MessageDispatcher?,
    private val groupStateManager: FsmObservable,
    private var repo: GestureDataSource,
    private var rtcManager: RtcEngine,
    private var quizManager: QuizRepository,
    private var signInManager: SignManager
) : GestureView, GestureDetectListener {

    /**
     * Emits the supported gesture type values, first for the local set and again after a non-empty
     * remote config. The emitted value is the map's live key-set view, not a copy.
     */
    private val supportedGesturesSubject: PublishSubject<Set<Int>> = PublishSubject.create()
    /**
     * Keyed by GestureType.value. Writes lock on the map itself, but the lookups in
     * onGestureFsmChange and handleQuizStart read it without the lock.
     */
    private val gestureConfigMap = hashMapOf<Int, GestureConfigHolder>()
    /**
     * A PublishSubject does not replay, so a subscriber sees only states emitted after it
     * subscribes.
     */
    private val gestureStateSubject: PublishSubject<GestureState2> = PublishSubject.create()
    private val groupGestureLiveData = MutableLiveData<GroupGestureInfo>()
    /**
     * Callbacks mutate fields of this object in place, while applyGestureState and
     * stopCurrentGesture swap in a modified copy.
     */
    var currentState = GestureState2()
        private set
    /**
     * Receives the detector once it is created, so getTextureView can defer starting a recognizer
     * until one exists.
     */
    var detectorLiveData: MutableLiveData<GestureDetector2> = MutableLiveData()
        private set
    /**
     * Starts as true until onAppForeground runs. It is used only in logs and as the
     * in_class_status telemetry flag (1 = background).
     */
    private var onBackground = true
    val tag = "LiveGestureManagerImpl"
    var gestureType = GestureType.GestureTypeUnknown
    /**
     * -1 means no match index has been saved. Group-mode begin/end uploads are skipped while it is
     * -1.
     */
    private var actionId = -1
    var detectorListener: GestureIdentity? = null

    var detector: GestureDetector2? = null
    var activeDetector: GestureRecognizer? = null
    private var detectorObserver: Observer<GestureDetector2>? = null
    private var logger: EventSink? = null
    /**
     * Set by getTextureView and cleared by clearState. destroy2Completable calls clearState only
     * while this is true.
     */
    private var previewing = false
    var paused = false
        private set
    /**
     * Highest fsm seq_id applied so far. A message whose seq_id is not larger than this is
     * dropped.
     */
    var seqId: Long = 0
    /**
     * Created lazily the first time a group gesture turns on. handleQuizStart does nothing while
     * this is null.
     */
    var scope: CoroutineScope? = null
    /**
     * Non-null means group-discussion mode. In that mode fsm gesture messages are ignored, no
     * local preview is returned, and begin/end events are uploaded. clearState resets it to null.
     */
    var mGroupGestureInfo: GroupGestureInfo? = null

    // 用于上报匹配关键点
    private var lastMatchResult: GestureTimeline? = null

    /**
     * Only one quiz observer is kept: it is removed and replaced each time a group gesture turns
     * on before a quiz id exists.
     */
    var quizObserver: Observer<QuizInfo>? = null
    var quizFinishObserver: Observer<Boolean>? = null

    init {
        // Once the RTC connection is up, a detector is created and hand-detection results from the
        // engine are forwarded to it. A lost connection is reported as a model download failure.
        rtcManager.setEventListener(object : RtcEventListener {
            override fun onConnectionChanged(connected: Boolean) {
                GestureLog.i("model download: $connected detector $detector")
                if (connected) {
                    // The null check keeps a single detector instance across reconnects.
                    // initDetector shares the same check, so whichever path runs first creates it.
                    if (detector == null) {
                        detector = RtcGestureDetector(rtcManager).apply {
                            detectorLiveData.postValue(this)
                        }
                    }
                } else {
                    reportModelDownloadFail()
                }
            }

            override fun onEngineEvent(result: IClassroomOnerEngineHandler.HandDetectResultInfo) {
                detector?.onResult(result)
            }
        })

        // 当检测组件变化的时候需要跟随变化
        detectorObserver = Observer {
            GestureLog.i("detector Observer$it")
            // A recognizer needs the current gesture config. Without one, activeDetector becomes
            // null and the start call below does nothing.
            activeDetector = if (currentState.gestureConfig != null) {
                GestureRecognizer(currentState.gestureConfig!!, it)
            } else {
                null
            }
            activeDetector?.start(this@LiveGestureManagerImpl)
        }
    }


    override fun observeSelectedGestures(): PublishSubject<Set<Int>> {
        return supportedGesturesSubject
    }

    override fun observeGestureEvents(): PublishSubject<GestureState2> {
        return gestureStateSubject
    }

    override fun getGroupGestureInfo(): LiveData<GroupGestureInfo> {
        return groupGestureLiveData
    }


    override fun setListener(logger: EventSink) {
        this.logger = logger
    }

    /**
     * Only the background flag is changed here. The rest of the handling is left to the interface
     * default.
     */
    override fun onAppBackground(): Completable {
        onBackground = true
        return super.onAppBackground()
    }

    override fun onAppForeground() {
        onBackground = false
        super.onAppForeground()
    }

    /**
     * Loads configs and registers message listeners before creating the detector. The detector is
     * created only when rtcManager.isAudioEnabled() is true and none exists yet.
     */
    private fun initDetector() {
        loadGestureConfig()
        registerMessageListeners()
        GestureLog.i("rtcManager.isEffectModelReady(): ${rtcManager.isAudioEnabled()} detector $detector")
        if (detector == null && rtcManager.isAudioEnabled()) {
            detector = RtcGestureDetector(rtcManager).apply {
                detectorLiveData.postValue(this)
            }
        }
    }


    /**
     * 1. 获取本地的支持手势
     * 2. 获取线上的手势配置
     */
    private fun loadGestureConfig() {
        // 先使用本地手势，拉取到线上手势后替换
        loadLocalGestures()
        // The remote list replaces the whole map only when it is non-empty. Null entries are
        // skipped, and both an empty list and a failure leave the local gestures in place.
        repo.getConfig(
            {
                if (it.gesture_type_config_list.size > 0) {
                    synchronized(gestureConfigMap) {
                        gestureConfigMap.clear()
                        it.gesture_type_config_list.forEach { config ->
                            config?.let {
                                gestureConfigMap[it.gesture_type.value] = GestureConfigHolder(it)
                            }
                        }
                        observeSelectedGestures().onNext(gestureConfigMap.keys)
                    }
                }
            },
            {
                //线上拉取失败，使用本地手势：无操作
            })
    }

    /**
     * 上报匹配结果
     */
    private fun reportMatchResult(result: GestureTimeline) {
        // The isCompleted flag stops the same timeline from being submitted twice. It is set even
        // when nothing was sent because fsmData or userInfo is null, which is the case in group
        // mode, where the state carries no fsmData.
        if (result.isCompleted) return
        // 上报手势匹配
        currentState.fsmData?.run {
            if (currentState.userInfo != null) {
                repo.submitGesture(currentState.userInfo!!.roomId, gesture_id, result.index, {
                    GestureLog.d(it.err_tips)
                },{})
            }
        }
        result.isCompleted = true
    }

    /**
     * Subscribing only registers an observer; the real setup waits until the sign-enabled LiveData
     * emits true. observeForever must be called on the main thread, so this Completable has to be
     * subscribed there.
     */
    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return Completable.fromAction {
            quizFinishObserver = Observer {
                if (it) {
                    initDetector()
                    GestureLog.d("gesture userinfo: " + result.userInfo)
                    // userInfo is set after initDetector returns. Until then, reportMatchResult
                    // and the group uploads skip their network calls.
                    currentState.userInfo = RoomUserInfo(
                        result.roomInfo.room_id,
                        result.userInfo?.user_name ?: "",
                        result.roomInfo.room_name
                    )
                }
            }
            signInManager.getSignEnabledLiveData().observeForever(quizFinishObserver!!)
        }
    }

    override fun release() {
        // Blocks the calling thread until teardown finishes.
        destroy2Completable().blockingAwait()
    }

    fun destroy2Completable(): Completable {
        return Completable.fromAction {
            // clearState is called only if a preview was requested. The scope is then cancelled
            // and the sign-in observer is detached.
            if (previewing) {
                clearState()
            }
            scope?.cancel()
            if (quizFinishObserver != null) {
                signInManager.getSignEnabledLiveData()
                    .removeObserver(quizFinishObserver!!)
            }
        }
    }

    /**
     * 需要消费的消息
     */
    private fun registerMessageListeners() {
        // The callback receives both fsm fields, group_gesture_info and user_info_list, together.
        groupStateManager.subscribe(
            tag,
            "group_gesture_info",
            "user_info_list"
        ) { groupInfo: GroupGestureInfo?, userList: List<GroupUserInfo>? ->
            GestureLog.i(
                "$tag#groupGestureInfo?.version ${groupInfo?.version}"
            )
            GestureLog.i(
                "$tag#mGroupGestureInfo?.version ${mGroupGestureInfo?.version}"
            )
            // A null incoming version counts as 0, and a null stored one as -1, so the first
            // update is always accepted. For example, with version 3 stored, an incoming 3 is
            // ignored and a 4 is applied. A null groupInfo is accepted the first time and falls
            // into the off branch.
            if ((groupInfo?.version ?: 0) > (mGroupGestureInfo?.version ?: -1)) {
                mGroupGestureInfo = groupInfo
                if (groupInfo?.gesture_state === GestureState.GestureStateOn) {
                    if (scope == null) scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
                    userList?.forEach {
                        // Only the list entry for the signed-in user starts quiz handling. Its
                        // camera_open flag later becomes isActive.
                        if (it.user_basic_info.user_id == ClassroomConfig2.getInstance().accountInfo.userIdProvider()) {
                            val quizID = (quizManager.quizInfoData.value)?.quizId
                            val roomID = ClassroomConfig2.getInstance().primaryText
                            GestureLog.i(
                                "$tag#quizID $quizID roomID $roomID"
                            )
                            // If a quiz is already known, the gesture type is fetched right away.
                            if (!TextUtils.isEmpty(roomID) && !TextUtils.isEmpty(quizID) && quizID != null) {
                                handleQuizStart(roomID, quizID, it)
                            }
                            // With no quiz yet, any later quiz info with a non-empty quizId starts
                            // the fetch. The roomID captured here is the one used at that time.
                            if (TextUtils.isEmpty(quizID)) {
                                quizObserver?.let { old -> quizManager.quizInfoData.removeObserver(old) }
                                quizObserver = Observer { quizInfo ->
                                    if (!TextUtils.isEmpty(quizInfo.quizId)) {
                                        GestureLog.i(
                                            "$tag#quizId ${quizInfo.quizId}"
                                        )
                                        handleQuizStart(roomID, quizInfo.quizId, it)
                                    }
                                }
                                if (quizObserver != null) {
                                    quizManager.quizInfoData.observeForever(quizObserver!!)
                                }
                            }
                        }
                    }
                } else {
                    // Turning the group gesture off ends the current gesture and detaches the quiz
                    // observer. The observer reference itself is kept.
                    stopCurrentGesture()
                    // 手势关闭
                    if (quizObserver != null) {
                        quizManager.quizInfoData.removeObserver(quizObserver!!)
                    }
                }
                // Posted for the UI on every accepted version, including a null value.
                groupGestureLiveData.postValue(groupInfo)
            }
        }

        messageManager?.subscribe("fsm", object : MessageListener<Fsm> {
            override fun onMessage(item: Fsm?) {
                // Messages are dropped while paused, in group mode, or while link-mic is on.
                if (paused) return
                if (mGroupGestureInfo != null) {
                    return
                }
                if (item?.link_mic?.status == FsmField.FieldStatus.LinkMicOn) {
                    GestureLog.d("link mic is on, ignore gesture!!!")
                    return
                }
                // A null message or seq_id counts as 0, which never exceeds the starting seqId of
                // 0. For example, with seqId 5, seq 5 is dropped and seq 6 is applied.
                if (seqId < (item?.seq_id ?: 0)) {
                    seqId = item?.seq_id ?: 0
                    var gestureData = item?.gesture
                    if (gestureData != null) {
                        var status = gestureData.status == FsmField.FieldStatus.GestureOn
                        // The gesture payload is bytes decoded with the Wire adapter for
                        // GestureFsmData.
                        val data = GestureFsmData.ADAPTER.decode(gestureData.data)
                        onGestureFsmChange(status, data)
                    }
                }
            }
        })

        messageManager?.subscribe("gesture_statistics", object : MessageListener<GestureBannerInfo> {
            override fun onMessage(item: GestureBannerInfo?) {
                if (paused) return
                updateStatistics(item)
            }

        })
    }

    /**
     * When switching to another gesture id or type, stopCurrentGesture clears isConnected first.
     * The recursive call then takes the first branch, so it recurses at most one level.
     */
    fun onGestureFsmChange(on: Boolean, data: GestureFsmData?) {
        if (on) {
            // 开启或切换手势
            if (data === null) {
                return
            }

            // This local shadows the gestureType property and holds only the enum's int value.
            val gestureType = data.gesture_type.value

            val config = gestureConfigMap[gestureType]

            // A type missing from the map, or with an empty action-id list, is rejected here.
            if (!validateGestureMsg(on, data, config)) {
                return
            }

            if (!currentState.isConnected) {
                // 当前没有手势，展示新手势
                GestureLog.d("curr gesture off，so we should turn it on!")
                // Passing null for isSendVideo keeps the current isActive. The gestureType
                // parameter is left at its null default.
                applyGestureState(data, config, isSendVideo = null)
            } else if (gestureType == currentState.fsmData?.gesture_type?.value) {
                // 若类型相同，则
                if (data.gesture_id == null) return
                // The same gesture id re-sent is a duplicate and is ignored. A new id of the same
                // type restarts the gesture.
                if (data.gesture_id == currentState.fsmData?.gesture_id) {
                    GestureLog.d("curr gesture ${currentState.fsmData?.gesture_id}, so we should ignore it!")
                    return
                }
                stopCurrentGesture()
                onGestureFsmChange(on, data)
            } else {
                // 若类型不同，则
                stopCurrentGesture()
                onGestureFsmChange(on, data)
            }
        } else {
            // 关闭手势
            if (currentState.isConnected) {
                GestureLog.d("curr gesture on，so we should turn it off!")
                // The off path does not check the payload; it only depends on whether a gesture is
                // connected.
                stopCurrentGesture()
            } else {
                GestureLog.d("curr gesture off，so we will do nothing")
            }
        }
    }

    /**
     * Returns false, with a log line, when the "on" payload lacks a gesture id or type, or when
     * the config lacks a type or action ids.
     */
    private fun validateGestureMsg(
        on: Boolean,
        data: GestureFsmData?,
        config: GestureConfigHolder?
    ): Boolean {
        GestureLog.d(
            "on: $on \n" +
                    "${data?.toString()}\n" +
                    "${config?.toString()}"
        )

        if (on) {
            if (data == null || TextUtils.isEmpty(data.gesture_id) || data.gesture_type == null) {
                GestureLog.i("Invalid Fsm msg of On")
                return false
            }

            if (config == null || config.config == null
                || config.config.gesture_type == null
                || config.config.gesture_action_id_list == null
                || config.config.gesture_action_id_list.size == 0
            ) {
                GestureLog.i("Invalid remote config data")
                return false
            }
        } else {
            if (data == null || TextUtils.isEmpty(data.gesture_id)) {
                GestureLog.i("Invalid Fsm msg of Off")
                return false
            }
        }
        return true
    }

    private fun applyGestureState(
        data: GestureFsmData?,
        config: GestureConfigHolder?,
        gestureType: GestureType? = null,
        isSendVideo: Boolean?
    ) {
        // Marks the state connected and stores the payload, config and type. No recognizer is
        // started here; getTextureView or detectorObserver does that from gestureConfig.
        var newState = currentState.copy().apply {
            isConnected = true
            fsmData = data
            gestureConfig = config
            this.gestureType = gestureType
            isSendVideo?.let {
                this.isActive = it
            }
        }
        updateState(newState)
    }

    private fun stopCurrentGesture() {
        // An unfinished timeline is reported as an auto activation with zero active duration
        // before the state is disconnected.
        if (!currentState.timeline.isFinished) {
            reportGestureAutoActive()
        }
        // The banner is cleared as well, so statistics from the previous gesture are not shown.
        val newState = currentState.copy().apply {
            isConnected = false
            bannerInfo = null
        }
        updateState(newState)
    }

    /**
     * Called for each recognizer update. Both fields point at the same timeline object.
     */
    override fun onResult(result: GestureTimeline) {
        // 用于上报关键动作点
        lastMatchResult = result
        currentState.timeline = result
    }

    override fun onFirstDetected() {
        // 匹配到手势开始
        GestureLog.i("match start result.action " + currentState.timeline.index)
        // Order matters here: the match state is posted, then the match is submitted, and only
        // then is the matched index saved as actionId for the group upload.
        postMatchState()
        // 上报手势匹配
        reportMatchResult(currentState.timeline)
        //保存匹配成功的点
        actionId = lastMatchResult?.index ?: -1
        GestureLog.i("$tag match start actionID $actionId mGroupGestureInfo $mGroupGestureInfo")
        //小组讨论中的手势
        if (mGroupGestureInfo != null) {
            val quizID = (quizManager.quizInfoData.value)?.quizId
            val roomID = ClassroomConfig2.getInstance().primaryText
            GestureLog.i("quizID $quizID roomid $roomID")
            // TextUtils.isEmpty is true for null, so quizID is non-null once this check passes.
            if (!TextUtils.isEmpty(quizID) && currentState.userInfo != null && actionId != -1) {
                uploadUserGesture(
                    roomID,
                    GestureEventType.GestureEventTypeBeginGesture,
                    actionId,
                    quizID!!
                )
            }
        }
    }

    private fun postMatchState() {
        // Runs later on the main thread, so the state is mutated and emitted after this callback
        // has returned.
        AndroidSchedulers.mainThread().scheduleDirect {
            currentState.stateCode = StateCode.GESTURE_MATCH
            updateState(currentState)
        }
    }

    override fun onDetectionUpdated() {
        GestureLog.i("match maitain")
        postMatchState()
    }

    override fun onDetectionLost() {
        GestureLog.i("match end gestureResult ${lastMatchResult?.index}")
        // Telemetry is sent first. The group end upload follows, while actionId is still set.
        reportGestureActive()
        // 匹配手势结束
        if (mGroupGestureInfo != null) {
            reportMatchEnd()
        }
    }

    override fun onNoGesture() {
        //展示未匹配到手势
        if (mGroupGestureInfo != null) {
            // Outside group mode, a missing gesture is not surfaced to the UI.
            currentState.stateCode = StateCode.GESTURE_NOT_MATCH
            updateState(currentState)
        }
    }

    override fun onStopped() {
        GestureLog.d("task stop")
        // reportMatchEnd runs before the reset below, so it still sees the old actionId and
        // lastMatchResult.
        if (mGroupGestureInfo != null) {
            reportMatchEnd()
        }
        currentState.timeline = GestureTimeline()
        lastMatchResult = null
        actionId = -1
    }

    private fun reportMatchEnd() {
        // 匹配手势结束
        val quizID = (quizManager.quizInfoData.value)?.quizId
        val roomID = ClassroomConfig2.getInstance().primaryText
        GestureLog.i(
            "quizID $quizID " +
                    "currState.baseInfo ${currentState.userInfo} actionID $actionId roomid $roomID"
        )
        // When the last match index is 19, the current timeline is set to index 19, marked
        // unfinished and re-emitted.
        if (lastMatchResult != null && (lastMatchResult?.index == 19)) {
            currentState.timeline.isFinished = false
            currentState.timeline.index = 19
            updateState(currentState)
        }
        // Uses the same conditions as the begin upload: a quiz id, user info and a saved actionId.
        if (!TextUtils.isEmpty(quizID) && currentState.userInfo != null && actionId != -1) {
            uploadUserGesture(
                roomID,
                GestureEventType.GestureEventTypeEndGesture,
                actionId,
                quizID!!
            )
        }
    }


    override fun reset() {
        // The gesture_show event is then sent with is_on_camera 0.
        currentState.isActive = false
        reportGestureShow()
    }

    override fun getTextureView(): TextureView? {
        // Sets previewing and isActive before anything else, so the gesture_show event below
        // reports the camera as on.
        previewing = true
        currentState.isActive = true

        var textureView: TextureView? = null
        // Only outside group mode is an RTC preview view returned; in group mode the result is
        // null.
        if (mGroupGestureInfo == null) {
            textureView = rtcManager.getPreviewView()
            GestureLog.i("startLocalPreview textureView $textureView")
        }
        reportGestureShow()
        GestureLog.i("currState.configData ${currentState.gestureConfig}")
        if (currentState.gestureConfig != null) {
            GestureLog.i("detector $detector")
            // If no detector exists yet, the recognizer is started through detectorObserver once
            // one is posted. With no gestureConfig, no recognizer is started at all.
            if (detector == null) {
                if (detectorObserver != null) {
                    detectorLiveData.observeForever(detectorObserver!!)
                }
            } else {
                activeDetector = GestureRecognizer(
                    currentState.gestureConfig!!,
                    detector!!
                )
                activeDetector?.start(this)
            }
        }
        return textureView
    }

    /**
     * 释放所有预览资源和探测资源
     */
    override fun clearState() {

        // 1. 停止监听特效包就绪
        if (detectorObserver != null) {
            detectorLiveData.removeObserver(detectorObserver!!)
        }

        // 2. 停止检测
        activeDetector?.stop()

        // The group-mode check must happen before mGroupGestureInfo is cleared below.
        // rtcManager.startPublish is called only outside group mode.
        if (mGroupGestureInfo == null) {
            rtcManager.startPublish()
            GestureLog.i("stopLocalPreview")
        }
        mGroupGestureInfo = null
        previewing = false
    }

    private fun handleQuizStart(roomID: String, quizID: String, userInfo: GroupUserInfo) {
        // Runs on the lazily created scope. A failed fetch returns GestureTypeUnknown and aborts.
        // A type missing from the map yields a null config.
        scope?.launch {
            val type = fetchCurrentGestureType(roomID, quizID)
            GestureLog.e("$tag#type $type")
            if (type == GestureType.GestureTypeUnknown) {
                return@launch
            }
            applyGestureState(
                null,
                gestureConfigMap[type.value],
                type,
                userInfo.user_camera_state.camera_open
            )
        }
    }

    /**
     * Turns the repository callbacks into a suspension on the IO dispatcher. Both success and
     * failure resume exactly once, and the result is also stored in the gestureType property.
     */
    internal suspend fun fetchCurrentGestureType(roomID: String, quizID: String): GestureType {
        withContext(Dispatchers.IO) {
            gestureType = suspendCoroutine {
                repo.getCurrentGestureType(roomID, quizID, { type ->
                    it.resume(type.gesture_type)
                }, { e ->
                    GestureLog.e("$tag#getCurrentGestureType fail $e")
                    it.resume(GestureType.GestureTypeUnknown)
                })
            }
        }
        return gestureType
    }

    /**
     * The quiz id is sent as unique_id. Success and failure are only logged.
     */
    private fun uploadUserGesture(
        roomID: String,
        eventType: GestureEventType,
        actionID: Int,
        quizID: String
    ) {
        val request = GestureUploadRequest.Builder().apply {
            room_id = roomID
            gesture_event_type = eventType
            gesture_action_id = actionID
            unique_id = quizID
        }.build()
        repo.uploadUserGesture(request, {
            GestureLog.i("$tag#upLoadUserGesture success $it")
        }, {
            GestureLog.e("$tag#upLoadUserGesture fail $it")
        })
    }

    private fun updateState(state: GestureState2) {
        GestureLog.d("update state: ${state.isConnected}, onBackground=$onBackground")
        // The lock keeps each assignment paired with its emission, so callers on different threads
        // emit states in the order they were assigned.
        synchronized(gestureStateSubject) {
            currentState = state
            gestureStateSubject.onNext(currentState)
        }
    }

    private fun updateStatistics(item: GestureBannerInfo?) {
        if (item === null) return
        // Applies only while connected and only when the banner's gesture id equals the current
        // fsm gesture id. In group mode fsmData is null, so statistics are ignored.
        val gestureId = item?.gesture_id ?: return
        if (!currentState.isConnected) return
        currentState.fsmData?.gesture_id?.run {
            if (gestureId == this) {
                currentState.bannerInfo = item
                currentState.stateCode = StateCode.STATISTICS_UPDATED
                updateState(currentState)
                GestureLog.d("update staistics of $gestureId, ${item?.first_submit_user_name}-${item?.submit_user_count}")
            } else {
                GestureLog.d("skip statistics of $gestureId, but not curr $this")
            }
        }
    }

    /**
     * 上报手势出现
     */
    private fun reportGestureShow() {
        logger?.apply {
            val params = Bundle()
            params.putString("gesture_id", currentState.fsmData?.gesture_id)
            // gesture_type falls back to 0 when there is no fsm payload.
            params.putInt("gesture_type", currentState.fsmData?.gesture_type?.value ?: 0)
            params.putInt("in_class_status", if (onBackground) 0x01 else 0x00)
            params.putInt("is_on_camera", if (currentState.isActive) 0x01 else 0x00)
            params.putString("room_id", ClassroomConfig2.getInstance().primaryText)
            onEvent("gesture_show", params)
        }
    }

    private fun reportModelDownloadFail() {
        logger?.apply {
            val params = Bundle()
            params.putInt("in_class_status", if (onBackground) 0x01 else 0x00)
            params.putString("room_id", ClassroomConfig2.getInstance().primaryText)
            onEvent("gesture_model_fail_download", params)
        }
    }

    /**
     * 上报手势成功激活
     */
    private fun reportGestureActive() {
        // Reaction and active durations both come from the GestureTimeline methods called below.
        logger?.apply {
            val params = Bundle()
            params.putString("gesture_id", currentState.fsmData?.gesture_id)
            params.putInt("gesture_type", currentState.fsmData?.gesture_type?.value ?: 0)
            params.putInt("in_class_status", if (onBackground) 0x01 else 0x00)
            // 反应时长
            params.putInt("react_duration", currentState.timeline.getElapsedMillis())
            // 持续时长
            params.putInt("active_duration", currentState.timeline.consumeRecordDuration())
            params.putInt("gesture_status", getGestureStatus(currentState.timeline))
            params.putInt("is_on_camera", if (currentState.isActive) 0x01 else 0x00)
            params.putString("room_id", ClassroomConfig2.getInstance().primaryText)
            onEvent("gesture_suc_active", params)
        }
    }

    /**
     * 上报手势自动激活
     */
    private fun reportGestureAutoActive() {
        logger?.apply {
            val params = Bundle()
            params.putString("gesture_id", currentState.fsmData?.gesture_id)
            params.putInt("gesture_type", currentState.fsmData?.gesture_type?.value ?: 0)
            params.putInt("in_class_status", if (onBackground) 0x01 else 0x00)
            // Reaction time comes from the timeline's timestamp-based elapsed time instead of
            // getElapsedMillis.
            params.putInt("react_duration", currentState.timeline.getElapsedSinceTimestamp())
            // 自动激活持续时常为0
            params.putInt("active_duration", 0)
            params.putInt("gesture_status", getGestureStatus(currentState.timeline))
            params.putInt("is_on_camera", if (currentState.isActive) 0x01 else 0x00)
            params.putString("room_id", ClassroomConfig2.getInstance().primaryText)
            onEvent("gesture_suc_active", params)
        }
    }

    /**
     * The checks run in order, so the first match wins. Camera off gives 1 whatever the timeline
     * says. Otherwise finished gives 5, then shown 4, then hidden 3, else 2. For example, a
     * timeline both finished and shown gives 5. The camera flag is read from currentState, not
     * from state.
     */
    private fun getGestureStatus(state: GestureTimeline): Int {
        //没有开启摄像头
        return if (!currentState.isActive) 1
        else if (state.isFinished) 5
        else if (state.isShown) 4
        else if (state.isHidden) 3
        else 2
    }


    // 从本地加载支持 4 个手势的配置
    private fun loadLocalGestures() {

        // 比心
        val heart = GestureConfigHolder(
            GestureTypeConfig(
                GestureType.GestureTypeHeart,
                listOf(0, 1, 2, 3)
            )
        )

        // 准备好
        val highFive = GestureConfigHolder(
            GestureTypeConfig(
                GestureType.GestureTypeHighFive,
                listOf(5)
            )
        )

        // 666
        val sixsixsix = GestureConfigHolder(
            GestureTypeConfig(
                GestureType.GestureType666,
                listOf(16)
            )
        )

        // 点赞
        val like = GestureConfigHolder(
            GestureTypeConfig(
                GestureType.GestureTypeLike,
                listOf(6)
            )
        )

        // Entries are keyed by type value and emitted under the map lock. A later non-empty remote
        // config clears them all.
        synchronized(gestureConfigMap) {
            gestureConfigMap[highFive.config.gesture_type.value] = highFive
            gestureConfigMap[heart.config.gesture_type.value] = heart
            gestureConfigMap[like.config.gesture_type.value] = like
            gestureConfigMap[sixsixsix.config.gesture_type.value] = sixsixsix
            observeSelectedGestures().onNext(gestureConfigMap.keys)
        }
        GestureLog.d("load local support gestures")
    }
}
