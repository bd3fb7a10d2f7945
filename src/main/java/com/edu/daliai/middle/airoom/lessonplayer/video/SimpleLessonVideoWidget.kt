/*
 * Wraps a SimpleVideoView in a FrameLayout that plays one lesson video at a time, drives timed
 * parallel components from the playback position, reports resume points and play metrics, and
 * shows loading and error overlays. A load goes through loadVideoWithCallback, which takes the
 * VideoModel from PreloadCache and hands it to setupPlayer. setupPlayer wipes the player's
 * listeners, registers its own status listener and two progress listeners, marks the player ready,
 * then forwards any listeners queued before that. Status events set needsPlay, which play, seekTo
 * and resume check to decide whether to rewind or start. Loading and error share one
 * LessonNoDataView, with delayed callbacks on handlers that hideLoadingAnim and releaseResources
 * cancel.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.edu.pony.video.BufferingEnd
import com.bytedance.edu.pony.video.BufferingStart
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Error
import com.bytedance.edu.pony.video.LoadState
import com.bytedance.edu.pony.video.Pause
import com.bytedance.edu.pony.video.Play
import com.bytedance.edu.pony.video.Progress
import com.bytedance.edu.pony.video.RenderStart
import com.bytedance.edu.pony.video.SeekComplete
import com.bytedance.edu.pony.video.SimpleVideoView
import com.bytedance.edu.pony.video.Stop
import com.bytedance.edu.pony.video.VideoProgressListener
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.clearVideoProgressListener
import com.bytedance.edu.pony.video.clearVideoStateListener
import com.bytedance.edu.pony.video.getVideoDuration
import com.bytedance.edu.pony.video.getVideoPlayPosition
import com.bytedance.edu.pony.video.isPrepared
import com.bytedance.edu.pony.video.pause
import com.bytedance.edu.pony.video.play
import com.bytedance.edu.pony.video.registerVideoProgressListener
import com.bytedance.edu.pony.video.registerVideoStateListener
import com.bytedance.edu.pony.video.release
import com.bytedance.edu.pony.video.seekTo
import com.bytedance.edu.pony.video.setAutoPlay
import com.bytedance.edu.pony.video.setLoop
import com.bytedance.edu.pony.video.setSpeed
import com.bytedance.edu.pony.video.unregisterVideoProgressListener
import com.bytedance.edu.pony.video.unregisterVideoStateListener
import com.bytedance.edu.pony.video.updateVideoLayout
import com.bytedance.edu.pony.video.render.RenderParams
import com.bytedance.edu.pony.video.source.model.ModelVideoSource
import com.bytedance.edu.pony.video.utils.VideoPrefs
import com.bytedance.edu.pony.video.utils.VideoUtils
import com.bytedance.eai.monitor.MonitorActionLogger
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.PlayerSpec
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.core.video.PlaybackProgressListener
import com.edu.daliai.middle.airoom.core.video.VideoType
import com.edu.daliai.middle.airoom.core.widget.LessonNoDataView
import com.edu.daliai.middle.airoom.core.widget.NoDataType
import com.edu.daliai.middle.airoom.lessonplayer.R
import com.edu.daliai.middle.airoom.lessonplayer.video.preload.PreloadCache
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.edu.daliai.middle.common.tools.external.dp
import com.edu.daliai.middle.common.tools.view.findActivity
import com.edu.daliai.middle.common.tools.view.gone
import com.edu.daliai.middle.common.tools.view.setMargin
import com.edu.daliai.middle.common.tools.view.visible
import com.ss.ttvideoengine.model.VideoModel
import kotlinx.android.extensions.LayoutContainer
import kotlin.LazyThreadSafetyMode
import kotlin.Pair
import kotlin.math.max

open class SimpleLessonVideoWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleAttr), IVideoWidget, LayoutContainer {
    companion object {
        /**
         * Held in the companion, so the flag is shared by every instance in the process; each
         * first rendered frame sets it back to true.
         */
        private var sRenderReady = true
        /**
         * Cleared only in resume, and only when checkVideoReady returns true.
         */
        private var sResumePending = false

        fun setRenderReady(ready: Boolean) {
            sRenderReady = ready
        }
    }

    /**
     * Main-looper handler handed out by getComponentsHandler; nothing in this class posts to it
     * itself.
     */
    private val mParallelComponentsHandler = Handler(Looper.getMainLooper())
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the widget must
     * be created on a thread with a Looper; RenderStart and releaseResources clear all its
     * callbacks.
     */
    private val mainHandler = Handler()
    /**
     * Carries only the 200 ms delayed loading overlay posted on BufferingStart; hideLoadingAnim
     * clears it, which cancels that overlay if buffering ends first.
     */
    private val errorHandler = Handler()
    /**
     * Empty until the first load; prepare reloads whatever id is stored here.
     */
    private var mVideoId: String = ""
    private var videoType = VideoType.VideoWithNothing
    private var doubleClickEnabled = true
    private var quicklySeekEnabled = true
    private var controllerEnabled = true
    private val displayHelper: AimRoomLogger = PlayerSpec.getDispatcher()
    /**
     * Created on first use, not at construction, so isSeeking and getElementMap are read once at
     * that moment from the subclass; with LazyThreadSafetyMode.NONE that first access must not
     * race across threads. The callback pauses the 10 s resume-point reports while a component is
     * shown and resumes them when it is hidden.
     */
    private val mParallelComponentsController by lazy(LazyThreadSafetyMode.NONE) {
        VideoParallelComponentsController(this, isSeeking(), getElementMap()) { _: ComponentInfo, shown: Boolean ->
            if (shown) {
                isProgressSuppressed = true
                val position = videoPlayer.getVideoPlayPosition()
                // On show, the current position is reported rewound by 10 s and clamped at zero:
                // position 25000 reports 15000, position 4000 reports 0; a negative position
                // reports nothing.
                if (position >= 0L) {
                    breakPointReporter?.onProgress(max(position - 10000, 0L))
                }
            } else {
                isProgressSuppressed = false
            }
        }
    }
    private var openMapBlock: () -> Unit = {}
    private lateinit var lessonModel: LessonRoomViewModel
    /**
     * These lazy lookups only work after the inflate in init has added the layout to this view.
     */
    private val videoPlayer: SimpleVideoView by lazy { findViewById<SimpleVideoView>(R.id.videoPlayer) }
    private val testSkipButton: View by lazy { findViewById<View>(R.id.testSkipButton) }
    private val topRightContainerView: ViewGroup by lazy { findViewById<ViewGroup>(R.id.topRightContainer) }
    private val lessonErrorView: LessonNoDataView by lazy { findViewById<LessonNoDataView>(R.id.lessonErrorView) }

    /**
     * Requires the context to resolve to an activity that is both a ViewModelStoreOwner and a
     * ComponentActivity, or the !! and casts throw. The LessonRoomViewModel is activity-scoped, so
     * its playbackSpeed is shared with other views of that activity, and the observer lives as
     * long as the activity.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.lessonplayer_layout_lesson_video_widget, this)
        // 测试用：跳到视频结尾前300毫秒
        testSkipButton.setOnClickListener {
            videoPlayer.getVideoDuration()
            videoPlayer.seekTo(videoPlayer.getVideoDuration() - 300)
        }
        // Visible only when both the local-build check and the slice-skip switch return true; a
        // missing service counts as false.
        testSkipButton.visibility =
            if (ServiceLocator.getService<AppInfoProvider>()?.isLocal() == true &&
                ServiceLocator.getService<SpProjectInfoProvider>()?.isSliceSkipOpen() == true
            ) View.VISIBLE else View.GONE
        videoPlayer.setVideoTag("AILesson")
        if (ServiceLocator.getService<AppInfoProvider>()?.isLocal() == true) {
            VideoPrefs.getPreferences().edit().putBoolean("key_is_show_video_log", true)
        }

        lessonModel = ViewModelProvider(findActivity()!! as ViewModelStoreOwner).get(
            LessonRoomViewModel::class.java
        )
        lessonModel.playbackSpeed.observe(findActivity()!! as ComponentActivity, Observer {
            setVideoSpeed(it)
        })
    }

    private var container: ViewGroup? = null
    private var animator: ValueAnimator? = null
    private var titleInfo: IVideoWidget.TitleInfo? = null
    private var isDisplaying = false
    private var isRead = false
    private var videoModel: VideoModel? = null
    private var isEnded = false

    fun getComponentsHandler(): Handler {
        return mParallelComponentsHandler
    }

    internal fun setSlidingProgressBar(sliding: Boolean) {
        isSliding = sliding
    }

    /**
     * Subclasses supply the component map; it is read once when the parallel components controller
     * is first created, so later calls do not reach the controller.
     */
    open fun getElementMap(): Map<String, ComponentHolder> = mapOf()

    override val containerView: View
        get() = this

    open fun getTopRightContainer(): ViewGroup {
        return topRightContainerView
    }


    override fun setIsReadVideo(isReadVideo: Boolean) {
        isRead = isReadVideo
    }

    /**
     * 设置打开地图回调
     */
    open fun setOpenMapBlock(openMapBlock: () -> Unit) {
        this.openMapBlock = openMapBlock
    }

    open val videoId: String
        get() = mVideoId
    private var isFirstFrameShown = false
    private var isReleased = false

    /**
     * Gives the render view's on-screen visible rect, or an empty Rect when there is no render
     * view or it is not visible; RenderStart guards against that with its width and height check.
     */
    override fun getVideoDisplayRect(): Rect {
        val renderRect = Rect()
        val render = videoPlayer.renderView
        render?.getGlobalVisibleRect(renderRect)
        return renderRect
    }

    /**
     * Adds this widget full-size to the given container and keeps the host activity; the cast
     * throws if the view does not sit in a ComponentActivity.
     */
    override fun attachToContainer(container: ViewGroup) {
        this.container = container
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activity = findActivity() as ComponentActivity
        setBackgroundColor(resources.getColor(android.R.color.black))
        prepareLayout()
    }

    private fun resetState() {

    }

    private fun prepareLayout() {

    }

    open fun setAutoPlay(autoPlay: Boolean) {
        videoPlayer.setAutoPlay(autoPlay)
    }

    fun setLoop(loop: Boolean) {
        videoPlayer.setLoop(loop)
    }

    /**
     * Goes through loadVideoWithCallback with no callback, which releases the parallel components
     * controller and drops the queued listeners after the new player setup.
     */
    override fun setDataSource(
        videoId: String,
        videoType: VideoType,
        titleInfo: IVideoWidget.TitleInfo
    ) {
        loadVideoWithCallback(videoId, videoType, titleInfo, null)
    }

    /**
     * Resets per-video flags, stamps loadStartTime for the first-frame metric and calls
     * setupPlayer synchronously, so isPlayerReady is false only during this call. The id must
     * already have a VideoModel in PreloadCache, or the !! throws. With a callback, it runs and
     * the controller and queues are kept; without one, the controller is released and both queues
     * are cleared, after setupPlayer has already forwarded them.
     */
    fun loadVideoWithCallback(
        videoId: String,
        videoType: VideoType,
        titleInfo: IVideoWidget.TitleInfo,
        callback: (() -> Unit)?
    ) {
        isPlayerReady = false
        isDisplaying = false
        isEnded = false
        isFirstFrameShown = false
        loadStartTime = SystemClock.elapsedRealtime()
        mVideoId = videoId
        this.videoModel = PreloadCache.getVideoModel(mVideoId)
        this.videoType = videoType
        this.titleInfo = titleInfo
        mVideoId = videoId
        isVideoReady = false
        setupPlayer(PreloadCache.getVideoModel(mVideoId)!!)
        resetState()

        if (videoType == VideoType.VideoWithTitleAndBottomWidget) {
            applyTitleInfo(titleInfo)
        }

        isSeeking()

        if (videoType != VideoType.VideoWithNothing) {
            if (videoType == VideoType.VideoWithBottomWidget) {

            }
        }

        if (callback != null) {
            callback()
        } else {
            getParallelComponentsController().release()
            pendingProgressListeners.clear()
            pendingListeners.clear()
        }
    }

    private fun applyTitleInfo(titleInfo: IVideoWidget.TitleInfo) {

    }

    override fun setPositionListener(breakPointReporter: PlaybackProgressListener) {
        this.breakPointReporter = breakPointReporter
    }

    /**
     * Delegates to isSeeking, which returns false in this class; a subclass override changes when
     * resume clears sResumePending.
     */
    private fun checkVideoReady(): Boolean {
        return isSeeking()
    }

    private var isSliding = false
    private var isVideoReady = false

    /**
     * The player's own state and progress listeners are cleared before registering, so each call
     * starts from just this widget's listeners plus the queued ones. getStartPlayTime sets where
     * the source starts, 0 ms unless overridden, and needsPlay is cleared so the next play does
     * not rewind.
     */
    open fun setupPlayer(videoModel: VideoModel) {
        videoPlayer.apply {
            setReuseRenderView(true)
            setVideoDataSource(ModelVideoSource(videoModel, null, getStartPlayTime()))
            needsPlay = false
            VideoIdTracker.markStarted(mVideoId)
            clearVideoStateListener()
            clearVideoProgressListener()
            // Sizes the render layout from the model's own video width and height.
            updateVideoLayout(
                RenderParams().setVideoSize(
                    RenderParams.VideoSize(
                        VideoUtils.getVideoWidth(videoModel),
                        VideoUtils.getVideoHeight(videoModel)
                    )
                )
            )

            registerVideoStateListener(object : VideoStatusListener {
                override fun onStatusChanged(videoStatus: VideoStatus) {
                    when (videoStatus) {
                        is RenderStart -> {
                            // Milliseconds from loadStartTime to the first rendered frame on the
                            // elapsedRealtime clock; once above zero it also stops
                            // reportPlayStatus from sending anything, and no code here resets it.
                            firstFrameDuration = SystemClock.elapsedRealtime() - loadStartTime
                            setSlidingProgressBar(false)
                            // Drops every pending mainHandler callback now that a frame is on
                            // screen.
                            mainHandler.removeCallbacksAndMessages(null)
                            hideLoadingAnim()
                            hideErrorView()

                            // Posted so the render rect is measured after layout. The drawn video
                            // width is the player height times the render aspect ratio, and the
                            // top-right container is pushed in by half the side bar plus 20 dp.
                            // Example: player 1920x1080 and render rect 1440x1080 give
                            // 1080*1440/1080 = 1440, so the margin is 20 dp + (1920-1440)/2 = 240
                            // px; a wider render gives a negative gap, clamped to 0. Integer
                            // division truncates.
                            post {
                                val renderRect = getVideoDisplayRect()
                                if (renderRect.width() > 0 && renderRect.height() > 0) {
                                    val actualViewWidth =
                                        this@apply.height * renderRect.width() / renderRect.height()
                                    getTopRightContainer().setMargin(right = 20f.dp.toInt() + max((this@apply.width - actualViewWidth) / 2, 0))
                                }
                            }
                            setRenderReady(true)
                            reportFirstFrame()
                        }
                        is SeekComplete -> {
                            postDelayed({
                                setSlidingProgressBar(false)
                            }, 100)
                        }
                        is Play -> {
                            // Playing clears the rewind flag and re-enables the parallel
                            // components controller.
                            needsPlay = false
                            getParallelComponentsController().disabled = false
                            hideLoadingAnim()
                        }
                        is Pause -> Unit
                        is Complete, is Stop -> {
                            // After completion or stop, play rewinds to 0 first, seekTo starts
                            // playback before seeking, and resume does not play.
                            needsPlay = true
                            hideLoadingAnim()
                        }
                        is BufferingStart -> {
                            // Delayed 200 ms so short stalls show no overlay: if BufferingEnd
                            // arrives at 150 ms, hideLoadingAnim clears errorHandler and the
                            // overlay never appears.
                            errorHandler.postDelayed({
                                showLoadingAnim()
                            }, 200)
                        }
                        is BufferingEnd -> {
                            hideLoadingAnim()
                        }
                        is Error -> {
                            LessonVideoLog.logMessage("video error!!! \n\tisException: ${videoStatus.isException} code: ${videoStatus.code} msg: ${videoStatus.errorMsg}")
                            // While isSeeking is true, an error on an unprepared video is dropped
                            // with no overlay or report; this class's isSeeking returns false, so
                            // here the branch is not taken.
                            if (isSeeking() && !videoStatus.isVideoPrepared) {
                                return
                            }
                            showErrorView(NoDataType.NETOFFLINE)
                            reportPlayStatus("play_error")
                        }
                        is LoadState -> {
                            LessonVideoLog.logMessage("video load state: ${LessonVideoLog.describeState(videoStatus.state)}")
                            // 加载出错
                            if (videoStatus.state == 3) {
                                // Network availability splits the failure: no network shows the
                                // missing-network state and reports load_error, otherwise the
                                // offline state with network_error.
                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    showErrorView(NoDataType.NET_MISSING)
                                    reportPlayStatus("load_error")
                                } else {
                                    showErrorView(NoDataType.NETOFFLINE)
                                    reportPlayStatus("network_error")
                                }
                            }
                        }
                        is Progress -> {
                            VideoIdTracker.markFinished(mVideoId)
                        }
                    }
                    (displayHelper as MonitorActionLogger).logAction(
                        "player.status.change.${videoStatus}"
                    )
                    // Runs after the branch above, so a Stop both sets needsPlay and stops the
                    // controller's current component.
                    if (videoStatus is Stop) {
                        getParallelComponentsController().stopCurrent()
                    }
                }
            })
            // Reports the position every 10 s as a resume point, unless a parallel component is
            // showing or the widget has been released; isReleased is never reset, so after release
            // nothing is reported even if the video is reloaded.
            registerVideoProgressListener(10 * 1000L, object : VideoProgressListener {
                override fun onProgress(position: Long) {
                    if (!isProgressSuppressed && !isReleased) {
                        breakPointReporter?.onProgress(position)
                    }
                }
            })

            // 再注册一个100毫秒的，处理组件逻辑
            registerVideoProgressListener(100L, object : VideoProgressListener {
                override fun onProgress(position: Long) {
                    // Once releaseResources has run, the controller gets no more positions.
                    if (isReleased) return

                    getParallelComponentsController().onProgressUpdate(position)
                }
            })

            // 播放器已创建完毕
            isPlayerReady = true
            // 转发事件监听
            if (pendingListeners.isNotEmpty()) {
                // Queued status listeners are registered only now, after the clear above; the list
                // is not emptied here, so a later setupPlayer registers them again unless
                // loadVideoWithCallback has cleared it.
                pendingListeners.forEach {
                    registerVideoStateListener(it)
                }
            }
            // 转发播放进度监听
            if (pendingProgressListeners.isNotEmpty()) {
                // Each queued pair is registered with its own interval in ms.
                pendingProgressListeners.forEach {
                    registerVideoProgressListener(it.first, it.second)
                }
            }
            hideLoadingAnim()
            hideErrorView()
        }

    }

    private var firstFrameDuration = 0L

    private var loadStartTime: Long = 0L

    /**
     * Sends the success event with the first-frame time as a double metric.
     */
    private fun reportFirstFrame() {
        val params = hashMapOf("first_frame_duration" to firstFrameDuration.toDouble())
        LessonTracker.trackEvent(
            "video",
            "play",
            hashMapOf("play_status" to "success"),
            params
        )
    }

    /**
     * Failure statuses are sent only while no first frame has been timed on this instance.
     */
    private fun reportPlayStatus(status: String) {
        if (firstFrameDuration > 0) {
            return
        }
        LessonTracker.trackEvent("video", "play", hashMapOf("play_status" to status), null)
    }

    // 播放器就绪前暂存的监听器
    private var isPlayerReady = false
    /**
     * Hold listeners passed in while isPlayerReady is false, for setupPlayer to register; each
     * progress pair stores the interval in ms with its listener.
     */
    private val pendingListeners = ArrayList<VideoStatusListener>()
    private val pendingProgressListeners = ArrayList<Pair<Long, VideoProgressListener>>()
    /**
     * Before the player is ready the listener is queued; after, it goes straight to the player,
     * where the next setupPlayer clear removes it.
     */
    override fun addListener(listener: VideoStatusListener) {
        if (!isPlayerReady) {
            pendingListeners.add(listener)
        } else {
            videoPlayer.registerVideoStateListener(listener)
        }
    }

    /**
     * Uses the same readiness test as addListener: removes from the queue or unregisters from the
     * player.
     */
    override fun removeListener(listener: VideoStatusListener) {
        if (!isPlayerReady) {
            pendingListeners.remove(listener)
        } else {
            videoPlayer.unregisterVideoStateListener(listener)
        }
    }

    /**
     * Registers a progress listener at the given interval in ms, queued until the player is ready;
     * no seek happens here.
     */
    override fun seekTo(interval: Long, listener: VideoProgressListener) {
        if (!isPlayerReady) {
            pendingProgressListeners.add(Pair(interval, listener))
        } else {
            videoPlayer.registerVideoProgressListener(interval, listener)
        }
    }

    /**
     * Removes a progress listener: the first queued pair holding it while the player is not ready,
     * otherwise unregisters it from the player.
     */
    override fun setPlayerCallback(listener: VideoProgressListener) {
        if (!isPlayerReady) {
            val existListener = pendingProgressListeners.firstOrNull { it.second == listener }
            if (existListener != null) {
                pendingProgressListeners.remove(existListener)
            }
            return
        }
        videoPlayer.unregisterVideoProgressListener(listener)
    }

    private var activity: ComponentActivity? = null

    /**
     * When it fires, playback is marked ended and releaseResources runs, which returns at once if
     * it already ran.
     */
    private val onActivityDestroyObserver: Observer<Unit> by lazy {
        Observer<Unit> {
            isPlaybackEnded = true
            releaseResources()
        }
    }

    private var isLoading = false
    /**
     * Main-looper handler for the one-second loading timeout loop.
     */
    private var timeoutHandler: Handler = Handler(Looper.getMainLooper())

    override fun isPrepared(): Boolean {
        return videoPlayer.isPrepared()
    }

    /**
     * Reloads the stored id and type, falling back to an empty TitleInfo; the non-null empty
     * callback keeps the controller and queued listeners. The error view's refresh action calls
     * this.
     */
    override fun prepare() {
        loadVideoWithCallback(mVideoId, videoType, titleInfo ?: IVideoWidget.TitleInfo(), {})
    }

    override fun setVideoControllerWidgetEnable(enabled: Boolean) {
        controllerEnabled = enabled
    }

    override fun setControlsEnabled(noWidget: Boolean, verticalWidget: Boolean) {

    }

    override fun setDoubleClickEnable(enable: Boolean) {

    }

    override fun setQuicklySeekEnable(enable: Boolean) {

    }

    /**
     * True after Complete or Stop, false after Play or a new setupPlayer; play, seekTo and resume
     * branch on it.
     */
    private var needsPlay = false

    /**
     * After the video ended, playback starts before the seek so the new position plays; otherwise
     * only the position moves.
     */
    override fun seekTo(ms: Long) {
        if (needsPlay) {
            videoPlayer.play()
        }
        videoPlayer.seekTo(ms)
    }

    /**
     * Plays unless the video has ended, so a finished video stays finished here.
     */
    override fun resume() {
        if (!needsPlay) {
            videoPlayer.play()
        }
        if (checkVideoReady()) {
            sResumePending = false
        }
    }

    /**
     * Rewinds to 0 first if the video ended. needsPlay is cleared 100 ms later on the player view,
     * and the Play status clears it as well.
     */
    override fun play() {
        if (needsPlay) {
            videoPlayer.seekTo(0L)
        }
        videoPlayer.play()
        videoPlayer.postDelayed({
            needsPlay = false
        }, 100)
    }

    /**
     * Calls play only when the player reports not prepared; a prepared player is left as is.
     */
    fun resumePlayback() {
        val view = videoPlayer
        if (view != null && !view.isPrepared()) {
            view.play()
        }
    }

    override fun pause() {
        videoPlayer.pause()
    }

    override fun release() {
        videoPlayer.release()
    }

    /**
     * Also driven by the activity's playbackSpeed LiveData observed in init.
     */
    override fun setVideoSpeed(speed: Float) {
        videoPlayer.setSpeed(speed)
    }

    open fun getVideoDuration(): Long {
        return videoPlayer.getVideoDuration()
    }

    override fun getCurrentPlayPosition(): Long {
        return videoPlayer.getVideoPlayPosition()
    }

    override fun isSeeking(): Boolean {
        return false
    }

    open fun getStartPlayTime(): Long {
        return 0
    }

    /**
     * Uses lessonErrorView in its no-data state as the loading overlay and starts the timeout
     * loop.
     */
    private fun showLoadingAnim() {
        AiRoomLogger.logInfo("SimpleLessonVideoWidget", "showVideoLoadingAnim")
        isLoading = true
        lessonErrorView?.let {
            it.visible()
            it.showNoData()
        }
        scheduleLoadTimeout()
    }

    /**
     * While isLoading stays true, this fires LessonTracker.onEvent every 1000 ms and reschedules
     * itself; earlier callbacks are removed first, so at most one is pending, and hideLoadingAnim
     * ends the loop.
     */
    private fun scheduleLoadTimeout() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.postDelayed({
            if (isLoading) {
                LessonTracker.onEvent("")
                scheduleLoadTimeout()
            }
        }, 1000)
    }

    /**
     * Shows lessonErrorView in its error state with a refresh action that reloads through prepare.
     */
    fun showErrorView(errorType: NoDataType) {
        AiRoomLogger.logInfo("SimpleLessonVideoWidget", "showErrorView")
        lessonErrorView?.let {
            it.visible()
            it.showRefresh(
                block = { prepare() }
            )
            it.showError()
        }
    }

    fun hideErrorView() {
        AiRoomLogger.logInfo("SimpleLessonVideoWidget", "hideErrorView")
        lessonErrorView?.visibility = View.GONE
    }

    /**
     * Clears isLoading and both delayed handlers before hiding the shared view, so neither a
     * pending buffering overlay nor the timeout can show it again; since the view is shared, an
     * error state is hidden too.
     */
    private fun hideLoadingAnim() {
        AiRoomLogger.logInfo("SimpleLessonVideoWidget", "hideVideoLoadingAnim")
        isLoading = false
        errorHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.removeCallbacksAndMessages(null)
        lessonErrorView.gone()
    }

    private var isPlaybackEnded = false
    private var isProgressSuppressed = false

    /**
     * An empty list leaves whatever components the controller already holds.
     */
    override fun bindComponents(
        mainElementData: ComponentHolder,
        parallelComponents: List<ComponentInfo>
    ) {
        if (parallelComponents.isEmpty()) return
        getParallelComponentsController().setComponents(mainElementData, parallelComponents)
    }

    override fun reset() {
        getParallelComponentsController().resetPlayed()
    }

    override fun setComponentListener(listener: IVideoWidget.ComponentListener) {
        getParallelComponentsController().setListener(listener)
    }

    /**
     * Leaving the window releases the controller and overlays but not the player itself, which
     * release handles.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    /**
     * Guarded by isReleased so calls from detach and the destroy observer take effect once; stops
     * the controller, any animator, mainHandler callbacks and the loading loop.
     */
    private fun releaseResources() {
        if (isReleased) return

        isReleased = true
        getParallelComponentsController().release()
        animator?.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        hideLoadingAnim()
    }

    /**
     * Receives resume-point positions in ms; null until setPositionListener, and reports are
     * skipped while it is null.
     */
    private var breakPointReporter: PlaybackProgressListener? = null

    /**
     * The first call here creates the lazy controller.
     */
    fun getParallelComponentsController(): VideoParallelComponentsController {
        return mParallelComponentsController
    }

}
