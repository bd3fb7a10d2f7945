/*
 * Wraps a VideoPlayerController built from a VideoConfig's factories and adds audio focus, status
 * fan-out and interval-based progress callbacks on top of it. Status events from the controller
 * are moved to the main thread and sent to a copy of the listener list. The first entry in that
 * list is an internal listener, re-added on every reset, that starts the per-interval
 * ProgressTicker objects on Play or SeekComplete and stops them on pause, stop, completion, error,
 * idle or release. dispatchProgress posts to the main thread and reaches only the listeners
 * registered under the interval it is given. Playback calls pass straight through, with start and
 * pause2 also taking and giving up audio focus.
 */
package com.bytedance.edu.pony.video.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Error
import com.bytedance.edu.pony.video.Idle
import com.bytedance.edu.pony.video.Pause
import com.bytedance.edu.pony.video.Play
import com.bytedance.edu.pony.video.Release
import com.bytedance.edu.pony.video.SeekComplete
import com.bytedance.edu.pony.video.Stop
import com.bytedance.edu.pony.video.VideoProgressListener
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.config.VideoConfig
import com.bytedance.edu.pony.video.controller.progress.ProgressTicker
import com.bytedance.edu.pony.video.datasource.VideoSource
import com.bytedance.edu.pony.video.focus.AudioFocusHelper
import com.bytedance.edu.pony.video.mediaplayer.VideoMediaPlayer
import com.bytedance.edu.pony.video.mediaplayer.factory.PlayerFactory
import com.bytedance.edu.pony.video.render.RenderParams
import com.bytedance.edu.pony.video.render.RenderView2
import com.bytedance.edu.pony.video.render.factory.RenderViewFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The factories from videoConfig are cast to the concrete RenderView2 and VideoMediaPlayer types,
 * so the config must produce those types.
 */
internal class VideoPlayerImpl(private val context: Context, private val videoConfig: VideoConfig) :
    VideoPlayer {
    /**
     * 播放控制
     */
    private val playerCore: VideoPlayerController =
        VideoPlayerController(
            videoConfig.createRenderViewFactory(context) as RenderViewFactory<RenderView2>,
            videoConfig.createMediaPlayerFactory() as PlayerFactory<VideoMediaPlayer>
        )

    /**
     * Audio焦点
     */
    private val audioFocusHelper: AudioFocusHelper = AudioFocusHelper(context)

    /**
     * 主线程
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 进度监听
     */
    private val progressListenerMap: HashMap<Long, HashSet<VideoProgressListener>> = hashMapOf()
    /**
     * Holds one ProgressTicker per distinct interval. addProgressListener creates tickers on
     * demand, and the internal status listener starts and stops them as a group.
     */
    private val progressUpdaterMap: HashMap<Long, ProgressTicker> = hashMapOf()
    /**
     * Reused scratch list that dispatchProgress fills with a copy of one interval's listeners, so
     * a listener that removes itself in onProgress does not change the HashSet while it is being
     * iterated.
     */
    private val progressListenerBuffer: ArrayList<VideoProgressListener> = arrayListOf()

    /**
     * 状态监听
     */
    private val listeners = CopyOnWriteArrayList<VideoStatusListener>()
    /**
     * Refilled from listeners at the start of each forwardStatus call, which fixes the set of
     * listeners that receive that status.
     */
    private val listenerSnapshot = CopyOnWriteArrayList<VideoStatusListener>()

    /**
     * Passed on every focus request; its callbacks do nothing, so focus loss or ducking never
     * pauses or resumes playback by itself.
     */
    private val focusResponder = EmptyResponder()

    /**
     * Runs at construction so the internal progress-control listener becomes the first entry in
     * listeners; apply only supplies a scope, and initListeners belongs to this class.
     */
    init {
        playerCore.apply {
            // 初始化
            initListeners()
        }
    }

    /**
     * Adds the internal status listener that ties the tickers to playback: Play and SeekComplete
     * restart every ticker, the paused, stopped and ending statuses stop them, and any other
     * status leaves them as they are.
     */
    private fun initListeners() {
        listeners.add(object : VideoStatusListener {
            override fun onStatusChanged(videoStatus: VideoStatus) {
                when (videoStatus) {
                    is Play -> {
                        refreshProgressUpdaters()
                    }
                    is SeekComplete -> {
                        refreshProgressUpdaters()
                    }
                    is Pause, is Release, is Idle, is Error, is Stop, is Complete -> {
                        stopProgressUpdaters()
                    }
                    else -> {}
                }
            }
        })
    }

    fun setReuseRenderView(reuse: Boolean) {
        playerCore.setReuseRenderView(reuse)
    }

    override fun addListener(listener: VideoStatusListener) {
        // Duplicates are ignored, so a listener registered twice is called once per status, and a
        // single removeListener call detaches it.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: VideoStatusListener) {
        listeners.remove(listener)
    }

    /**
     * Clears every status listener, including the internal one, then re-adds the internal one so
     * the tickers keep following playback; progress listeners are left untouched.
     */
    override fun reset() {
        listeners.clear()
        initListeners()
    }

    override fun addProgressListener(intervalMs: Long, listener: VideoProgressListener) {
        // Zero or negative intervals are ignored without notice.
        if (intervalMs <= 0) return
        // All listeners that share an interval share one ticker: two listeners at 500 ms use one
        // ticker, and a third at 1000 ms creates a second. A new ticker is started at once,
        // whatever the playback state.
        if (progressUpdaterMap[intervalMs] == null) {
            progressUpdaterMap[intervalMs] = ProgressTicker(this).apply {
                start(intervalMs)
                setIntervalMs(intervalMs)
            }
        }

        var progressListeners = progressListenerMap[intervalMs]
        // A missing or empty set for the interval is replaced by a new one before the listener is
        // added.
        if (progressListeners == null || progressListeners.isEmpty()) {
            progressListeners = hashSetOf()
            progressListenerMap[intervalMs] = progressListeners
        }
        progressListeners.add(listener)
    }

    /**
     * Removes the listener from every interval it was registered under; the tickers for intervals
     * left empty stay in progressUpdaterMap, and dispatchProgress returns early for them.
     */
    override fun removeProgressListener(listener: VideoProgressListener) {
        progressListenerMap.values
            .forEach {
                if (it.contains(listener)) {
                    it.remove(listener)
                }
            }
    }

    private fun refreshProgressUpdaters() {
        progressUpdaterMap.values.forEach {
            it.start()
        }
    }

    private fun stopProgressUpdaters() {
        progressUpdaterMap.values.forEach {
            it.stop()
        }
    }

    /**
     * Drops all progress listeners but keeps the tickers, so any later dispatchProgress call finds
     * no listeners and returns early.
     */
    override fun clearProgressListeners() {
        progressListenerMap.clear()
    }

    /**
     * Installs the controller's status listener before passing the source on, so any status the
     * controller reports while taking the source is already forwarded.
     */
    override fun setCallback(dataSource: VideoSource<*>) {
        // 在主线程回调
        playerCore.setVideoStatusListener(object : VideoStatusListener {
            override fun onStatusChanged(videoStatus: VideoStatus) {
                // Statuses raised on the main thread are delivered synchronously. Those from other
                // threads are posted, so they reach listeners only after whatever is already
                // queued on the main looper.
                if (Looper.getMainLooper().thread == Thread.currentThread()) {
                    forwardStatus(videoStatus)
                } else {
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            forwardStatus(videoStatus)
                        }
                    })
                }
            }
        })
        playerCore.setCallback(dataSource)
    }

    /**
     * Copies listeners into listenerSnapshot before calling them, so every listener present when
     * the call starts gets the status even if a callback changes the list in the meantime.
     */
    private fun forwardStatus(videoStatus: VideoStatus) {
        listenerSnapshot.clear()
        listenerSnapshot.addAll(listeners)
        listenerSnapshot.forEach {
            it.onStatusChanged(videoStatus)
        }
    }

    override fun setLooping2(looping: Boolean) {
        playerCore.setLooping2(looping)
    }

    override fun start() {
        // Focus is requested before playback starts. If focus is already held the request returns
        // at once, and a denied request does not stop playback.
        audioFocusHelper.requestFocus(focusResponder)
        playerCore.start()
    }

    override fun pause2() {
        // Focus is given up on pause and on release, so a later start asks for it again.
        audioFocusHelper.abandonFocus()
        playerCore.pause2()
    }

    override fun setMuted(muted: Boolean) {
        playerCore.setMuted(muted)
    }

    override fun setSpeed(speed: Float) {
        playerCore.setSpeed(speed)
    }

    override fun seekTo2(position: Long) {
        playerCore.seekTo2(position)
        // Tickers stop after a seek; the internal listener restarts them once the controller
        // reports SeekComplete or Play.
        stopProgressUpdaters()
    }

    override fun setVolume2(volume: Float) {
        playerCore.setVolume2(volume)
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
        playerCore.setScreenOnWhilePlaying(screenOn)
    }

    /**
     * Tears down in this order: status listeners are reset to the internal one, progress listeners
     * are cleared, focus is abandoned, and then the controller is released.
     */
    override fun release() {
        reset()
        clearProgressListeners()
        audioFocusHelper.abandonFocus()
        playerCore.release()
    }

    override fun getCurrentPosition(): Long {
        return playerCore.getCurrentPosition()
    }

    override fun getDuration2(): Long {
        return playerCore.getDuration2()
    }

    override fun isPlaying(): Boolean {
        return playerCore.isPlaying()
    }

    override fun isPrepared(): Boolean {
        return playerCore.isPrepared()
    }

    override fun getRenderView(): View {
        return playerCore.getRenderView()
    }

    override fun getPlayer(): VideoMediaPlayer? {
        return playerCore.getPlayer()
    }

    override fun applyParams(params: RenderParams) {
        playerCore.applyParams(params)
    }

    /**
     * Delivers the current position to the listeners of one interval. The position is read on the
     * calling thread and skipped when negative, then handed to the main thread.
     */
    fun dispatchProgress(intervalMs: Long) {
        val position = getCurrentPosition()
        if (position < 0) return
        mainHandler.post(object : Runnable {
            override fun run() {
                // Playback may have paused between the read and this run, so nothing is delivered
                // unless the controller still reports playing; listeners get the position captured
                // before posting.
                if (!playerCore.isPlaying()) return
                val progressListeners = progressListenerMap[intervalMs]
                if (progressListeners == null || progressListeners.isEmpty()) return

                progressListenerBuffer.clear()
                progressListenerBuffer.addAll(progressListeners)
                progressListenerBuffer.forEach {
                    it.onProgress(position)
                }
            }
        })
    }

    private class EmptyResponder : AudioFocusHelper.AudioFocusResponder {
        override fun onPause() {}
        override fun onResume() {}
        override fun onDuck(isDuck: Boolean) {}
    }
}
