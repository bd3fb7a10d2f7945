/*
 * Runs one in-class self question-and-answer segment on top of the lesson video. onCreateView adds
 * a SelfQAView over the player, disables the player controls, registers the status listener, and
 * hands the bean and a hide callback to the view's handler once the view is laid out. While the
 * segment is active, the progress listener turns the playback position into remaining answer time,
 * and status events pause, resume or close the timer. hide tears the segment down, either at once
 * or after a delay. SelfQAManager keeps the current instance so that a later segment can remove
 * the earlier view.
 */
package com.bytedance.edu.pony.lesson.selfqa

import android.view.ViewGroup
import com.bytedance.edu.pony.lesson.selfqa.animation.OptionAnimator
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQABean
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQaTags
import com.bytedance.edu.pony.lesson.selfqa.widgets.SelfQAView
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Pause
import com.bytedance.edu.pony.video.Play
import com.bytedance.edu.pony.video.Release
import com.bytedance.edu.pony.video.SeekComplete
import com.bytedance.edu.pony.video.Stop
import com.bytedance.edu.pony.video.VideoProgressListener
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.ISelfAnswer
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import org.json.JSONObject

/**
 * 课堂自问自答
 */
class SelfAnswer constructor(param: DelegatingComponent) : ISelfAnswer(param) {

    private lateinit var videoWidget: IVideoWidget
    private var container: ViewGroup? = null
    var qaView: SelfQAView? = null
        private set
    /**
     * This is an unchecked cast, so it throws ClassCastException if the component's data is not a
     * SelfQABean.
     */
    private val bean: SelfQABean = getRepelGroup() as SelfQABean
    /**
     * This is the answer window length. It is multiplied by 1000 before being compared with
     * playback positions, so it is in seconds.
     */
    private var duration = 0//时长
    /**
     * Both listeners check this flag. It stays false until the view has received its data, so
     * events that arrive earlier are ignored.
     */
    private var active = false //是否激活
    /**
     * This is the playback position in ms where the answer window starts, and remaining time is
     * measured from it.
     */
    private var startTime = 0L //开始答疑时间
    private var released = false

    /**
     * 绑定播放器逻辑
     */
    override fun bindVideoWidget(videoWidget: IVideoWidget) {
        this.videoWidget = videoWidget
    }

    /**
     * 重置Animator
     */
    override fun onCreateView(container: ViewGroup) {
        // Clears the state left by any previous segment before this one reads its bean.
        OptionAnimator.resetAnimators()
        SelfQAManager.stopSelfAnswer()
        SelfQAManager.resetFlags()
        startTime = bean.startTime()
        duration = bean.duration.toInt()
        super.onCreateView(container)
        this.container = container
        // Runs while SelfQAManager.selfAnswer still points at the previous instance, so that
        // instance's view is removed from this container, not the view of this one.
        getLifecycleRegistry()
        videoWidget.seekTo(500, progressListener)
        videoWidget.addListener(statusListener)
        videoWidget.setControlsEnabled(enabled = false, isClean = false)
        SelfQAManager.tracker = runtime
        qaView = SelfQAView(container.context)
        container.addView(qaView)
        // Waits until the view is attached, and sets active only after the data and the handler
        // are in place.
        qaView?.post(Runnable {
            qaView?.setData(bean)
            qaView?.createQAHandler(this, SelfQAManager.attemptCount, videoWidget, ::hide)
            active = true
        })
        // Registered after the cleanup above so that a later segment, or hide(false), can find
        // this view.
        SelfQAManager.selfAnswer = this
        runtime.onEvent("")
        runtime.tracker.logInfo("", SelfQaTags, buildPayload())
    }

    override fun onDestroyed() {
        super.onDestroyed()
    }

    /** 生命周期回收逻辑  */
    private fun getLifecycleRegistry() {
        val current = SelfQAManager.selfAnswer
        var contains: Boolean? = null
        val destroyView = current?.qaView
        if (destroyView != null) {
            container?.let {
                contains = it.indexOfChild(destroyView) != -1
            }
        }
        // Removes the view only if it is actually a child of this container. A null container or a
        // null view leaves contains null, and nothing is removed.
        if (contains == true) {
            container?.removeView(destroyView)
        }
    }

    private val progressListener: VideoProgressListener = object : VideoProgressListener {

        //更新时间
        override fun onProgress(position: Long) {
            if (active) {
                // Gives the remaining ms, clamped to [0, duration*1000]. For example, with
                // duration 10 and startTime 5000, position 8000 gives 10000-3000=7000, and
                // position 4000 gives 11000, which is capped to 10000.
                var progress = (duration * 1000 - (position - startTime)).coerceAtMost(duration * 1000L).coerceAtLeast(0)
                updateProgress(progress)
            }
        }
    }

    /**
     * 生命周期回调
     */
    private val statusListener: VideoStatusListener = object : VideoStatusListener {
        override fun onStatusChanged(status: VideoStatus) {
            if (!active) {
                return
            }
            when (status) {
                is Play -> {
                    qaView?.getQAHandler()?.resumeTimer()
                }
                is Pause, is Complete -> {
                    qaView?.getQAHandler()?.pauseTimer()
                }
                is Stop -> {
                    hide(false)
                }
                is Release -> {
                    released = true
                }
                is SeekComplete -> {
                    // Keeps the segment only if the seek landed between startTime and one second
                    // before the window end. With startTime 5000 and duration 10 that range is
                    // 5000..14000, and a seek anywhere else closes the segment.
                    if (!(videoWidget.getCurrentPlayPosition() - startTime >= 0 && videoWidget.getCurrentPlayPosition() + 1000 <= startTime + duration * 1000)) {
                        hide(false)
                    } else {
                        qaView?.getQAHandler()?.onUserInteraction()
                    }
                }
            }
        }

    }

    /**
     * 移除控制事件
     */
    private fun removeListeners() {
        SelfQAManager.onReset()
        // Clearing active stops progress ticks and status events from reaching the handler, even
        // if the player still calls the listeners.
        active = false
        videoWidget.setPlayerCallback(progressListener)
        videoWidget.removeListener(statusListener)
    }

    /**
     * 销毁自问自答逻辑
     */
    fun hide(needDelay: Boolean) {
        // The immediate path also cancels the exit animation. It then removes the view from the
        // container through getLifecycleRegistry, which finds this instance in SelfQAManager.
        if (!needDelay) {
            qaView?.hide()
            OptionAnimator.cancelExit()
            removeListeners()
            getLifecycleRegistry()
        } else {
            // The delayed path hides the view and detaches the listeners 2200 ms later, but it
            // leaves the view in the container.
            container?.postDelayed(object : Runnable {
                override fun run() {
                    qaView?.hide()
                    removeListeners()
                }
            }, 2200L)
        }
        // Both paths log this at call time, and buildPayload adds the current playback position.
        runtime.tracker.logInfo("", SelfQaTags, buildPayload("need_delay" to needDelay))
    }

    /**
     * 更新数据
     */
    private fun updateProgress(progress: Long) {
        qaView?.getQAHandler()?.onTimerTick(progress)
    }

    /**
     * 上报额外信息
     */
    private fun buildPayload(vararg pairs: Pair<String, Any>): JSONObject {
        // The caller's pairs go in first, so a caller key named "position" would be overwritten.
        val map = hashMapOf<String, Any>(*pairs)
        map["position"] = videoWidget.getCurrentPlayPosition()
        return JSONObject(map)
    }
}
