/*
 * Ties one render view to a media player that is rebuilt for each data source, and forwards
 * playback controls to whichever player is current. Each setCallback(dataSource) releases the
 * previous player and creates a new one. It then attaches the surface at once, or, when looping is
 * off, waits for the first Play status to do so. Surfaces reach the player in two ways:
 * attachSurfaceToPlayer pulls them from the view, and the SurfaceAvailableListener installed by
 * the private setCallback pushes them when the view creates one.
 */
package com.bytedance.edu.pony.video.controller

import android.view.Surface
import android.view.View
import com.bytedance.edu.pony.video.Play
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.datasource.VideoSource
import com.bytedance.edu.pony.video.mediaplayer.PlayerControls
import com.bytedance.edu.pony.video.mediaplayer.PlayerProvider
import com.bytedance.edu.pony.video.mediaplayer.VideoMediaPlayer
import com.bytedance.edu.pony.video.mediaplayer.factory.PlayerFactory
import com.bytedance.edu.pony.video.render.ParamsConsumer
import com.bytedance.edu.pony.video.render.RenderParams
import com.bytedance.edu.pony.video.render.RenderView2
import com.bytedance.edu.pony.video.render.RenderViewProvider
import com.bytedance.edu.pony.video.render.factory.RenderViewFactory
import com.bytedance.edu.pony.video.scale.DefaultVideoSizeMeasurer
import com.bytedance.edu.pony.video.scale.VideoSizeMeasurer

class VideoPlayerController(
  private val renderViewFactory: RenderViewFactory<RenderView2>,
  private val mediaPlayerFactory: PlayerFactory<VideoMediaPlayer>
) : ParamsConsumer, RenderViewProvider, PlayerControls, PlayerProvider {

  /**
   * When true, the same render view is kept across data sources; when false, each surface reset
   * after the first builds a fresh view.
   */
  private var reuseRenderView = false
  private var mediaPlayer: VideoMediaPlayer? = null
  private var videoStatusListener: VideoStatusListener? = null
  /**
   * Set when a player is created while autoPlay is false; the wrapped status listener then resets
   * the render view on the first Play status and clears the flag.
   */
  private var pendingPlay = false
  private var videoRenderView: RenderView2 = renderViewFactory.createRenderView()
  /**
   * Lets the first reset attach the view built by the constructor even when reuseRenderView is
   * false.
   */
  private var firstRenderView = true

  /**
   * 目前使用默认的策略
   */
  private val renderViewMeasurer: VideoSizeMeasurer = DefaultVideoSizeMeasurer()
  /**
   * Holds the last value passed to setLooping2, so one flag decides both whether the next player
   * loops and whether its surface is attached immediately.
   */
  private var autoPlay = true

  init {
    setCallback(videoRenderView)
  }

  override fun getRenderView(): View = videoRenderView.getRenderView()

  override fun getPlayer(): VideoMediaPlayer? = mediaPlayer

  override fun applyParams(params: RenderParams) {
    videoRenderView.applyParams(params)
  }

  fun setReuseRenderView(reuse: Boolean) {
    reuseRenderView = reuse
    videoRenderView.setReuseRenderView(reuse)
  }

  fun setVideoStatusListener(listener: VideoStatusListener) {
    // The wrapper notifies the caller's listener first, then runs the deferred render view reset.
    // It reaches a player only inside setCallback(dataSource), so it must be set before that call
    // to take effect.
    videoStatusListener = object : VideoStatusListener {
      override fun onStatusChanged(videoStatus: VideoStatus) {
        listener.onStatusChanged(videoStatus)
        if (pendingPlay && videoStatus is Play) {
          resetRenderView()
          pendingPlay = false
        }
      }
    }
  }

  override fun setCallback(dataSource: VideoSource<*>) {
    // Releasing first means only one player exists at a time; while mediaPlayer is null the
    // getters below return 0 or false.
    releaseMediaPlayer()
    mediaPlayer = mediaPlayerFactory.create()
    if (autoPlay) {
      pendingPlay = false
      resetRenderView()
    } else {
      pendingPlay = true
    }
    getRenderView().setKeepScreenOn(true)
    videoStatusListener?.let {
      mediaPlayer?.setListener(it)
    }
    mediaPlayer?.setLooping2(autoPlay)
    mediaPlayer?.setCallback(dataSource)
  }

  private fun resetRenderView() {
    if (firstRenderView || reuseRenderView) {
      attachSurfaceToPlayer()
    } else {
      // The new view has no surface yet, so the player receives it later through
      // onSurfaceAvailable; callers must call getRenderView again to display this new view.
      videoRenderView = renderViewFactory.createRenderView()
      setCallback(videoRenderView)
    }
    firstRenderView = false
  }

  private fun setCallback(renderView2: RenderView2) {
    renderView2.setSurfaceAvailableListener(object : RenderView2.SurfaceAvailableListener {
      override fun onSurfaceAvailable(surface: Surface) {
        // Reads mediaPlayer when the surface appears, so a view wired before the current player
        // was created still feeds that player.
        mediaPlayer?.setSurface2(surface)
      }
    })
    renderView2.setRenderViewMeasurer(renderViewMeasurer)
  }

  private fun attachSurfaceToPlayer() {
    // A Surface is preferred over a SurfaceHolder; if the view has neither, nothing is attached
    // here and the surface listener supplies one later.
    if (videoRenderView.hasSurface()) {
      val surface = videoRenderView.getSurface()
      val surfaceHolder = videoRenderView.getSurfaceHolder()
      if (surface != null) {
        mediaPlayer?.setSurface2(surface)
      } else if (surfaceHolder != null) {
        mediaPlayer?.setDisplay(surfaceHolder)
      }
    }
  }

  override fun setLooping2(looping: Boolean) {
    this.autoPlay = looping
    mediaPlayer?.setLooping2(looping)
  }

  /**
   * [VideoMediaPlayer.start]
   */
  override fun start() {
    getRenderView().setKeepScreenOn(true)
    mediaPlayer?.start()
  }

  /**
   * [VideoMediaPlayer.pause]
   */
  override fun pause2() {
    getRenderView().setKeepScreenOn(false)
    mediaPlayer?.pause2()
  }

  /**
   * [VideoMediaPlayer.setMuted]
   */
  override fun setMuted(muted: Boolean) {
    mediaPlayer?.setMuted(muted)
  }

  /**
   * [VideoMediaPlayer.setSpeed]
   */
  override fun setSpeed(speed: Float) {
    mediaPlayer?.setSpeed(speed)
  }

  /**
   * [VideoMediaPlayer.seekTo]
   */
  override fun seekTo2(position: Long) {
    mediaPlayer?.seekTo2(position)
  }

  /**
   * [VideoMediaPlayer.setVolume]
   */
  override fun setVolume2(volume: Float) {
    mediaPlayer?.setVolume2(volume)
  }

  /**
   * [VideoMediaPlayer.setScreenOnWhilePlaying]
   */
  override fun setScreenOnWhilePlaying(on: Boolean) {
    mediaPlayer?.setScreenOnWhilePlaying(on)
  }

  /**
   * [VideoMediaPlayer.getCurrentPosition]
   */
  override fun getCurrentPosition(): Long {
    return mediaPlayer?.getCurrentPosition() ?: 0
  }

  /**
   * [VideoMediaPlayer.getDuration]
   */
  override fun getDuration2(): Long {
    return mediaPlayer?.getDuration2() ?: 0
  }

  /**
   * [VideoMediaPlayer.isPlaying]
   */
  override fun isPlaying(): Boolean {
    return mediaPlayer?.isPlaying() ?: false
  }

  /**
   * [VideoMediaPlayer.isPrepared]
   */
  override fun isPrepared(): Boolean = mediaPlayer?.isPrepared() ?: false

  /**
   * [VideoMediaPlayer.release]
   */
  override fun release() {
    // Releases the surface and the player but keeps the render view, so a later
    // setCallback(dataSource) can create a new player for it.
    getRenderView().setKeepScreenOn(false)
    // 解除 surface
    videoRenderView.getSurface()?.release()
    releaseMediaPlayer()
  }

  /**
   * [VideoMediaPlayer.release]
   */
  private fun releaseMediaPlayer() {
    mediaPlayer?.release()
    mediaPlayer = null
  }
}
