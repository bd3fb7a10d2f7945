/*
 * Plays one lesson video per data source and forwards the player's status changes, tagged with the
 * source's element, to a single listener. setupPlayer hooks the player's status stream. A Complete
 * is forwarded only after play() or resume() has requested it; otherwise it is held with its
 * payload and replayed by the next resume(). A Complete that arrives before any RenderStart is
 * preceded by a synthetic RenderStart. loadDataSource resets this state for each source, and
 * prepare() reloads the current source and resumes it.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.edu.pony.video.BufferingUpdate
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Error
import com.bytedance.edu.pony.video.LoadState
import com.bytedance.edu.pony.video.RenderStart
import com.bytedance.edu.pony.video.SimpleVideoView
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.registerVideoStateListener
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.video.PlaybackProgressListener
import com.edu.daliai.middle.airoom.core.video.VideoType
import com.edu.daliai.middle.airoom.lessonplayer.R
import com.ss.ttvideoengine.model.VideoModel

open class LessonVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleLessonVideoWidget(context, attrs, defStyleAttr),
    LessonVideoWidget {
    companion object {
        /**
         * Reset to false on every load and copied into each VideoCompletePayload as
         * slideToComplete; only this class may write it.
         */
        var isGlobalFlag = false
            private set
    }

    /**
     * The currently loaded source; while it is null, status, progress and held Complete events are
     * not forwarded.
     */
    private var dataSource: LessonVideoDataSource? = null
    private var videoStatusListener: ((data: ComponentHolder, videoStatus: VideoStatus) -> Unit)? =
        null
    private var seekToElementListener: ((data: ComponentHolder, clickElement: ComponentHolder, timeMs: Long) -> Unit)? =
        null

    private var elementMapHolder: ElementMapHolder? = null

    /**
     * ugly solution, complete may callback before first render.
     */
    private var renderStarted = false

    /**
     * A Complete is held here until playback was asked for (play(), or resume()) for
     * the current source.
     */
    private var completePending = false
    /**
     * Set by play() and resume(), and cleared on each load; it decides whether an incoming
     * Complete is forwarded at once or held.
     */
    private var completeRequested = false
    /**
     * Only meaningful while completePending is true; it then holds the Complete payload that
     * resume() replays.
     */
    private var payload: Any = Any()

    override fun setDataSource(dataSource: LessonVideoDataSource) {
        loadDataSource(dataSource)
    }

    private fun loadDataSource(
        dataSource: LessonVideoDataSource,
        loaded: (() -> Unit)? = null
    ) {
        // Points the shared log at this source before loading, so detailed phases describe the
        // video now loaded.
        LessonVideoLog.currentDataSource = dataSource
        this.dataSource = dataSource
        renderStarted = false
        setAutoPlay(false)
        loadVideoWithCallback(
            videoId = dataSource.videoId,
            videoType = if (dataSource.isLanguageTransition) VideoType.VideoWithNothing else VideoType.VideoWithTitleAndBottomWidget,
            titleInfo = dataSource.titleInfo,
            callback = loaded
        )
        // Reset per source so a Complete held from the previous video is never replayed by a later
        // resume().
        completePending = false
        payload = Any()
        completeRequested = false

        isGlobalFlag = false
    }

    override fun getElementMap(): Map<String, ComponentHolder> {
        // Yields an empty map when no holder is set or the holder has no map.
        return elementMapHolder?.elementMap ?: emptyMap()
    }

    /**
     * The reload clears completeRequested, and resume() then sets it again. Because nothing is
     * pending after a reload, resume() really resumes, and a later Complete is forwarded at once.
     */
    override fun prepare() {
        // Force a reload of the current source, then resume it.
        dataSource?.let { dataSource ->
            loadDataSource(dataSource) {}
            resume()
        }
    }

    override fun getStartPlayTime(): Long {
        return dataSource?.startPlayTime ?: 0
    }

    override fun setupPlayer(videoModel: VideoModel) {
        super.setupPlayer(videoModel)
        // The cast assumes the videoPlayer view exists and is a SimpleVideoView; a null or
        // different view makes it throw.
        val player: SimpleVideoView = findViewCached(R.id.videoPlayer) as SimpleVideoView
        player.registerVideoStateListener(object : VideoStatusListener {
            override fun onStatusChanged(videoStatus: VideoStatus) {
                // Errors and load states get formatted log lines, BufferingUpdate is not logged,
                // and every other status is logged in its string form.
                if (videoStatus is Error) {
                    LessonVideoLog.logPhase(
                        this@LessonVideoView, "video error!!! \n" +
                            "\tisException: ${videoStatus.isException} " +
                            "code: ${videoStatus.code} " +
                            "msg: ${videoStatus.errorMsg}"
                    )
                } else if (videoStatus is LoadState) {
                    LessonVideoLog.logPhase(
                        this@LessonVideoView,
                        "video load state: ${LessonVideoLog.describeState(videoStatus.state)}"
                    )
                } else if (videoStatus !is BufferingUpdate) {
                    LessonVideoLog.logPhase(this@LessonVideoView, "${videoStatus}")
                }
                // Marks rendering as begun for this source; loadDataSource clears it again.
                if (videoStatus is RenderStart) {
                    renderStarted = true
                } else if (videoStatus is Complete) {
                    // For a Complete with no prior RenderStart, a synthetic RenderStart is sent
                    // first. renderStarted is not set here, so a second such Complete for this
                    // source would send another one.
                    if (!renderStarted) {
                        dataSource?.let { data ->
                            videoStatusListener?.let {
                                it(data.elementData, RenderStart())
                            }
                        }
                    }
                    // Stamps slideToComplete from isGlobalFlag only on a VideoCompletePayload;
                    // other payloads pass through unchanged.
                    val newPayload = videoStatus.payload
                    if (newPayload is VideoCompletePayload) {
                        newPayload.slideToComplete = isGlobalFlag
                    }
                    // If a Complete was requested, a fresh Complete carrying this payload is
                    // forwarded now. If not, the payload is kept for resume(), and a later
                    // Complete before that overwrites it.
                    if (completeRequested) {
                        completePending = false
                        dataSource?.let { data ->
                            videoStatusListener?.let {
                                val newVideoStatus =
                                    Complete().apply { payload = newPayload }
                                it(data.elementData, newVideoStatus)
                            }
                        }
                    } else {
                        completePending = true
                        payload = newPayload
                    }
                    // A Complete never reaches the generic forwarding below; it is only delivered
                    // by the paths above.
                    return
                }

                // Every other status is forwarded as is. An exception thrown by the listener is
                // caught and dropped here, unlike on the Complete paths.
                dataSource?.let { data ->
                    try {
                        videoStatusListener?.let { it(data.elementData, videoStatus) }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    override fun setBreakPointReporter(breakPointReporter: (data: ComponentHolder, timeMs: Long) -> Unit) {
        // Reports each progress tick with the source's element, except for language-transition
        // sources or when no source is loaded.
        super.setPositionListener(object : PlaybackProgressListener {
            override fun onProgress(currentTimeMs: Long) {
                dataSource?.let { data ->
                    if (!data.isLanguageTransition) {
                        breakPointReporter(data.elementData, currentTimeMs)
                    }
                }
            }
        })
    }

    override fun resume() {
        // Set first so that, once a held Complete is delivered or the player resumes, any later
        // Complete is forwarded at once.
        completeRequested = true
        // When a Complete is pending, it is delivered instead of resuming the player.
        if (completePending) {
            completePending = false
            dataSource?.let { data ->
                videoStatusListener?.let {
                    it(data.elementData, Complete().apply { payload = this@LessonVideoView.payload })
                }
            }
        } else {
            super.resume()
        }
    }

    /**
     * Starting the source asks for its Complete too, so a video played through ends its element.
     */
    override fun play() {
        // The flag is set before super.play(), so a Complete arriving during that call is
        // forwarded rather than held.
        completeRequested = true
        super.play()
    }

    override fun setVideoStatusListener(videoStatusChanged: (data: ComponentHolder, videoStatus: VideoStatus) -> Unit) {
        // Only one listener is kept; a new call replaces the previous one.
        videoStatusListener = videoStatusChanged
    }

    override fun setSeekToElementListener(onSeekToElement: (data: ComponentHolder, clickElement: ComponentHolder, timeMs: Long) -> Unit) {
        seekToElementListener = onSeekToElement
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the shared log source, so detailed phases stop once the view leaves the window.
        LessonVideoLog.currentDataSource = null
    }

    override fun isSeeking(): Boolean {
        // Always true, so LessonVideoLog writes the detailed phase block for this view whenever a
        // source is set.
        return true
    }

    private val _viewCache: HashMap<Int, View?> = HashMap()

    fun findViewCached(id: Int): View? {
        var view = _viewCache[id]
        // A null result is stored but still reads as null next time, so a missing view is looked
        // up again on every call.
        if (view == null) {
            view = findViewById(id)
            _viewCache[id] = view
        }

        return view
    }
}
