/*
 * A FrameLayout that stacks a render view under a cover image and drives a lazily created
 * VideoPlayerImpl. Settings made before the player exists are recorded in a VideoConfig cache.
 * setupPlayer creates the player once, pushes the cached values and listeners into it, then drops
 * the cache. After that, later settings go straight to the player. Window lifecycle events are
 * forwarded to a VideoViewListener through post, so they reach it after the current UI message.
 */
package com.bytedance.edu.pony.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.edu.pony.video.config.DefaultVideoConfig
import com.bytedance.edu.pony.video.config.VideoConfig as PlayerConfig
import com.bytedance.edu.pony.video.controller.VideoPlayer
import com.bytedance.edu.pony.video.controller.VideoPlayerImpl
import com.bytedance.edu.pony.video.datasource.VideoSource
import com.bytedance.edu.pony.video.listener.VideoViewListener
import com.bytedance.edu.pony.video.render.RenderViewProvider
import com.edu.daliai.middle.common.tools.view.gone
import com.edu.daliai.middle.common.tools.view.visible

class SimpleVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var lifecycleListener: VideoViewListener? = null

    /**
     * Pending settings; null when nothing is cached or after setupPlayer has consumed them.
     */
    private var videoConfig: VideoConfig? = null
    private var coverView: ImageView? = null
    private var videoTag: String = ""
    private var player: VideoPlayerImpl? = null
    var renderView: View? = null
        private set
    /**
     * Remembered here so that a player created later receives it in setupPlayer.
     */
    private var reuseRenderView = false

    init {
        initCoverView()
    }

    /**
     * Passes no config, so a first-time player is built with DefaultVideoConfig.
     */
    fun setVideoDataSource(source: VideoSource<*>) = setupPlayer(source, null)

    /**
     * The tag is stored so setupPlayer can hand it to a player created afterwards.
     */
    fun setVideoTag(tag: String) {
        videoTag = tag
        player?.getPlayer()?.setDataSource(tag)
    }

    fun setupPlayer(source: VideoSource<*>, config: PlayerConfig?) {
        // The player is built only once; a config passed on later calls is ignored.
        if (player == null) {
            // This local shadows the cached videoConfig field; the field is still applied below.
            val videoConfig = config ?: DefaultVideoConfig
            player = VideoPlayerImpl(context, videoConfig)
            setVideoTag(videoTag)
        }
        // The nullable var is captured into a local so the code below sees one non-null player.
        player.let { player ->
            if (player == null) return@let
            updateCoverVisibility(player, source)
            player.setReuseRenderView(reuseRenderView)
            // 直接应用视频播放器参数
            videoConfig?.autoPlay?.let {
                player.setLooping2(it)
            }
            player.setCallback(source)
            // 进行一次参数的下发和缓存数据的处理
            videoConfig?.let {
                if (it.speed > 0) player.setSpeed(it.speed)
                if (it.volume >= 0) player.setVolume2(it.volume)
                if (it.seekPosition > 0) player.seekTo2(it.seekPosition)
                player.setMuted(it.loop)
                player.setScreenOnWhilePlaying(it.paused)
                it.statusListeners.forEach { listener -> player.addListener(listener) }
                it.statusListeners.clear()
                it.progressListeners.forEach { listener ->
                    player.addProgressListener(it.progressIntervals[listener] ?: 1L, listener)
                }
                it.progressListeners.clear()
                it.progressIntervals.clear()
                // The cache is discarded, so the next getVideoConfigCache call starts an empty
                // one.
                videoConfig = null
            }
            // With reuse on and a view already attached, the existing render view is kept;
            // otherwise it is replaced.
            if (renderView == null || !reuseRenderView) {
                attachRenderView(player)
            }
        }
    }

    /**
     * Each call with a cover adds another listener. That listener hides the cover on the first
     * status change seen once the player reports prepared.
     */
    private fun updateCoverVisibility(player: VideoPlayer, source: VideoSource<*>) {
        if (source.coverUri.isNullOrBlank().not()) {
            coverView?.visible()
            player.addListener(object : VideoStatusListener {
                override fun onStatusChanged(videoStatus: VideoStatus) {
                    if (player.isPrepared()) {
                        coverView?.gone()
                    }
                }
            })
        } else {
            coverView?.gone()
        }
    }

    // 播放器创建前的设置暂存于此
    fun getVideoConfigCache() = videoConfig ?: VideoConfig().also {
        videoConfig = it
    }

    fun getPlayer(): VideoPlayer? = player

    /**
     * Stored for players created later and forwarded to the current one if any.
     */
    fun setReuseRenderView(reuse: Boolean) {
        this.reuseRenderView = reuse
        player?.setReuseRenderView(reuse)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        post {
            lifecycleListener?.onFullScreenChanged(this, hasWindowFocus)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        post {
            lifecycleListener?.onVideoViewStateChanged(this, visibility)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            lifecycleListener?.onVideoViewCreated(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only cached listener collections are cleared; scalar cached values stay, and a cache is
        // created if none existed.
        getVideoConfigCache().reset()
        post {
            lifecycleListener?.onVideoViewDestroyed(this)
        }
    }

    /**
     * Added during init, so it is the first child; render views are inserted at index 0 beneath
     * it.
     */
    private fun initCoverView() {
        coverView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            addView(this, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            })
        }
    }

    /**
     * The previous render view is removed first, so at most one render view is a child.
     */
    private fun attachRenderView(renderViewProvider: RenderViewProvider) {
        renderView?.let {
            removeView(it)
        }
        renderView = renderViewProvider.getRenderView().apply {
            addView(
                this, 0, LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                })
        }
    }


}
