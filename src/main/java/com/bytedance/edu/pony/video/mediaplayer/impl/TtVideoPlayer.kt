/*
 * Adapts a lazily created TTVideoEngine to the VideoMediaPlayer interface and turns engine
 * callbacks into status objects for one weakly held listener. setCallback configures the engine,
 * binds the source according to its subtype, and then either plays or only prepares, depending on
 * autoPlay and whether the app is in the background. The flags playing, prepared, pendingPlay and
 * resumeOnFocus are shared by the public calls, the engine callbacks and the foreground listener.
 * A start before onPrepared waits on pendingPlay, and a start while in the background waits on
 * resumeOnFocus. release sends Stop (if not already sent) and Release, detaches the callbacks and
 * surfaces, frees the engine asynchronously and unregisters the activity listener.
 */
package com.bytedance.edu.pony.video.mediaplayer.impl

import android.app.Activity
import android.view.Surface
import android.view.SurfaceHolder

import com.bytedance.edu.pony.video.BufferingEnd
import com.bytedance.edu.pony.video.BufferingStart
import com.bytedance.edu.pony.video.BufferingUpdate
import com.bytedance.edu.pony.video.CommonLoadState
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Error
import com.bytedance.edu.pony.video.LoadState
import com.bytedance.edu.pony.video.Pause
import com.bytedance.edu.pony.video.Play
import com.bytedance.edu.pony.video.Prepared
import com.bytedance.edu.pony.video.Progress
import com.bytedance.edu.pony.video.Release
import com.bytedance.edu.pony.video.RenderStart
import com.bytedance.edu.pony.video.SeekComplete
import com.bytedance.edu.pony.video.SeekStart
import com.bytedance.edu.pony.video.Stop
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.datasource.VideoSource
import com.bytedance.edu.pony.video.source.basic.BasicVideoSource
import com.bytedance.edu.pony.video.source.engine.EngineVideoSource
import com.bytedance.edu.pony.video.source.model.ModelVideoSource
import com.bytedance.edu.pony.video.mediaplayer.VideoMediaPlayer
import com.bytedance.edu.pony.video.utils.VideoPrefs
import com.edu.daliai.middle.common.tools.AppContext
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.SeekCompletionListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineInfoListener
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.VideoEngineSimpleCallback
import com.ss.ttvideoengine.model.IVideoModel
import com.ss.ttvideoengine.utils.TTVideoEngineLog

import java.lang.ref.WeakReference

class TtVideoPlayer : VideoMediaPlayer {

  /**
   * Held weakly so the player does not keep the listener alive. Every event goes through
   * getActiveListener, so events for a collected listener are dropped without notice.
   */
  private var listenerRef: WeakReference<VideoStatusListener>? = null

  /**
   * Set only by onPrepared and read through isPrepared2. It gates engine.play() in start() and
   * engine.pause() in pause2().
   */
  private var prepared = false
  private var renderStarted = false
  private var playing = false
  /**
   * Set when start() arrives before onPrepared, so that onPrepared calls engine.play() itself.
   * setCallback clears it.
   */
  private var pendingPlay = false

  private var paused = false
  /**
   * Ensures Stop is sent at most once, whether it comes from engine state 0 or from release().
   * setCallback clears it for the next source.
   */
  private var stopped = false
  private var resumeOnFocus = false

  private val engine by lazy { TTVideoEngine(AppContext.getContext(), 0) }

  private var autoPlay = true

  private val activityListener = object : ActivityStack.StatusListener {
    override fun onForeground(activity: Activity, isColdBoot: Boolean) {
      // A cold boot is ignored and leaves resumeOnFocus untouched.
      if (isColdBoot) {
        return
      }
      // resume playback that was deferred while the app was in the background
      if (resumeOnFocus) {
        start()
      }
      // Cleared after every warm foreground, so a deferred resume is honoured at most once.
      resumeOnFocus = false
    }

    override fun onBackground() {
    }
  }

  init {
    // Registered for the player's whole lifetime. Only release() removes it.
    ActivityStack.instance.addStatusListener(activityListener)
  }

  override fun setCallback(dataSource: VideoSource<*>) {
    // Runs the process-wide cache setup. Only its first call does any work.
    VideoCacheInitializer.initialize()
    // The log switch follows the "key_is_show_video_log" preference, which defaults to false and
    // then passes 0.
    TTVideoEngineLog.turnOn(1, if (VideoPrefs.getPreferences().getBoolean("key_is_show_video_log", false)) 1 else 0)
    engine.setIntOption(15, 1)
    engine.setIntOption(160, 1)
    engine.setIntOption(509, 1)
    engine.setIntOption(402, 1)
    engine.setIntOption(4, 0)
    engine.setIntOption(7, 1)
    // Callbacks are installed before the source is bound and play or prepare is called, so early
    // events such as onPrepared reach the player.
    setupEngineCallbacks()
    val source1 = dataSource.data
    // The data is cast according to the source subtype, so data of the wrong type throws
    // ClassCastException. A subtype not listed here binds no source.
    when (dataSource) {
      is ModelVideoSource -> {
        engine.setVideoModel(source1 as IVideoModel)
      }
      is EngineVideoSource -> {
        engine.setDataSource(source1 as DataSource)
      }
      is BasicVideoSource -> {
        engine.setDirectURL(source1 as String)
      }
    }

    // Only a positive start time is applied. toInt() narrows the Long value.
    dataSource.startTime.takeIf { it > 0 }?.let { startTime ->
      engine.setStartTime(startTime.toInt())
    }

    // There are three cases. With autoPlay in the foreground, playback starts now. With autoPlay
    // in the background, the engine only prepares and playback waits for the next warm foreground.
    // Without autoPlay, the engine only prepares.
    if (autoPlay) {
      if (!ActivityStack.instance.isInBackground()) {
        playing = true
        engine.play()
      } else {
        resumeOnFocus = true
        playing = false
        engine.prepare()
      }
    } else {
      playing = false
      engine.prepare()
    }
    pendingPlay = false
    stopped = false
  }

  override fun setDataSource(tag: String) {
    engine.setTag(tag)
  }

  override fun setLooping2(isLooping: Boolean) {
    autoPlay = isLooping
  }

  private fun setupEngineCallbacks() {
    engine.setVideoEngineSimpleCallback(object : VideoEngineSimpleCallback() {
      override fun onPlaybackStateChanged(engine: TTVideoEngine?, playerStateChanged: Int) {
        // 0: stopped, 1: playing, 2: paused
        when (playerStateChanged) {
          1 -> {
            getActiveListener()?.onStatusChanged(Play())
          }
          2 -> {
            getActiveListener()?.onStatusChanged(Pause())
          }
          0 -> {
            // Repeated stop states send a single Stop event.
            if (!stopped) {
              stopped = true
              getActiveListener()?.onStatusChanged(Stop())
            }
          }
        }
      }

      override fun onLoadStateChanged(engine: TTVideoEngine?, loadStateChanged: Int) {
        // Sends the raw engine value together with its mapped state. For example, 2 maps to
        // LOAD_STATE_STALLED, and 5 falls to LOAD_STATE_UNKNOWN.
        getActiveListener()?.onStatusChanged(LoadState(loadStateChanged, loadStateChanged.toCommonLoadState()))
      }

      private fun Int.toCommonLoadState() = when (this) {
        1 -> CommonLoadState.LOAD_STATE_PLAYABLE
        2 -> CommonLoadState.LOAD_STATE_STALLED
        3 -> CommonLoadState.LOAD_STATE_ERROR
        else -> CommonLoadState.LOAD_STATE_UNKNOWN
      }

      override fun onPrepared(engine: TTVideoEngine) {
        prepared = true
        // Carries out a start() that was requested before preparation finished.
        if (pendingPlay) {
          this@TtVideoPlayer.engine.play()
        }
        getActiveListener()?.onStatusChanged(Prepared())
      }

      override fun onRenderStart(engine: TTVideoEngine) {
        // Only the first render start in the player's lifetime is reported, because nothing shown
        // resets renderStarted.
        if (renderStarted) {
          return
        }
        renderStarted = true
        getActiveListener()?.onStatusChanged(RenderStart())
      }

      override fun onError(error: com.ss.ttvideoengine.utils.Error?) {
        playing = false
        // A null error is reported as code -1 with an empty description.
        getActiveListener()?.onStatusChanged(Error(error?.code ?: -1, error?.description
            ?: "", false, isPrepared2()))
      }

      override fun onVideoStatusException(status: Int) {
        playing = false
        getActiveListener()?.onStatusChanged(Error(status, "", true, isPrepared2()))
      }

      override fun onBufferStart(reason: Int, afterFirstFrame: Int, action: Int) {
        getActiveListener()?.onStatusChanged(BufferingStart(reason, afterFirstFrame, action))
      }

      override fun onBufferEnd(code: Int) {
        getActiveListener()?.onStatusChanged(BufferingEnd())
      }

      override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) {
        getActiveListener()?.onStatusChanged(BufferingUpdate(percent))
      }

      override fun onCompletion(engine: TTVideoEngine?) {
        getActiveListener()?.onStatusChanged(Complete())
        // When the engine loops, playing stays true, so a later start() does not call play again.
        if (!this@TtVideoPlayer.engine.isLooping) {
          playing = false
        }
      }
    })
    engine.setVideoEngineInfoListener(object : VideoEngineInfoListener {
      override fun onVideoEngineInfos(infos: VideoEngineInfos?) {
        if (infos == null) {
          return
        }
        // Only this key, and only with a positive size, is forwarded as a Progress event. Every
        // other info is ignored.
        if (infos.key == "mdlhitcachesize") {
          val mdlHitCacheSize = infos.usingMDLHitCacheSize.toLong()
          if (mdlHitCacheSize > 0) {
            getActiveListener()?.onStatusChanged(Progress(mdlHitCacheSize))
          }
        }
      }

    })
  }

  override fun setSurface2(surface: Surface) {
    engine.setSurface(surface)
  }

  override fun setDisplay(surfaceHolder: SurfaceHolder?) {
    engine.setSurfaceHolder(surfaceHolder)
  }

  override fun setListener(listener: VideoStatusListener) {
    listenerRef = WeakReference(listener)
  }

  private fun getActiveListener(): VideoStatusListener? = listenerRef?.get()

  fun isPrepared2() = prepared

  override fun start() {
    // A repeat start() never calls the engine again. It only records resumeOnFocus, and only while
    // in the background.
    if (playing) {
      if (ActivityStack.instance.isInBackground()) {
        resumeOnFocus = true
      }
      return
    }

    playing = true
    paused = false
    // Before onPrepared, the request is recorded and onPrepared carries it out.
    if (isPrepared2()) {
      engine.play()
    } else {
      pendingPlay = true
    }
  }

  override fun pause2() {
    // Does nothing unless the player is playing and prepared. A pause before onPrepared therefore
    // leaves pendingPlay set.
    if (playing && isPrepared2()) {
      playing = false
      paused = false
      engine.pause()
    }
  }


  override fun setMuted(muted: Boolean) {
    engine.setLooping(muted)
  }

  override fun setSpeed(speed: Float) {
    engine.setPlaybackParams(PlaybackParams().apply {
      setSpeed(speed)
    })
  }

  override fun seekTo2(position: Long) {
    try {
      // Clamps to the duration. For example, a request for 90000 with a duration of 60000 seeks to
      // 60000. Values below the duration pass through unchanged.
      val realPosition = if (position > getDuration2()) {
        getDuration2()
      } else {
        position
      }
      // SeekStart is sent before the engine call. The matching SeekComplete carries the engine's
      // success flag.
      getActiveListener()?.onStatusChanged(SeekStart())

      engine.seekTo(realPosition.toInt(), object : SeekCompletionListener {
        override fun onCompletion(success: Boolean) {
          getActiveListener()?.onStatusChanged(SeekComplete(success))
        }
      })
    } catch (e: Exception) {
    }
  }


  override fun setVolume2(volume: Float) {
    engine.setVolume(volume, volume)
  }


  override fun setScreenOnWhilePlaying(screenOn: Boolean) {
    engine.setIsMute(screenOn)
  }

  override fun getCurrentPosition(): Long {
    return engine.currentPlaybackTime.toLong()
  }

  override fun getDuration2(): Long {
    return engine.duration.toLong()
  }

  override fun isPlaying(): Boolean = playing
  /**
   * Reports whether rendering has started, unlike isPrepared2, which reports the onPrepared state.
   */
  override fun isPrepared() = renderStarted
  override fun release() {
    // The order is Stop (unless already sent), then Release, then clearing the reference, all
    // before the engine is detached.
    listenerRef?.let { ref ->
      if (!stopped) {
        stopped = true
        ref.get()?.onStatusChanged(Stop())
      }
      ref.get()?.onStatusChanged(Release())
      ref.clear()
    }
    listenerRef = null
    // Detaching the callback keeps engine events that arrive after release from reaching this
    // player.
    engine.setVideoEngineSimpleCallback(null)
    engine.setSurface(null)
    engine.setSurfaceHolder(null)
    try {
      // Any exception here is ignored, so the activity listener is still removed.
      engine.releaseAsync()
    } catch (e: Exception) {
    }
    ActivityStack.instance.removeStatusListener(activityListener)
  }
}
