package com.edu.daliai.middle.airoom.lessonplayer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.launch.LaunchTracker
import com.bytedance.edu.pony.lesson.common.sound.SoundPlayer
import com.bytedance.edu.pony.lesson.common.sound.defaultSounds
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Error
import com.bytedance.edu.pony.video.LoadState
import com.bytedance.edu.pony.video.Prepared
import com.bytedance.edu.pony.video.ProgressListener
import com.bytedance.edu.pony.video.RenderStart
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.utils.VideoModelParser
import com.bytedance.news.common.service.manager.ext.getService
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiLog
import com.edu.daliai.middle.airoom.core.ElementTracker
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.MainElementData
import com.edu.daliai.middle.airoom.core.PlayData
import com.edu.daliai.middle.airoom.core.SubElementData
import com.edu.daliai.middle.airoom.core.componentType
import com.edu.daliai.middle.airoom.core.nodeKey
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.ComponentConfig
import com.edu.daliai.middle.airoom.core.components.ComponentManager
import com.edu.daliai.middle.airoom.core.components.ComponentStateListener
import com.edu.daliai.middle.airoom.core.components.IQuestionExplain
import com.edu.daliai.middle.airoom.core.components.QuestionListener
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.EnterResult
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.airoom.core.service.LessonPlayerHost
import com.edu.daliai.middle.airoom.core.service.PauseReason
import com.edu.daliai.middle.airoom.core.service.ServiceParams
import com.edu.daliai.middle.airoom.core.util.EventLoggerProvider
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelTarget
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.core.video.VideoType
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.airoom.lessonplayer.finish.FinishEventReceiver
import com.edu.daliai.middle.airoom.lessonplayer.video.AiHolderVideoView
import com.edu.daliai.middle.airoom.lessonplayer.video.VideoController
import com.edu.daliai.middle.airoom.lessonplayer.video.VideoDataSource
import com.edu.daliai.middle.airoom.lessonplayer.video.createVideoController
import com.edu.daliai.middle.airoom.lessonplayer.video.preload.VideoPreloader
import com.edu.daliai.middle.airoom.lessonplayer.vm.ElementChange
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonVM
import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.bsframework.net.AiException
import com.edu.daliai.middle.common.bsframework.util.EventCenter
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import org.json.JSONObject

/**
 * 这个播放器播放所有的Lesson流程。
 */
class LessonPlayer constructor(
    val dispatcherVM: AiDispatcherVM,
    param: LessonPlayerHost,
    private val model: LessonModel,
    val viewModel: LessonVM =
        ViewModelProvider(param.fragment)
            .get(LessonVM::class.java),
    private var monitorParams: EnterMonitorParams? = null
) : LessonPlayerHost by param {

    /**
     * Same lifetime as curVideoController, so it is only valid after start.
     */
    val videoWidget: IVideoWidget get() = curVideoController as IVideoWidget

    private var destroyed = false
    fun isDestroyed(): Boolean = destroyed

    /**
     * Assigned in start. Any method that reads it before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var curVideoController: VideoController
    var currentElement: MainElementData? = null
        private set
    var playData: PlayData? = null
    var elementComponent: AbsComponent? = null
        private set

    private val roomViewModel: LessonRoomViewModel by lazy {
        ViewModelProvider(activity)
            .get(LessonRoomViewModel::class.java)
    }

    private val eventLogger = EventLoggerProvider.get()

    private val finishBus = FinishEventReceiver(::finish)

    companion object


    fun start() {
        for (type in ComponentManager.allTypes()) {
            ComponentManager.getLoader(type)?.onCreate(activity)
        }
        EventCenter.register(finishBus)

        dispatcherVM.setRoomId(roomId)
        dispatcherVM.setBusinessScene(businessScene)
        scheduleDelayedCheck()

        SoundPlayer.prepare()
        SoundPlayer.load(container.context, viewModel.viewModelScope, defaultSounds())
        // Throws if no AppInfoProvider service is registered.
        LaunchTracker.setDeviceId(getService(AppInfoProvider::class)!!.getDeviceId())

        // The video view is attached before the layout is inflated into the same container, so the
        // inflated views are added after it.
        val controller = createVideoController(container.context)
        controller.attach(container)
        val layoutId = R.layout.lessonplayer_layout_lesson
        LayoutInflater.from(container.context)
            .inflate(layoutId, container)

        container.findViewById<FrameLayout>(R.id.lesson_transitionView)
            .findViewById<LottieAnimationView>(R.id.lesson_transitionView_lottie)
            .apply {
                if (isAboveO) {
                    imageAssetsFolder = "transition/images"
                    setAnimation("transition/data.json")
                } else {
                    imageAssetsFolder = "downgrade_transition/images"
                    setAnimation("downgrade_transition/data.json")
                }
            }


        viewModel.apply {
            init(dispatcherVM, roomId, lessonId, aiWareId, model)

            // The element position is passed only for video elements. Others get 0.
            controller.setComponentPlayCbListener { last, elementData, position ->
                postElementChange(
                    ElementChange(
                        last,
                        elementData,
                        curVideoController.getCurrentPlayPosition(),
                        if (elementData.isVideo) position else 0L
                    )
                )
            }

            controller.setInteractReportCb(breakpointReporter()::reportBreakpoint)

            controller.setComponentReportListener(object : IVideoWidget.ComponentReportListener {
                override fun onComponentChanged(component: AbsComponent?, interaction: SubElementData?) {
                    transitionComponent = component
                    dispatcherVM.setSubElementId(component?.elementId())
                    if (component == null) {
                        ElementTracker.setSubElement(null, null)
                    } else {
                        val e = component.elementId()
                        val material =
                            viewModel.lessonModel.findNode(component.elementId())!!

                        ElementTracker.setSubElement(e, material.componentType())
                    }
                }
            })
            curVideoController = controller

            // Removing earlier observers keeps a second start call from delivering each play-data
            // update twice.
            playDataEvent.removeObservers(activity)

            playDataEvent.observe(activity, Observer {
                onPlayDataChanged(it, controller, this)
            })

            enterCode.observe(activity, Observer {
                // A code of 0 means entry succeeded. Any other code is reported as an AiException
                // carrying that code.
                if (it == 0) {
                    onEnterResult.invoke(
                        Result.success(EnterResult().apply {
                            // elapsed time since the player was created
                            setCostTime(SystemClock.elapsedRealtime() - createdTime)
                        })
                    )
                } else {
                    onEnterResult.invoke(
                        Result.failure(AiException(it))
                    )
                }
            })

            playProgress.observe(activity, Observer {
            })
        }

        // Starts unpaused, whatever state was left over.
        roomViewModel.setPaused(false)
        // repel
        RepelManager.register(repelHandler)
    }


    /**
     * 这个是播放流程中的处理的入口。
     **/
    private fun onPlayDataChanged(
        playData: PlayData,
        controller: VideoController,
        lessonVM: LessonVM
    ) {
        // Play data that arrives before the model is initialized is dropped, not queued.
        if (!lessonVM.lessonModel.isInitialized()) {
            eventLogger.log("player.playStep1", JSONObject(
                mapOf(
                    "info" to "model not init"
                )
            ))
            return
        }

        this.playData = playData
        AiLog.i("LessonPlayer", "receive new playData current = ${playData.current?.nodeGraphModel?.nodeKey()}")

        // An empty string stands for no last or current element.
        dispatcherVM.setLastElementId(playData.last?.elementId ?: "")
        dispatcherVM.setCurrentElementId(playData.current?.elementId ?: "")

        if (playData.isEnd) {
            // room end
            AiLog.i("LessonPlayer", "lesson player end")
            eventLogger.log("player.playStep1", JSONObject(
                mapOf(
                    "info" to "playData isEnd"
                )
            ))
            // At the end of the lesson no next node ids are sent.
            dispatcherVM.updateNodeIds(emptyList())
            onElementSwitch()
            finish(FinishReason.End)

        } else {
            // Ids of the next elements, in playback order.
            val courseIdList = arrayListOf<String>().apply {
                if (this@LessonPlayer.playData!!.nextElements.isNotEmpty()) {
                    this@LessonPlayer.playData!!.nextElements.forEach {
                        this.add(it.nodeGraphModel.nodeBean.node.id)
                    }
                }
            }
            dispatcherVM.updateNodeIds(courseIdList)

            // room data change
            val cur = playData.current!!
            val material = viewModel.lessonModel.findNode(playData.current!!.elementId)
            ElementTracker.setMainElement(
                cur.elementId,
                material?.componentType()
            )
            // Captured before replace runs, because loadElement overwrites elementComponent. This
            // way remove always destroys the previous component, never the new one.
            val last = elementComponent
            val remove = {
                //上一个组件的结束操作。
                last?.destroy()
                val lastData = playData.last
                if (lastData != null && lastData.isVideo) {
                    // Pauses the shared controller only when moving from a video element to a
                    // non-video one.
                    if (!playData.current!!.isVideo && controller.isPlaying()) {
                        controller.pause()
                    }
                }
                eventLogger.log("player.func.remove", JSONObject(
                    mapOf(
                        "last empty" to (last == null).toString(),
                        "lastPlayData empty" to (lastData == null).toString(),
                        "last isVideo" to lastData?.isVideo.toString(),
                        "curVideo" to (!playData.current!!.isVideo).toString()
                    )
                ))
            }
            // play element
            switchElement(
                playData = playData,
                replace = {
                    onElementSwitch()
                    eventLogger.log("player.func.replace.step1", JSONObject(
                        mapOf(
                            "anim" to playData.needAnimation
                        )
                    ))
                    playTransition(
                        if (dispatcherVM.currentScene() != BusinessScene.HomeworkDone) playData.needAnimation else false,
                        this::withAnimation
                    ) {
                        // The transition can finish after the player is destroyed, so loading is
                        // skipped then.
                        if (isDestroyed()) {
                            eventLogger.log("player.func.block", JSONObject(
                                mapOf(
                                    "info" to "return empty"
                                )
                            ))
                            return@playTransition
                        }
                        last?.pause()
                        loadElement(playData)
                        val curr = playData.current
                        // For video elements, remove is not called here. It runs from the
                        // RenderStart branch in switchElement.
                        if (curr != null && curr.videoUri.isEmpty()) { //针对非视频组件停止播放。
                            remove()
                        }
                        // The first show preloads the current element as well. Later switches
                        // preload only the next elements.
                        if (isFirstShow) {
                            preloadElements(listOf(playData.current!!))
                        }
                        eventLogger.log("player.func.block", JSONObject(
                            mapOf(
                                "firstShow" to isFirstShow,
                                "video empty" to (playData.current?.videoUri?.isEmpty() == true)
                            )
                        ))
                        preloadElements(playData.nextElements)
                        isFirstShow = false
                    }
                },
                remove = remove
            )
        }
    }

    private fun onElementSwitch() {
    }


    /**
     * Returns early once destroyed, so late events from finishBus are ignored. Only
     * FinishReason.Activity destroys the player. For other reasons activityFinish still runs and
     * the player stays usable.
     */
    fun finish(reason: FinishReason) {
        if (destroyed) {
            return
        }
        if (reason == FinishReason.End) {
            currentElement = null
            // On End, Live destroys the element and plays the bottom video. Homework scenes only
            // pause the element, so it stays on screen.
            when (dispatcherVM.currentScene()) {
                BusinessScene.Live -> {
                    destroyElements()
                    // 播放直播流末尾视频
                    playAiHolderVideo()
                }
                BusinessScene.HomeworkDoing, BusinessScene.HomeworkDone -> {
                    elementComponent?.pause()
                }
                else -> {
                }
            }
        } else if (buildServiceParams().isVideo() == true) {
            playData?.current?.playPosition = curVideoController.getCurrentPlayPosition()
        }
        activityFinish.invoke(reason)
        if (reason == FinishReason.Activity) {
            destroy()
        }
    }


    /**
     * Sets destroyed first so the scheduled check and transition callbacks bail out. Then it
     * removes handler callbacks before releasing components and players.
     */
    private fun destroy() {
        if (destroyed) {
            return
        }
        destroyed = true
        finishBus.disposable?.dispose()
        mainHandler.removeCallbacksAndMessages(null)
        destroyElements()
        for (type in ComponentManager.allTypes()) {
            ComponentManager.getLoader(type)?.onDestroy()
        }
        curVideoController.release()
        // aiHolderVideo is created only by playAiHolderVideo, so it may be uninitialized here.
        if (this::aiHolderVideo.isInitialized) {
            aiHolderVideo.release()
        }
        VideoPreloader.clear()
        SoundPlayer.release()

        // repel
        RepelManager.unregister(repelHandler)
    }

    /**
     * 销毁当前元素组件
     */
    private fun destroyElements() {
        elementComponent?.let {
            it.pause()
            it.destroy()
        }
        elementComponent = null
        currentElement = null
    }

    /**
     * 播放末尾视频
     */
    private fun playAiHolderVideo() {
        // Created and attached once. Later End finishes reuse the same looping view.
        if (!this::aiHolderVideo.isInitialized) {
            aiHolderVideo = AiHolderVideoView(container.context)
            aiHolderVideo.attach(container)
            aiHolderVideo.setAutoPlay(true)
            aiHolderVideo.setLoop(true)
        }
        val bottomMaterialItem = model.lessonDetail().aiware_materials.find { it.material_id == model.lessonDetail().bottom_material_id }
        // Plays only when the bottom material exists and is a video. Otherwise the view stays
        // attached but idle.
        if (bottomMaterialItem != null && bottomMaterialItem.material_type == MaterialType.MaterialTypeVideo) {
            (aiHolderVideo as IVideoWidget).playVideo(bottomMaterialItem.video_info.video_uri, VideoType.VideoWithNothing)
            aiHolderVideo.setStatusListener(object : VideoStatusListener {
                override fun onStatusChanged(videoStatus: VideoStatus) {
                    if (videoStatus is Error) {
                        AiLog.e("LessonPlayer", "playAiHolderVideo  error", Throwable())
                        eventLogger.log("player.holderVideo", JSONObject(
                            mapOf(
                                "status" to "error",
                                "errCode" to videoStatus.code,
                                "errMsg" to videoStatus.errorMsg
                            )
                        ))
                    } else if (videoStatus is Prepared) {
                        eventLogger.log("player.holderVideo", JSONObject(
                            mapOf(
                                "status" to "prepared"
                            )
                        ))
                    } else if (videoStatus is Complete) {
                        eventLogger.log("player.holderVideo", JSONObject(
                            mapOf(
                                "status" to "complete"
                            )
                        ))
                    }
                }
            })
        }
    }

    private fun pauseAiHolderVideo() {
        // Guarded because the holder video exists only after a Live end.
        if (this::aiHolderVideo.isInitialized && aiHolderVideo.isPlaying()) {
            aiHolderVideo.pause()
        }
    }

    private fun resumeAiHolderVideo() {
        if (this::aiHolderVideo.isInitialized && !aiHolderVideo.isPlaying()) {
            aiHolderVideo.resume()
        }
    }

    /**
     * 每隔1秒向dispatcher同步一次服务参数。
     */
    private val repelHandler = RepelObserver(this)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Removes every pending callback on mainHandler first, so only one one-second chain is ever
     * queued. The chain stops once destroyed is set.
     */
    private fun scheduleDelayedCheck() {
        mainHandler.removeCallbacksAndMessages(null)

        if (destroyed) {
            return
        }
        mainHandler.postDelayed({
            if (isDestroyed()) {
                return@postDelayed
            }
            dispatcherVM.updateService(buildServiceParams().build())
            scheduleDelayedCheck()
        }, 1000L)
    }


    /**
     * 构造服务参数
     */
    private fun buildServiceParams(): ServiceParams {
        // With no play data yet, only the default room id is sent. Once the lesson ends, only the
        // end flag and room id are sent.
        val pd = playData
            ?: return ServiceParams().apply {
                setRoomId(defaultRoomId())
            }
        if (pd.isEnd) {
            return ServiceParams().apply {
                setEnd(true)
                setRoomId(roomId)
            }
        }
        val courseIdList = arrayListOf<String>().apply {
            if (pd.nextElements.isNotEmpty()) {
                pd.nextElements.forEach { add(it.nodeGraphModel.nodeBean.node.id) }
            }
        }
        // Non-end play data is expected to carry a current element. Otherwise this throws.
        val current = pd.current!!
        return if (current.isVideo) {
            ServiceParams().apply {
                setEnd(false)
                setMainInfo(ElementTracker.mainInfo())
                setSubInfo(ElementTracker.subInfo())
                setVideo(true)
                setNodeIds(courseIdList)
                setRoomId(roomId)
                setProgress(curVideoController.getCurrentPlayPosition())
            }
        } else {
            ServiceParams().apply {
                setMainInfo(ElementTracker.mainInfo())
                setSubInfo(ElementTracker.subInfo())

                setNodeIds(courseIdList)
                setRoomId(roomId)
                setEnd(false)
                setVideo(false)
                // Progress comes from the component and is null when none is loaded.
                setProgress(elementComponent?.currentProgress())
            }
        }
    }

    //// 监控数据 /////////////////////////////////////////////////////////////////////////////////////////////////
    private var createdTime = SystemClock.elapsedRealtime()

    /**
     * No-op once releaseMonitor has cleared monitorParams. Errors after a reported success are
     * therefore dropped.
     */
    private fun reportError(e: Throwable) {
        val params = this.monitorParams ?: return
        params.reportFail(e)
    }

    /**
     * Success is reported at most once, because the params are cleared afterwards.
     */
    private fun releaseMonitor() {
        val params = monitorParams ?: return
        params.reportSuccess()
        monitorParams = null
    }


    //// repel /////////////////////////////////////////////////////////////////////////////////////////////////
    private fun pausePlayback() {
        roomViewModel.setPaused(true)
        pauseInternal(PauseReason.Common)
    }

    private fun resumePlayback() {
        roomViewModel.setPaused(false)
        resumeInternal(PauseReason.Common)
    }

    private fun isRepelPaused(): Boolean {
        return repelHandler.isPaused()
    }

    /**
     * Acts only on state changes. Repeated pause or resume calls are ignored, so pausePlayback and
     * resumePlayback are never doubled.
     */
    class RepelObserver(private val lessonPlayer: LessonPlayer) :
        RepelTarget {

        override val selfType: RepelType
            get() = RepelType.Video

        private var paused = false
        override fun onRepelPause() {
            if (!paused) {
                AiLog.i("LessonPlayer", "lessonPlayer pause")
                lessonPlayer.pausePlayback()
            }
            // Set even when already paused, so the state always matches the last callback.
            paused = true
        }

        override fun onRepelResume() {
            if (paused) {
                AiLog.i("LessonPlayer", "lessonPlayer Resume")
                lessonPlayer.resumePlayback()
                // Runs only when a real pause is being lifted, not on every resume callback.
                lessonPlayer.viewModel.onRepelResume()
            }
            paused = false
        }

        fun isPaused(): Boolean {
            return paused
        }

    }

    private var lastElement: MainElementData? = null
    private var wasVideoPlaying = false
    private lateinit var aiHolderVideo: AiHolderVideoView

    private var transitionComponent: AbsComponent? = null

    /**
     * Records whether the main video was playing, so resumeInternal restarts it only in that case.
     * Each call overwrites the flag. The reason argument is not read.
     */
    private fun pauseInternal(reason: PauseReason) {

        elementComponent?.pause()
        transitionComponent?.pause()

        if (curVideoController.isPlaying()) {
            wasVideoPlaying = true
            curVideoController.pause()
        } else {
            wasVideoPlaying = false
        }
        pauseAiHolderVideo()
    }

    private fun resumeInternal(reason: PauseReason) {

        if (wasVideoPlaying) {
            curVideoController.play()
        }
        elementComponent?.resume()
        transitionComponent?.resume()
        resumeAiHolderVideo()
    }



    /**
     * Video elements defer the swap until the player reports back. On the first screen, replace
     * runs on RenderStart. Mid-lesson, replace runs on Prepared and remove runs on RenderStart, so
     * the old component stays visible until the new video has a frame. Non-video elements call
     * replace at once.
     */
    private fun switchElement(
        playData: PlayData,
        replace: () -> Unit,
        remove: () -> Unit
    ) {
        // Remembered for the Complete handler, which posts the element change.
        lastElement = playData.current!!
        val cur = playData.current!!
        if (cur.videoUri.isNotEmpty()) {
            // The same video element coming back, for example after a pause or an interaction, is
            // resumed by seeking to the given progress. The data source is not reloaded.
            if (cur.elementId == playData.last?.elementId) {

                eventLogger.log("player.playStep1", JSONObject(
                    mapOf(
                        "info" to "videoType: cur == last",
                        "progress" to playData.progress.toString()
                    )
                ))

                curVideoController.seekTo(playData.progress)
                curVideoController.continuePlay()
                currentElement = playData.current
            } else {

                eventLogger.log("player.playStep1", JSONObject(
                    mapOf(
                        "info" to "videoType: cur setDataSource",
                        "progress" to playData.progress.toString()
                    )
                ))

                curVideoController.setDataSource(
                    VideoDataSource(
                        uri = cur.videoUri,
                        videoInfo = VideoModelParser.parse(cur.videoData.videoInfo!!.videoModel)!!,
                        data = cur,
                        start = playData.progress,
                        needDispatchUpdateElement = !cur.isVideo
                    )
                )
                // Speed falls back to 1.0 when none has been chosen.
                val speed = roomViewModel.playbackSpeed.value ?: 1.0F
                curVideoController.setVideoSpeed(speed)
                curVideoController.setInteractions(cur, cur.interactions)

                // Prepared, RenderStart and Complete drive the element flow. Errors only feed the
                // enter monitor.
                curVideoController.setVideoStatusListener { _, videoStatus ->
                    if (videoStatus is Prepared) {
                        AiLog.i("LessonPlayer", "video status Prepared")
                        if (playData.isStart) {

                            eventLogger.log("player.status.Prepared", JSONObject(
                                mapOf(
                                    "info" to "playData.isStart"
                                )
                            ))

                            curVideoController.play()
                        } else {
                            eventLogger.log("player.status.Prepared", JSONObject(
                                mapOf(
                                    "info" to "playData.isNotStart, invoke replace"
                                )
                            ))
                            replace()
                        }
                    } else if (videoStatus is RenderStart) {
                        AiLog.i("LessonPlayer", "video status RenderStart")

                        eventLogger.log("player.status.RenderStart", JSONObject(
                            mapOf(
                                "info" to "videoRenderStart",
                                "isPause" to (isRepelPaused() && curVideoController.isPlaying()),
                                "isStart" to playData.isStart
                            )
                        ))

                        // Rendering can start while a repel pause is active. The video is paused
                        // again and marked to resume, so it does not play behind the pausing
                        // target.
                        if (isRepelPaused() && curVideoController.isPlaying()) {
                            wasVideoPlaying = true
                            curVideoController.pause()
                        }
                        if (playData.isStart) {//// 首屏
                            replace()
                        } else {
                            //// 中途恢复视频
                            remove()
                        }
                    } else if (videoStatus is Complete) {
                        AiLog.i("LessonPlayer", "video status Complete")
                        // videoComplete
                        viewModel.postElementChange(
                            ElementChange(lastElement)
                        )
                    } else if (videoStatus is Error) {
                        // Errors after the video was prepared are not reported to the monitor.
                        if (!videoStatus.isVideoPrepared) {
                            val e =
                                Exception("prePlay-Error, code:${videoStatus.code}, errorMsg:${videoStatus.errorMsg}")
                            reportError(e)
                        }
                    } else if (videoStatus is LoadState && videoStatus.state == 3) {
                        // 3: load error state
                        val e =
                            Exception("prePlay-LoadState, state is TVideoEngine.LOAD_STATE_ERROR")
                        reportError(e)
                    }
                }
            }

            //视频进度回调
            curVideoController.setProgressListener(
                1000L,
                object : ProgressListener {
                    override fun onProgress(progress: Long) {
                        // 视频进度更新事件
                        dispatcherVM.updateProgress(progress)
                    }
                })
        } else {

            eventLogger.log("player.playStep1", JSONObject(
                mapOf(
                    "info" to "nonVideoType, invoke replace"
                )
            ))
            replace()
        }
    }

    private var isFirstShow = true

    /**
     * 加载元素。
     */
    private fun loadElement(playData: PlayData) {
        // Video elements release the monitor as soon as play is called on the first screen.
        // Non-video elements release it from the component's onSuccess.
        currentElement = playData.current
        val cur = currentElement!!
        if (cur.videoUri.isNotEmpty()) {
            //开视频流程
            curVideoController.play()
            if (playData.isStart) {
                releaseMonitor()
            }
        } else {
            val firstScreen = playData.isStart
            val listener = object : ComponentStateListener {
                override fun onSuccess() {
                    if (firstScreen) {
                        releaseMonitor()
                    }
                }

                override fun onError(e: Throwable) {
                    if (firstScreen) {
                        reportError(e)
                    }
                }
            }
            val component =
                ComponentManager.create(
                    ComponentConfig(
                        env = dispatcherVM,
                        dataInfo = cur,
                        componentProvider = null,
                        questionListener = object :
                            QuestionListener {
                            override fun onPosition(position: String) {
                                viewModel.onQuestionPosition(cur, position)
                            }

                        },
                        reportListener = listener
                    )
                )!!
            elementComponent = component

            if (component is IQuestionExplain) {
                component.setExplainState(false, playData.progress)
            }

            component.attachTo(container.findViewById<FrameLayout>(R.id.lesson_elementView))

            component.resume()
        }

        // An element loaded during a repel pause is paused right away, so it does not start over
        // the pausing target.
        if (isRepelPaused()) {
            pauseInternal(PauseReason.Common)
        }
    }

    /**
     * 预加载元素资源。
     */
    private fun preloadElements(list: List<MainElementData>?) {
        // foot holds node keys already seen, across both main elements and their interactions.
        // Each node is handed to a loader at most once, even if several entries share it.
        val foot = HashSet<String>()
        val video = HashSet<String>()
        list?.forEach {
            val data = it
            val key = data.nodeGraphModel.nodeKey()
            if (foot.add(key)) {
                // Video elements skip loader preload. Only their URI is collected.
                if (data.isVideo) {
                    video.add(data.videoUri)
                } else {
                    val result = ComponentManager.getLoader(data.componentInfo.type)
                        ?.preload(container.context, data.preloadData)
                    result?.urls?.let { urls -> video.addAll(urls) }
                    result?.action?.invoke()
                }
                // Interactions are visited only when their main element's key is new.
                data.interactions.forEach { sub ->
                    if (foot.add(sub.nodeGraphModel.nodeKey())) {
                        val result = ComponentManager.getLoader(sub.componentInfo.type)
                            ?.preload(container.context, sub.preloadData)
                        result?.urls?.let { urls -> video.addAll(urls) }
                        result?.action?.invoke()
                    }
                }
            }
        }
    }

}
