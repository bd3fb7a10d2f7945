/*
 * Drives a lesson inside a room. start() builds the video widget, the element view and the
 * listeners. Each AiNodeState emitted by the LessonVM's playDataLiveData then flows through
 * onPlayDataChanged into switchElement, which sends a video target into the shared
 * LessonVideoWidget and a non-video target straight to the replace step that builds its component.
 * A one-second handler loop pushes next node ids and play progress to the AiDispatcherVM, and
 * RepelObserver pauses and resumes the video, element and transition components together. Only
 * finish(FinishReason.Activity) reaches destroy(), and start() must run before anything that
 * touches the video controller.
 */
package com.edu.daliai.middle.airoom.lessonplayer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.lesson.common.sound.SoundPlayer
import com.bytedance.edu.pony.lesson.common.sound.defaultSounds
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Error
import com.bytedance.edu.pony.video.LoadState
import com.bytedance.edu.pony.video.Pause
import com.bytedance.edu.pony.video.Play
import com.bytedance.edu.pony.video.Prepared
import com.bytedance.edu.pony.video.RenderStart
import com.bytedance.edu.pony.video.VideoProgressListener
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.utils.VideoModelParser
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiNodeState
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.IQuestionExplain
import com.edu.daliai.middle.airoom.core.components.ResultCallback
import com.edu.daliai.middle.airoom.core.components.getService
import com.edu.daliai.middle.airoom.core.components.getSupportedTypes
import com.edu.daliai.middle.airoom.core.components.newComponent
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.RoomClock
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.airoom.core.service.PauseReason
import com.edu.daliai.middle.airoom.core.service.RoomEnvironment
import com.edu.daliai.middle.airoom.core.util.PlayerSpec
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.core.video.VideoType
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.airoom.lessonplayer.finish.PlayerFinishSubscriber
import com.edu.daliai.middle.airoom.lessonplayer.video.LessonVideoDataSource
import com.edu.daliai.middle.airoom.lessonplayer.video.LessonVideoWidget
import com.edu.daliai.middle.airoom.lessonplayer.video.SimpleLessonVideoWidget
import com.edu.daliai.middle.airoom.lessonplayer.video.VideoWidgetFactory
import com.edu.daliai.middle.airoom.lessonplayer.video.preload.PreloadCache
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonVM
import com.edu.daliai.middle.airoom.lessonplayer.vm.PlaybackSegment
import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.bsframework.net.AiException
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import org.json.JSONObject

/**
 * 这个播放器播放所有的Lesson流程。
 */
class LessonPlayer constructor(
    val dispatcherVM: AiDispatcherVM,
    param: RoomEnvironment,
    private val model: LessonModel,
    val viewModel: LessonVM =
        ViewModelProvider(param.fragment)
            .get(LessonVM::class.java),
    private var monitorParams: EnterMonitorParams? = null
) : RoomEnvironment by param {

    /**
     * Reads the lateinit controller, so it throws UninitializedPropertyAccessException if read
     * before start() has assigned it.
     */
    val videoWidget: IVideoWidget get() = curVideoController

    /**
     * The lesson view model under the name the transition helpers use.
     */
    val lessonVM: LessonVM get() = viewModel

    /**
     * Set only by destroy(). finish(), the one-second loop and the replace block check it, so work
     * that arrives after teardown is dropped.
     */
    private var destroyed = false
    fun isDestroyed(): Boolean = destroyed

    private lateinit var curVideoController: LessonVideoWidget
    /**
     * The element being shown. It is set by loadElement and by the same-video seek path in
     * switchElement, and cleared by destroyElements and by finish(End).
     */
    var currentElement: ComponentHolder? = null
        private set
    /**
     * The last state accepted by onPlayDataChanged. updateServiceParams reads it every second, and
     * finish uses it to decide whether to save the video position.
     */
    var playData: AiNodeState? = null
    /**
     * Holds only non-video element components built in loadElement. Video elements leave it
     * untouched, so it can still point at an earlier non-video component until remove() or
     * destroyElements clears that component.
     */
    var elementComponent: AbsComponent? = null
        private set

    /**
     * Scoped to the activity rather than the fragment, so the pause flag and playback speed are
     * shared with whatever else in the activity reads this view model.
     */
    private val roomViewModel: LessonRoomViewModel by lazy {
        ViewModelProvider(activity)
            .get(LessonRoomViewModel::class.java)
    }

    private val eventLogger = PlayerSpec.getDispatcher()

    /**
     * Routes finish events from the message bus into finish(). It is subscribed in start() and its
     * disposable is dropped in destroy().
     */
    private val finishBus = PlayerFinishSubscriber(::finish)

    /**
     * Whether the main video plays, from its Play and Pause statuses.
     */
    private var videoPlaying = false

    companion object


    /**
     * Must run once before play data arrives. It assigns curVideoController, wires every listener
     * and starts the one-second service loop.
     */
    fun start() {
        // Each supported component type's service gets onCreate here and onDestroy in destroy(),
        // so the two loops stay paired.
        for (type in getSupportedTypes()) {
            type.getService()?.onCreate(activity)
        }
        BusMsgBus.subscribe(finishBus)

        dispatcherVM.setBusinessScene(scene)
        // Starts the self-rescheduling one-second loop. It sends nothing until the first playData
        // is accepted.
        scheduleDelayedCheck()

        SoundPlayer.prepare()
        SoundPlayer.load(container.context, viewModel.viewModelScope, defaultSounds())

        val controller = VideoWidgetFactory.create(container.context)
        controller.attachToContainer(container)
        val layoutId = R.layout.lessonplayer_layout_lesson
        LayoutInflater.from(container.context)
            .inflate(layoutId, container)
        // The elements' views find their coroutine scope up the view tree (the QA feedback's sticker,
        // the answer picture's timeout); this build's AppCompat sets no owner on the tree.
        ViewTreeLifecycleOwner.set(container.findViewById(R.id.lesson_elementView), activity)

        container.findViewById<FrameLayout>(R.id.lesson_transitionView)
            .findViewById<LottieAnimationView>(R.id.lesson_transitionView_lottie)
            .apply {
                // Both branches set the image folder and its matching data file together, so the
                // Lottie frames always come from the same asset set.
                if (isAboveO()) {
                    imageAssetsFolder = "transition/images"
                    setAnimation("transition/data.json")
                } else {
                    imageAssetsFolder = "downgrade_transition/images"
                    setAnimation("downgrade_transition/data.json")
                }
            }


        viewModel.apply {
            init(dispatcherVM, aiWareId, roomId, teacherId, model)

            // On a seek, the segment carries the current play position as where playback left off.
            // The target offset is kept only for single-video elements, so a seek to 12000 ms
            // lands at 12000 for a video and at 0 for any other element.
            controller.setSeekToElementListener { last, elementData, position ->
                play(
                    PlaybackSegment(
                        last,
                        elementData,
                        curVideoController.getCurrentPlayPosition(),
                        if (elementData.isSingleVideo) position else 0L
                    )
                )
            }

            controller.setBreakPointReporter { data, timeMs -> data.notifyProgress(timeMs) }

            // The attached component is kept as transitionComponent so pauseInternal and
            // resumeInternal also pause and resume it during a repel pause.
            controller.setComponentListener(object : IVideoWidget.ComponentListener {
                override fun onComponentAttached(component: AbsComponent?, info: ComponentInfo?) {
                    transitionComponent = component
                    dispatcherVM.showMessage(component?.getChannelName())
                }
            })
            curVideoController = controller

            // Clears earlier observers on this activity, so a repeated start() does not feed every
            // play state into onPlayDataChanged twice.
            playDataLiveData.removeObservers(activity)

            playDataLiveData.observe(activity, Observer {
                onPlayDataChanged(it, controller, this)
            })

            // A status of 0 reports success with the time elapsed since this player was
            // constructed. Any other value is wrapped as an AiException carrying that code.
            loadStatusLiveData.observe(activity, Observer {
                if (it == 0) {
                    onEnterResult.invoke(
                        Result.success(RoomClock().apply {
                            // elapsed time since the player was created
                            timestamp = SystemClock.elapsedRealtime() - createdTime
                        })
                    )
                } else {
                    onEnterResult.invoke(
                        Result.failure(AiException(it))
                    )
                }
            })
        }

        // Clears the room-wide pause flag before registering with RepelManager, which may
        // immediately call onRepelPause and set it again.
        roomViewModel.setPlayerPause(false)
        // repel
        RepelManager.registerComponent(repelHandler)
    }


    /**
     * 这个是播放流程中的处理的入口。
     **/
    private fun onPlayDataChanged(
        playData: AiNodeState,
        controller: LessonVideoWidget,
        lessonVM: LessonVM
    ) {
        // Play data that arrives before the model is ready is dropped and not stored, so the
        // one-second loop keeps reporting the previous state.
        if (!lessonVM.mModel.isInitialized) {
            eventLogger.logAction("player.playStep1", JSONObject(
                mapOf(
                    "info" to "model not init"
                )
            ))
            return
        }

        this.playData = playData
        AiRoomLogger.logInfo("LessonPlayer", "receive new playData current = ${playData.target?.titleText}")

        // The source title becomes the serial node id, and the target title is set and logged.
        // Each falls back to an empty string when its node is absent.
        dispatcherVM.setSerialNodeId(playData.source?.titleText ?: "")
        dispatcherVM.setSerialNodeIdAndLog(playData.target?.titleText ?: "")

        // A missing target means the lesson has ended. Next node ids are cleared, and finish(End)
        // runs its scene-specific handling.
        if (playData.isTargetMissing) {
            // room end
            AiRoomLogger.logInfo("LessonPlayer", "lesson player end")
            eventLogger.logAction("player.playStep1", JSONObject(
                mapOf(
                    "info" to "playData isEnd"
                )
            ))
            dispatcherVM.setNextNodeIds(emptyList())
            onElementSwitch()
            finish(FinishReason.End)

        } else {
            // Collects the children's titles as the candidate next nodes. For example, children
            // titled X and Y give [X, Y]; no children give an empty list.
            val courseIdList = arrayListOf<String>().apply {
                if (this@LessonPlayer.playData!!.children.isNotEmpty()) {
                    this@LessonPlayer.playData!!.children.forEach {
                        this.add(it.titleText)
                    }
                }
            }
            dispatcherVM.setNextNodeIds(courseIdList)

            // Captured before switching because loadElement overwrites elementComponent. remove()
            // destroys this previous component, not the new one.
            val last = elementComponent
            // For a non-video target this runs inside replace right after the new element loads.
            // For a new video source it runs on RenderStart when the target is not the first
            // screen, so the old element stays visible until the video renders.
            val remove = {
                //上一个组件的结束操作。
                last?.destroy()
                val lastData = playData.source
                if (lastData != null && lastData.isSingleVideo) {
                    // Resumes the shared controller only when moving from a video element to a
                    // non-video one.
                    if (!playData.target!!.isSingleVideo && videoPlaying) {
                        controller.resume()
                    }
                }
                eventLogger.logAction("player.func.remove", JSONObject(
                    mapOf(
                        "last empty" to (last == null).toString(),
                        "lastPlayData empty" to (lastData == null).toString(),
                        "last isVideo" to lastData?.isSingleVideo.toString(),
                        "curVideo" to (!playData.target!!.isSingleVideo).toString()
                    )
                ))
            }
            // play element
            switchElement(
                playData = playData,
                replace = {
                    onElementSwitch()
                    val needAnimation = viewModel.switchAnim.value == true
                    eventLogger.logAction("player.func.replace.step1", JSONObject(
                        mapOf(
                            "anim" to needAnimation
                        )
                    ))
                    with(
                        if (dispatcherVM.getBusinessScene() != BusinessScene.HomeworkDone) needAnimation else false,
                        this::withAnimation
                    ) {
                        // replace can be called from a video status callback that fires after
                        // teardown, so it must not build a component on a destroyed player.
                        if (isDestroyed()) {
                            eventLogger.logAction("player.func.block", JSONObject(
                                mapOf(
                                    "info" to "return empty"
                                )
                            ))
                            return@with
                        }
                        // The previous element is paused before the new one loads so both never
                        // play at once. It is destroyed only later, in remove().
                        last?.pause()
                        loadElement(playData)
                        val curr = playData.target
                        if (curr != null && curr.videoId.isEmpty()) { //针对非视频组件停止播放。
                            remove()
                        }
                        // On the first screen the target itself has not been preloaded by an
                        // earlier step, so it is preloaded along with its children.
                        if (isFirstShow) {
                            preloadElements(listOf(playData.target!!))
                        }
                        eventLogger.logAction("player.func.block", JSONObject(
                            mapOf(
                                "firstShow" to isFirstShow,
                                "video empty" to (playData.target?.videoId?.isEmpty() == true)
                            )
                        ))
                        // Children are preloaded on every switch, since they are the nodes that
                        // may play next. isFirstShow then turns off target preloading for all
                        // later switches.
                        preloadElements(playData.children)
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
     * Does nothing after destroy(). activityFinish is invoked for every reason, but only
     * FinishReason.Activity goes on to tear the player down.
     */
    fun finish(reason: FinishReason) {
        if (destroyed) {
            return
        }
        // On End in a live scene, the element is destroyed and the looping bottom video takes
        // over. In homework scenes the element is only paused, so it stays on screen.
        if (reason == FinishReason.End) {
            currentElement = null
            when (dispatcherVM.getBusinessScene()) {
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
        } else if (playData?.target?.isSingleVideo == true) {
            dispatcherVM.setNoteId(curVideoController.getCurrentPlayPosition())
        }
        activityFinish.invoke(reason)
        if (reason == FinishReason.Activity) {
            destroy()
        }
    }


    /**
     * The flag is set first, so finish(), the timer and the replace block all return early if they
     * re-enter during teardown.
     */
    private fun destroy() {
        if (destroyed) {
            return
        }
        destroyed = true
        finishBus.disposable?.dispose()
        // Removing every callback stops the one-second service loop, because its pending post is
        // the only thing that reschedules it.
        mainHandler.removeCallbacksAndMessages(null)
        destroyElements()
        for (type in getSupportedTypes()) {
            type.getService()?.onDestroy()
        }
        // Throws if start() never assigned the controller. The holder video, by contrast, is
        // checked because it only exists after a live End.
        curVideoController.release()
        if (this::aiHolderVideo.isInitialized) {
            aiHolderVideo.release()
        }
        PreloadCache.clear()
        SoundPlayer.release()

        // repel
        RepelManager.unregisterComponent(repelHandler)
    }

    /**
     * 销毁当前元素组件
     */
    private fun destroyElements() {
        // Pauses before destroying so the component stops playback first. Both references are
        // cleared so pause and resume paths skip it afterwards.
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
        // The holder widget is created once, set to autoplay and loop, and reused by later calls.
        if (!this::aiHolderVideo.isInitialized) {
            aiHolderVideo = SimpleLessonVideoWidget(container.context)
            aiHolderVideo.attachToContainer(container)
            aiHolderVideo.setAutoPlay(true)
            aiHolderVideo.setLoop(true)
        }
        // Looks up the bottom material by its id. If it is missing or not a video material, no
        // data source is set.
        val bottomMaterialItem = model.getLessonDetail().aiware_materials.find { it.material_id == model.getLessonDetail().bottom_material_id }
        if (bottomMaterialItem != null && bottomMaterialItem.material_type == MaterialType.MaterialTypeVideo) {
            (aiHolderVideo as IVideoWidget).setDataSource(bottomMaterialItem.video_info.video_uri, VideoType.VideoWithNothing)
            aiHolderVideo.addListener(object : VideoStatusListener {
                // Play marks the holder as playing, and Pause or Complete marks it stopped.
                // pauseAiHolderVideo and resumeAiHolderVideo read that flag.
                override fun onStatusChanged(videoStatus: VideoStatus) {
                    if (videoStatus is Play) {
                        aiHolderVideoPlaying = true
                    } else if (videoStatus is Pause || videoStatus is Complete) {
                        aiHolderVideoPlaying = false
                    }
                    if (videoStatus is Error) {
                        AiRoomLogger.logError("LessonPlayer", "playAiHolderVideo  error", Throwable())
                        eventLogger.logAction("player.holderVideo", JSONObject(
                            mapOf(
                                "status" to "error",
                                "errCode" to videoStatus.code,
                                "errMsg" to videoStatus.errorMsg
                            )
                        ))
                    } else if (videoStatus is Prepared) {
                        eventLogger.logAction("player.holderVideo", JSONObject(
                            mapOf(
                                "status" to "prepared"
                            )
                        ))
                    } else if (videoStatus is Complete) {
                        eventLogger.logAction("player.holderVideo", JSONObject(
                            mapOf(
                                "status" to "complete"
                            )
                        ))
                    }
                }
            })
        }
    }

    /**
     * Acts only when the holder widget exists and its listener last reported Play.
     */
    private fun pauseAiHolderVideo() {
        if (this::aiHolderVideo.isInitialized && aiHolderVideoPlaying) {
            aiHolderVideo.resume()
        }
    }

    /**
     * Acts only when the holder widget exists and its listener does not currently report it as
     * playing.
     */
    private fun resumeAiHolderVideo() {
        if (this::aiHolderVideo.isInitialized && !aiHolderVideoPlaying) {
            aiHolderVideo.resumePlayback()
        }
    }

    /**
     * 每隔1秒向dispatcher同步一次服务参数。
     */
    private val repelHandler = RepelObserver(this)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Clearing pending callbacks first keeps a single loop alive even if this is called again.
     * Each tick calls updateServiceParams and then posts the next tick 1000 ms later until
     * destroyed is set.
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
            updateServiceParams()
            scheduleDelayedCheck()
        }, 1000L)
    }


    /**
     * 构造服务参数: the next node ids and the play progress, handed to the dispatcher.
     */
    private fun updateServiceParams() {
        // With no play data yet, nothing is sent. Once the lesson ends, no node ids are sent.
        val pd = playData ?: return
        if (pd.isTargetMissing) {
            dispatcherVM.setNextNodeIds(emptyList())
            return
        }
        dispatcherVM.setNextNodeIds(pd.children.map { it.titleText })
        val current = pd.target!!
        // Progress comes from the video and is null when the element is no video.
        dispatcherVM.setNoteId(if (current.isSingleVideo) curVideoController.getCurrentPlayPosition() else null)
    }

    //// 监控数据 /////////////////////////////////////////////////////////////////////////////////////////////////
    private var createdTime = SystemClock.elapsedRealtime()

    /**
     * Reports only while monitorParams is set. After releaseMonitor has reported success, later
     * errors are not reported.
     */
    private fun reportError(e: Throwable) {
        val params = this.monitorParams ?: return
        params.reportEnterAiRoomFailure(e)
    }

    /**
     * Reports success at most once, because monitorParams is nulled right after the first call.
     */
    private fun releaseMonitor() {
        val params = monitorParams ?: return
        params.reportEnterAiRoomSuccess()
        monitorParams = null
    }


    //// repel /////////////////////////////////////////////////////////////////////////////////////////////////
    private fun pausePlayback() {
        // Sets the room-wide pause flag before pausing, so other readers of the room view model
        // see the pause.
        roomViewModel.setPlayerPause(true)
        pauseInternal(PauseReason.Common)
    }

    private fun resumePlayback() {
        roomViewModel.setPlayerPause(false)
        resumeInternal(PauseReason.Common)
    }

    private fun isRepelPaused(): Boolean {
        return repelHandler.isPaused()
    }

    /**
     * Bridges RepelManager callbacks to this player. The paused flag keeps repeated pause or
     * resume calls from acting twice.
     */
    class RepelObserver(private val lessonPlayer: LessonPlayer) :
        RepelComponent {

        override fun getSelfType(): RepelType = RepelType.Video

        private var paused = false
        /**
         * Only the first pause in a row pauses playback. Later calls just keep the flag set.
         */
        override fun onRepelPause() {
            if (!paused) {
                AiRoomLogger.logInfo("LessonPlayer", "lessonPlayer pause")
                lessonPlayer.pausePlayback()
            }
            paused = true
        }

        /**
         * Only resumes when a pause was recorded. It then has the view model apply its play data
         * again after the components resume.
         */
        override fun onRepelResume() {
            if (paused) {
                AiRoomLogger.logInfo("LessonPlayer", "lessonPlayer Resume")
                lessonPlayer.resumePlayback()
                lessonPlayer.viewModel.applyPlayData()
            }
            paused = false
        }

        fun isPaused(): Boolean {
            return paused
        }

    }

    /**
     * The target of the most recent switchElement call. The Complete handler reads this field at
     * callback time, so it reports whichever element was switched to last.
     */
    private var lastElement: ComponentHolder? = null
    /**
     * Remembers whether the main video was playing at the last pause, so resumeInternal restarts
     * it only in that case.
     */
    private var wasVideoPlaying = false
    private lateinit var aiHolderVideo: SimpleLessonVideoWidget
    private var aiHolderVideoPlaying = false

    private var transitionComponent: AbsComponent? = null

    /**
     * Pauses the element, the transition component, the main video and the holder video together.
     * The video is paused only if its status listener last saw Play.
     */
    private fun pauseInternal(reason: PauseReason) {

        elementComponent?.pause()
        transitionComponent?.pause()

        if (videoPlaying) {
            wasVideoPlaying = true
            curVideoController.pause()
        } else {
            wasVideoPlaying = false
        }
        pauseAiHolderVideo()
    }

    /**
     * Mirrors pauseInternal. The video is played only if it was playing when paused, then the
     * components and the holder video resume.
     */
    private fun resumeInternal(reason: PauseReason) {

        if (wasVideoPlaying) {
            curVideoController.play()
        }
        elementComponent?.resume()
        transitionComponent?.resume()
        resumeAiHolderVideo()
    }



    /**
     * Decides how a target is shown. A video with the same title as the source only seeks. A new
     * video gets a fresh data source, and replace and remove are driven by its status callbacks. A
     * non-video target calls replace at once.
     */
    private fun switchElement(
        playData: AiNodeState,
        replace: () -> Unit,
        remove: () -> Unit
    ) {
        lastElement = playData.target!!
        val cur = playData.target!!
        // The first screen has no source element.
        val isStart = playData.isSourceMissing
        // endTime is where playback of the target starts. It is the seek position in the
        // same-video case and the start time of a new data source.
        val progress = playData.endTime
        if (cur.videoId.isNotEmpty()) {
            // Same title means the same video continues, for example after a seek. No component
            // switch happens, so neither replace nor remove runs.
            if (cur.titleText == playData.source?.titleText) {

                eventLogger.logAction("player.playStep1", JSONObject(
                    mapOf(
                        "info" to "videoType: cur == last",
                        "progress" to progress.toString()
                    )
                ))

                curVideoController.seekTo(progress)
                curVideoController.resumePlayback()
                currentElement = playData.target
            } else {

                eventLogger.logAction("player.playStep1", JSONObject(
                    mapOf(
                        "info" to "videoType: cur setDataSource",
                        "progress" to progress.toString()
                    )
                ))

                // Both !! calls throw a NullPointerException if the element lacks video info or
                // its model fails to parse.
                curVideoController.setDataSource(
                    LessonVideoDataSource(
                        videoId = cur.videoId,
                        videoModel = VideoModelParser.parse(cur.videoData.videoInfo!!.videoModel)!!,
                        elementData = cur,
                        startPlayTime = progress,
                        titleInfo = cur.titleInfo
                    )
                )
                // Applies the room's chosen speed to the new source, falling back to normal speed
                // 1.0 when none is set.
                val speed = roomViewModel.playbackSpeed.value ?: 1.0F
                curVideoController.setVideoSpeed(speed)
                // Binds the element's parallel components to the video.
                curVideoController.bindComponents(cur, cur.parallelComponentDatas)

                // Replaces any earlier listener, so only the current data source drives
                // videoPlaying, replace and remove.
                curVideoController.setVideoStatusListener { _, videoStatus ->
                    if (videoStatus is Play) {
                        videoPlaying = true
                    } else if (videoStatus is Pause || videoStatus is Complete) {
                        videoPlaying = false
                    }
                    if (videoStatus is Prepared) {
                        AiRoomLogger.logInfo("LessonPlayer", "video status Prepared")
                        // On the first screen, Prepared only starts playback and replace waits for
                        // RenderStart. Later, replace runs on Prepared and remove waits for
                        // RenderStart.
                        if (isStart) {

                            eventLogger.logAction("player.status.Prepared", JSONObject(
                                mapOf(
                                    "info" to "playData.isStart"
                                )
                            ))

                            curVideoController.play()
                        } else {
                            eventLogger.logAction("player.status.Prepared", JSONObject(
                                mapOf(
                                    "info" to "playData.isNotStart, invoke replace"
                                )
                            ))
                            replace()
                        }
                    } else if (videoStatus is RenderStart) {
                        AiRoomLogger.logInfo("LessonPlayer", "video status RenderStart")

                        eventLogger.logAction("player.status.RenderStart", JSONObject(
                            mapOf(
                                "info" to "videoRenderStart",
                                "isPause" to (isRepelPaused() && videoPlaying),
                                "isStart" to isStart
                            )
                        ))

                        // If a repel pause is active when frames start, the video is stopped and
                        // marked so resumeInternal restarts it.
                        if (isRepelPaused() && videoPlaying) {
                            wasVideoPlaying = true
                            curVideoController.pause()
                        }
                        if (isStart) {//// 首屏
                            replace()
                        } else {
                            //// 中途恢复视频
                            remove()
                        }
                    } else if (videoStatus is Complete) {
                        AiRoomLogger.logInfo("LessonPlayer", "video status Complete")
                        // videoComplete
                        viewModel.updatePlayParam(lastElement, null)
                    } else if (videoStatus is Error) {
                        // Only errors that arrive before the video was prepared are reported as
                        // entry failures.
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
            curVideoController.setPlayerCallback(
                object : VideoProgressListener {
                    // Installed for both video branches, replacing any earlier callback, so every
                    // progress tick updates the note id.
                    override fun onProgress(progress: Long) {
                        // 视频进度更新事件
                        dispatcherVM.setNoteId(progress)
                    }
                })
        } else {

            eventLogger.logAction("player.playStep1", JSONObject(
                mapOf(
                    "info" to "nonVideoType, invoke replace"
                )
            ))
            // Non-video targets do not wait for any video event.
            replace()
        }
    }

    /**
     * True until the first replace block finishes. Only that first switch also preloads the target
     * itself.
     */
    private var isFirstShow = true

    /**
     * 加载元素。
     */
    private fun loadElement(playData: AiNodeState) {
        // For a video, loading only starts playback, and the first screen counts as a successful
        // entry at once. A non-video element gets a new component created in the element view.
        currentElement = playData.target
        val cur = currentElement!!
        if (cur.videoId.isNotEmpty()) {
            //开视频流程
            curVideoController.play()
            if (playData.isSourceMissing) {
                releaseMonitor()
            }
        } else {
            // Captured here so the callbacks, which may fire later, still know whether this was
            // the first screen.
            val firstScreen = playData.isSourceMissing
            val listener = object : ResultCallback {
                override fun onSuccess() {
                    if (firstScreen) {
                        releaseMonitor()
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (firstScreen) {
                        reportError(throwable)
                    }
                }
            }
            // The component ends with the child it chose, or none; the lesson goes on from there.
            val component =
                DelegatingComponent(
                    dispatcherVM,
                    cur,
                    null,
                    object : Finishable {
                        // When the component ends, the view model receives this element and the
                        // given reason.
                        override fun finish(reason: String?) {
                            viewModel.updatePlayParam(cur, reason)
                        }
                    },
                    listener
                ).newComponent()!!
            elementComponent = component

            // Question-explain components are given the node's end time before their view is
            // created.
            if (component is IQuestionExplain) {
                component.explain(false, playData.endTime)
            }

            component.create(container.findViewById<FrameLayout>(R.id.lesson_elementView))

            component.resume()
        }

        // A component loaded during a repel pause is paused right away, so it does not run until
        // onRepelResume.
        if (isRepelPaused()) {
            pauseInternal(PauseReason.Common)
        }
    }

    /**
     * 预加载元素资源。
     */
    private fun preloadElements(list: List<ComponentHolder>?) {
        // Titles are deduplicated across the list and all parallel components, so each service
        // preload runs once per title. For a list [A as video, B with parallel A], B is preloaded
        // and the second A is skipped. A null list does nothing.
        val foot = HashSet<String>()
        val video = HashSet<String>()
        list?.forEach {
            val data = it
            val key = data.titleText
            if (foot.add(key)) {
                if (data.isSingleVideo) {
                    video.add(data.videoId)
                } else {
                    // The returned callback is invoked right after the preload call returns.
                    val result = data.componentType.getService()
                        ?.preload(container.context, data.componentView)
                    result?.labels?.let { urls -> video.addAll(urls) }
                    result?.callback?.invoke()
                }
                data.parallelComponentDatas.forEach { sub ->
                    if (foot.add(sub.titleText)) {
                        val result = sub.componentType.getService()
                            ?.preload(container.context, sub.componentView)
                        result?.labels?.let { urls -> video.addAll(urls) }
                        result?.callback?.invoke()
                    }
                }
            }
        }
    }

}
