/*
 * A gesture overlay for the lesson player: vertical drags in the left edge strip change window
 * brightness, vertical drags in the right edge strip change the music stream volume, horizontal
 * drags go to the seek view, and long presses start the long-press view. Until bind() runs, the
 * scroll handlers return false. bind() captures the window, hooks into ScreenBrightnessManager,
 * applies the current system brightness, registers gestureListener with the nearest
 * AiClassroomRootView and enables gestures. During a drag, zone and the start fractions record
 * what is being adjusted, and handleEvent reports the result and resets them. System volume and
 * brightness changes are mirrored into the indicators through the two listener callbacks.
 */
package com.edu.daliai.middle.airoom.core.gesture

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.R
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.widget.AiClassroomRootView
import com.edu.daliai.middle.airoom.core.widget.AiRoomRatioView
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.Logger2
import org.json.JSONObject

/**
 *  播放器手势层
 *  1 亮度控制
 *  2 音量控制
 */
class LessonPlayerOnTouchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AiRoomRatioView(context, attrs, defStyleAttr), LifecycleObserver,
  VolumeChangeObserver.VolumeListener,
  ScreenBrightnessManager.BrightnessListener {

  /**
   * Zone codes stored in zone; -1 means no zone has been picked in the current gesture.
   */
  companion object {
    private const val VOLUME = 1
    private const val BRIGHTNESS = 2
  }

  private val logTag = "LessonPlayerOnTouchList"
  private val volumeObserver = VolumeChangeObserver(context)
  private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  /**
   * Set to false by a long press, so that handleEvent stops the long-press view instead of
   * resetting the seek view; it is set back to true afterwards.
   */
  private var adjusting = true
  /**
   * When false, brightness reported by the system only moves the indicator and leaves the window
   * alone; brightness from a drag is always written to the window.
   */
  private var brightnessOverride = true
  private var longPressView: GestureLifecycle? = null
  private var seekView: GestureCallback? = null

  private var window: Window? = null
  private val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
  private var currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
  /**
   * Starts as the current level over the maximum, e.g. level 5 of 15 gives about 0.333.
   */
  private var volumeFraction =
    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume
  /**
   * Stays -1 until bind() sets it from the system brightness setting.
   */
  private var brightnessFraction = -1f

  /**
   * UI 自动消失
   */
  private val hideRunnable = object : Runnable {
    override fun run() {
      hideIndicators()
    }
  }
  private val hideDelay: Long = 3 * 1000

  /**
   * Lazy, so the maximum is only read the first time a brightness value is converted.
   */
  private val maxBrightnessLazy = lazy {
    ScreenBrightnessManager.getMaxBrightness()
  }
  private val maxBrightness: Int
    get() = maxBrightnessLazy.value
  /**
   * Width of each edge strip, 170dp converted to pixels.
   */
  private val edgeWidth =
    ToastUtils.dpToPxCompat(ProcessInfo.instance.getContext(), 170.0f)
  private val logger = TrackingLogger(
      LessonTracker.analyticsSink
  )

  /**
   * Inflating the layout into this view here is what lets the brightnessView initializer below
   * find R.id.brightness, so these two properties must stay in this order. The volume observer
   * also starts here.
   */
  private val volumeView: ViewGroup = run {
    volumeObserver.setListener(this)
    volumeObserver.startObserving()
    LayoutInflater.from(context).inflate(R.layout.core_layout_volume_brightness_progress, this)
    return@run findViewById(R.id.volume)
  }
  private val brightnessView: ViewGroup = findViewById(R.id.brightness)

  /**
   * Runs after both indicator views exist. volumeFraction already equals the argument, so this
   * only draws the progress. hideIndicators then hides every direct child.
   */
  init {
    // 初始化音量进度条
    setVolumeFraction(volumeFraction, false)
    hideIndicators()
  }

  private var zone: Int = -1

  private val gestureListener = object : GestureEventListener() {
    /**
     * 滑动方向, 用于区分横向和纵向滑动
     */
    private var direction: ScrollDirection = ScrollDirection.UNDEFINE

    override fun onScroll(
      e1: MotionEvent?,
      e2: MotionEvent?,
      distanceX: Float,
      distanceY: Float
    ): Boolean {
      adjusting = true
      // The direction is fixed by the first scroll event of a gesture and cleared in handleEvent.
      // For example, distanceX 3 and distanceY 10 give VERTICAL for the rest of that gesture.
      if (direction === ScrollDirection.UNDEFINE) {
        direction = if (Math.abs(distanceX) < Math.abs(distanceY)) {
          ScrollDirection.VERTICAL
        } else {
          ScrollDirection.HORIZONTAL
        }
      }
      if (direction === ScrollDirection.HORIZONTAL) {
        volumeView.visibility = GONE
        brightnessView.visibility = GONE
        return dispatchScroll(e1, e2, distanceX, distanceY)
      } else {
        return handleVerticalScroll(e1, e2, distanceY)
      }
    }

    // A long press cancels the pending auto-hide, hides the indicators and marks the gesture as a
    // non-adjusting one.
    override fun onLongPress(e: MotionEvent?) {
      super.onLongPress(e)
      if (null != e) {
        adjusting = false
        removeCallbacks(hideRunnable)
        hideIndicators()
        longPressView?.start()
      }
    }

    override fun onDown(e: MotionEvent?): Boolean {
      removeCallbacks(hideRunnable)
      return super.onDown(e)
    }

    // Ends a gesture. It clears the direction, reports any volume or brightness change, schedules
    // the indicators to hide after hideDelay and clears the zone, then either resets the seek view
    // or stops the long-press view.
    override fun handleEvent(e: MotionEvent): Boolean {
      direction = ScrollDirection.UNDEFINE
      reportAdjustment()
      postDelayed(hideRunnable, hideDelay)
      zone = -1
      if (adjusting) {
        seekView?.reset()
        postDelayed(hideRunnable, hideDelay)
        zone = -1
      } else {
        longPressView?.stop()
        adjusting = true
      }
      return true
    }
  }
  // 手势开关
  private var gestureEnabled = false
  /**
   * Float.MIN_VALUE marks a start value that has not been captured yet. handleVerticalScroll
   * captures it once per gesture.
   */
  private var volumeStart = Float.MIN_VALUE
  private var brightnessStart = Float.MIN_VALUE

  /**
   * Converts the system level to a fraction, e.g. 128 with a maximum of 256 gives 0.5. Because
   * fromSystem is true, the window is only updated when brightnessOverride is set.
   */
  override fun onBrightnessChanged(brightness: Int) {
    setBrightnessFraction(brightness.toFloat() / maxBrightness, false, true)
  }

  /**
   * A level equal to the last known one is ignored, which includes the level this view has just
   * set itself during a drag.
   */
  override fun onVolumeChanged(volume: Int) {
    if (volume != currentVolume) {
      currentVolume = volume
      setVolumeFraction(currentVolume / maxVolume.toFloat(), false)
    }
  }

  /**
   * Only the zone active at the end of the gesture is reported. Its fraction is compared with the
   * start captured during the drag, and equal values report nothing. Both starts are reset
   * afterwards.
   */
  private fun reportAdjustment() {
    when (zone) {
      VOLUME -> if (volumeFraction != volumeStart) {
        val type = if (volumeFraction > volumeStart) "up" else "down"
        LessonTracker.onEvent("ai_clsrm_volume_adjust", mapOf("adjust_type" to type))
        logger.logAction("room volume changed to $type",
            JSONObject().put("current volume", currentVolume).put("max volume", maxVolume))
      }

      BRIGHTNESS -> if (brightnessFraction != brightnessStart) {
        val type = if (brightnessFraction > brightnessStart) "up" else "down"
        LessonTracker.onEvent("ai_clsrm_brightness_adjust",
            mapOf("adjust_type" to type))
        logger.logAction("room brightness changed to $type",
            JSONObject().put("current brightness percent", brightnessFraction)
                .put("max brightness", maxBrightness))
      }
    }
    volumeStart = Float.MIN_VALUE
    brightnessStart = Float.MIN_VALUE
  }

  /**
   * Returns false when gestures are disabled, an event is missing or no seek view is set.
   * Otherwise the seek view decides the result.
   */
  private fun dispatchScroll(
    e1: MotionEvent?,
    e2: MotionEvent?,
    distanceX: Float,
    distanceY: Float
  ):
      Boolean {
    return when {
      !gestureEnabled -> false
      null == e1 || null == e2 -> false
      null == seekView -> false
      else -> seekView!!.onFling(e1, e2, distanceX, distanceY)
    }
  }

  private fun handleVerticalScroll(
    e1: MotionEvent?,
    e2: MotionEvent?,
    distanceY: Float
  ): Boolean {
    if (!gestureEnabled) {
      return false
    }
    if (null == e1 || null == e2) {
      return false
    }
    val x1 = e1.x
    val x2 = e2.x
    // Both the down x and the current x must lie in the same strip. For example, with width 1080
    // and edgeWidth 510, the left strip is 0 < x ≤ 510 and the right strip is 570 < x < 1080. If
    // neither matches, the previous zone is kept, so a drag that leaves its strip keeps adjusting.
    zone = when {
      x1 > 0 && x1 <= edgeWidth && x2 > 0 && x2 <= edgeWidth -> {
        if (brightnessStart == Float.MIN_VALUE) {
          brightnessStart = brightnessFraction
        }
        BRIGHTNESS
      }
      x1 > width - edgeWidth && x1 < width && x2 > width - edgeWidth && x2 < width -> {
        if (volumeStart == Float.MIN_VALUE) {
          volumeStart = volumeFraction
        }
        VOLUME
      }
      // 滑出边缘区域时保持当前调节区域
      else -> zone
    }
    if (zone == -1) {
      return false
    }
    // The pixel distance is scaled by the view height, e.g. 54 px on a 1080 px tall view adds 0.05
    // to the fraction.
    val distance = normalizeDistance(distanceY)
    when (zone) {
      VOLUME -> {
        var fraction = (volumeFraction + distance).coerceAtMost(1f)
        fraction = fraction.coerceAtLeast(.0f)
        // The level is truncated, e.g. 0.5 × 15 gives 7. The system volume is only written when
        // this integer actually changes.
        val n = (fraction * maxVolume).toInt()
        setVolumeFraction(fraction, true)
        if (currentVolume != n) {
          currentVolume = n
          audioManager.setStreamVolume(
              AudioManager.STREAM_MUSIC, n, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
          )
        }
      }
      BRIGHTNESS -> {
        brightnessFraction = (brightnessFraction + distance).coerceAtMost(1f)
        brightnessFraction = brightnessFraction.coerceAtLeast(.0f)
        setBrightnessFraction(brightnessFraction, true, false)
      }
    }
    return true
  }

  private fun normalizeDistance(distance: Float): Float {
    return distance / height
  }

  /**
   * The progress is always redrawn. Visibility only changes when the fraction differs from the
   * stored one, and then every child is hidden before the volume indicator is shown.
   */
  private fun setVolumeFraction(fraction: Float, showIndicators: Boolean) {
    applyProgress(volumeView, fraction)
    if (volumeFraction != fraction) {
      volumeFraction = fraction
      hideIndicators()
      if (showIndicators) {
        volumeView.visibility = VISIBLE
      }
    }
  }

  /**
   * fromSystem separates values reported by the system from values coming from a drag; see
   * brightnessOverride.
   */
  private fun setBrightnessFraction(
    fraction: Float,
    showIndicators: Boolean,
    fromSystem: Boolean
  ) {
    brightnessFraction = fraction
    if (!fromSystem || brightnessOverride) {
      val params = window?.attributes
      // screenBrightness takes 0..1. Assigning the attributes back to the window is what applies
      // the new value.
      params?.screenBrightness = fraction
      // 更新整个窗口的亮度
      window?.attributes = params
    }
    applyProgress(brightnessView, fraction)
    if (showIndicators) {
      hideIndicators()
      brightnessView.visibility = VISIBLE
    }
  }

  /**
   * Sets up the view for the owner. The window is taken from an Activity directly or from a
   * Fragment's activity; any other owner leaves it null, so window brightness is never written.
   */
  fun bind(owner: LifecycleOwner, overrideBrightness: Boolean) {
    this.brightnessOverride = overrideBrightness
    owner.lifecycle.addObserver(this)
    ScreenBrightnessManager.addListener(this)
    ScreenBrightnessManager.register()
    if (owner is Activity) {
      window = owner.window
    } else if (owner is Fragment) {
      window = owner.activity?.window
    }
    // The system brightness is read with 100 as the fallback when the setting is absent.
    setBrightnessFraction(
        Settings.System.getInt(this.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 100)
            .toFloat() / maxBrightness.toFloat(), false, true
    )

    findClassroomRoot()?.addGestureHandler(gestureListener, RoomGesturePriority.VOLUME)
    gestureEnabled = true
  }

  private fun hideIndicators() {
    for (child in this.children) {
      child.visibility = GONE
    }
  }

  /**
   * Lottie children get the inverted value as progress. LinearLayouts with exactly two children
   * split 100 weight units, e.g. a value of 0.3 gives weights 30 and 70.
   */
  private fun applyProgress(group: ViewGroup, value: Float) {
    for (sub in group.children) {
      if (sub is LottieAnimationView) {
        sub.progress = 1.0f - value
      }
      if (sub is LinearLayout) {
        if (sub.childCount == 2) {
          val firstChild = sub.getChildAt(0)
          val secondChild = sub.getChildAt(1)
          val zoom = 100f
          val aWeight = zoom * value
          val bWeight = zoom - aWeight
          val params = firstChild.layoutParams as LinearLayout.LayoutParams
          params.weight = aWeight
          val params2 = secondChild.layoutParams as LinearLayout.LayoutParams
          params2.weight = bWeight
          firstChild.layoutParams = params
          secondChild.layoutParams = params2
        }
      }
    }
  }

  /**
   * Stops the volume observer, cancels the auto-hide and drops the brightness listener and the
   * window reference.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onOwnerDestroy(owner: LifecycleOwner) {
    owner.lifecycle.removeObserver(this)
    Logger2.debug(logTag, "onDestroy:了哈哈哈哈 ")
    volumeObserver.stopObserving()
    removeCallbacks(hideRunnable)
    ScreenBrightnessManager.removeListener(this)
    window = null
  }

  /**
   * Walks up the parent chain and returns the first AiClassroomRootView, or null if none is found.
   */
  private fun findClassroomRoot(): AiClassroomRootView? {
    var v: ViewParent? = parent
    while (v is View) {
      if (v is AiClassroomRootView) {
        return v
      }
      v = (v as View).parent
    }
    return null
  }

  enum class ScrollDirection {
    HORIZONTAL, VERTICAL, UNDEFINE
  }

  class TrackingLogger(monitor: MonitorLogger) : AimRoomLogger(monitor) {
    override fun getLogTitle(): LogTitles = GestureTagsProvider
  }

  /**
   * 设置进度view
   */
  fun setSeekView(v: GestureCallback) {
    // v must also be a ViewGroup, otherwise the cast throws. It is added full-size, and
    // hideIndicators also hides it.
    seekView = v
    this@LessonPlayerOnTouchView.addView(
        v as ViewGroup,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    )
  }

  /**
   * 设置长点击view
   */
  fun setLongPressView(v: GestureLifecycle) {
    // Same requirements as setSeekView: v must be a ViewGroup and is added full-size.
    longPressView = v
    this@LessonPlayerOnTouchView.addView(
        v as ViewGroup,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    )
  }
}
