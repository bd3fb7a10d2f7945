/*
 * Hosts an explanation video inside a FrameLayout. When a material has a media URL, it gets a
 * video widget from the lesson player service, binds the bound component's timer data to it and
 * attaches it here. bindComponent must run first, because it sets the component and result
 * callback that playback and status handling read. It also links the lifecycle object's complete,
 * dismiss and time hooks to the widget. VideoStatusListener then restores a saved seek position,
 * may show an answer-entry overlay, and reports success, errors or completion, while detaching
 * releases the widget.
 */
package com.bytedance.edu.pony.lesson.qav2.explain

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bytedance.edu.pony.lesson.common.widgets.EnterAnswerView
import com.bytedance.edu.pony.lesson.qav2.bean.QAMaterial
import com.bytedance.edu.pony.lesson.qav2.bean.VideoScene
import com.bytedance.edu.pony.video.CommonLoadState
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.LoadState
import com.bytedance.edu.pony.video.RenderStart
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.ResultCallback
import com.edu.daliai.middle.airoom.core.service.ILessonPlayerService
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.core.video.PlaybackProgressListener
import com.edu.daliai.middle.airoom.core.video.VideoType

class ExplainVideoView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    FrameLayout(context, set) {
    /**
     * Scene passed to the most recent playVideo call; starts as a read video.
     */
    private var videoScene = VideoScene.READ_VIDEO
    /**
     * Applied on the next RenderStart, so it must be set through setSeekPosition before the video
     * starts rendering; for example, 12000 leads to seekTo(12000) followed by a resume.
     */
    private var seekPosition: Long = 0L
    /**
     * Last component reported by the widget's component listener; it becomes null when that
     * component stops, and the lifecycle hooks then pause or resume no component.
     */
    private var activeComponent: AbsComponent? = null
    /**
     * Written only by the completion hook: true when the widget was prepared at that moment and
     * was therefore paused there.
     */
    private var wasPlaying = false
    private var componentVM: AiRoomRetryView?=null
    private var widget: IVideoWidget? = null
    /**
     * Both lateinit fields are assigned in bindComponent; playVideo with a media URL,
     * refreshComponent or a status callback that reads them throws
     * UninitializedPropertyAccessException if bindComponent has not run.
     */
    private lateinit var component: AbsComponent
    private lateinit var componentObserver: ResultCallback
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        inflater.inflate(R.layout.qa_video_explain_view, this, true)
    }

    /**
     * May be null: attached components are then still tracked, but no message is shown and the
     * tracker receives a null component type.
     */
    fun setComponentVM(componentVM: AiRoomRetryView?){
        this.componentVM = componentVM
    }

    fun bindComponent(
        component: AbsComponent,
        explainVideoLifeCircle: ExplainVideoLifeCircle,
        componentObserver: ResultCallback
    ) {
        this.component = component
        // Undoes the completion handler: resumes only if a prepared widget was paused, then
        // resumes the component paused there.
        explainVideoLifeCircle.onDismiss = {
            widget?.apply {
                if (wasPlaying) {
                    resume()
                }
            }
            activeComponent?.resume()
        }
        // Records whether the widget was prepared before pausing it; the dismiss handler reads
        // that flag to decide whether to resume.
        explainVideoLifeCircle.onComplete = {
            widget?.apply {
                if (isPrepared()) {
                    wasPlaying = true
                    pause()
                } else {
                    wasPlaying = false
                }
            }
            activeComponent?.pause()
        }
        // Returns the widget's current play position, or -1 when no widget has been produced yet.
        explainVideoLifeCircle.timeProvider = {
            widget?.getCurrentPlayPosition() ?: -1L
        }
        this.componentObserver = componentObserver
    }

    fun playVideo(
        titleInfo: IVideoWidget.TitleInfo,
        material: QAMaterial,
        type: VideoScene,
        shouldAutoPlay: Boolean,
        finishCallback: () -> Unit
    ) {
        videoScene = type
        // With no media URL nothing runs, so no widget is created and no status callbacks,
        // including the finish callback, ever arrive.
        material.getMediaUrl()?.also {
            // Each call produces a new widget and replaces the reference, so the hooks set in
            // bindComponent and resumeWidget act on the latest one.
            widget = d.a(ILessonPlayerService::class.java)
                .produceVideoWidget(context)
            // Controls start disabled; reset sets the same state again.
            widget?.setControlsEnabled(false, false)
            widget?.setDataSource(it, VideoType.VideoWithTitleAndBottomWidget, titleInfo)
            widget?.setComponentListener(object : IVideoWidget.ComponentListener {
                override fun onComponentAttached(component: AbsComponent?, info: ComponentInfo?) {
                    activeComponent = component
                    // The parallel components controller passes null when its component stops.
                    component ?: return
                    componentVM?.showMessage(component.getChannelName())
                    LessonTracker.reportAsyncNode(
                        component.getChannelName(), componentVM?.findComponentType(component.getChannelName())
                    )
                }
            })
            // The same timer and parallel component data are bound again by refreshComponent.
            val bindComponents =
                component.timer.parallelComponentDatas
            widget?.bindComponents(component.timer, bindComponents)
            widget?.attachToContainer(this)
            widget?.setIsReadVideo(type == VideoScene.READ_VIDEO)
            // Turned off while this view plays and set back to true in onDetachedFromWindow, so
            // the two calls form a pair.
            com.bytedance.edu.pony.lesson.common.config.setEnabled(false)
            widget?.addListener(
                VideoStatusListener(
                    titleInfo,
                    type,
                    shouldAutoPlay,
                    finishCallback
                )
            )
            // Only non-read scenes forward playback progress; each reported position is passed
            // straight to component.setId.
            if (type != VideoScene.READ_VIDEO) {
                widget?.setPositionListener(object : PlaybackProgressListener {
                    override fun onProgress(position: Long) {
                        component.setId(position)
                    }

                })
            }
        }
    }

    private fun resumeWidget() {
        widget?.resume()
    }

    fun setSeekPosition(seekPosition: Long) {
        this.seekPosition = seekPosition
    }


    inner class VideoStatusListener(
        private val titleInfo: IVideoWidget.TitleInfo,
        private val scene: VideoScene,
        private val shouldAutoPlay: Boolean,
        private val finishCallback: () -> Unit
    ) :
        com.bytedance.edu.pony.video.VideoStatusListener {
        override fun onStatusChanged(videoStatus: VideoStatus) {
            when (videoStatus) {
                is RenderStart -> {
                    // 0 and -1 mean there is no saved position to restore
                    if (seekPosition != 0L && seekPosition != -1L) {
                        // Seeking and then resuming plays a restored video on from the saved
                        // position.
                        widget?.apply {
                            seekTo(seekPosition)
                            resumeWidget()
                        }
                    }
                    // A read video without auto-play is paused and covered by an answer-entry
                    // overlay; finishing the overlay resumes the widget and removes it.
                    if (!shouldAutoPlay && scene == VideoScene.READ_VIDEO) {
                        // The overlay is added over the already attached widget, so it covers the
                        // paused video until its animation callback runs.
                        val enterAnswerView = EnterAnswerView(context)
                        widget?.apply {
                            pause()
                        }
                        addView(enterAnswerView)
                        enterAnswerView.startAnimation {
                            resumeWidget()
                            removeView(enterAnswerView)
                        }
                    }
                    // Success is reported on every RenderStart, after any seek and overlay setup
                    // has been started, not after they finish.
                    componentObserver.onSuccess()

                }
                is Complete -> {
                    // Playback completion hands control back to the caller of playVideo.
                    finishCallback()
                }
                is com.bytedance.edu.pony.video.Error -> {
                    componentObserver.onError(Exception(videoStatus.errorMsg))
                }
                is LoadState -> {
                    // Only the error load state is reported; every other load state is ignored.
                    if (videoStatus.commonLoadState == CommonLoadState.LOAD_STATE_ERROR) {
                        componentObserver.onError(Exception("LOAD_STATE_ERROR:${CommonLoadState.LOAD_STATE_ERROR}"))
                    }
                }
            }
        }
    }

    /**
     * Releases the widget and restores the setting before the view's own detach handling runs.
     */
    override fun onDetachedFromWindow() {
        widget?.release()
        com.bytedance.edu.pony.lesson.common.config.setEnabled(true)
        super.onDetachedFromWindow()
    }

    /**
     * Binds the current timer data to the existing widget again and starts playback; with no
     * widget only the component data is read, which still requires bindComponent.
     */
    fun refreshComponent() {
        val bindComponents =
            component.timer.parallelComponentDatas
        widget?.bindComponents(component.timer, bindComponents)
        widget?.play()
    }

    /**
     * Only turns the widget's controls off again; the seek position, wasPlaying and the tracked
     * component are kept.
     */
    fun reset() {
        widget?.setControlsEnabled(false, false)
    }
}
