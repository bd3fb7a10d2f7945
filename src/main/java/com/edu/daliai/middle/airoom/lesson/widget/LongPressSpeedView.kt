/*
 * Speeds playback up to 3x while a long-press gesture lasts and shows an indicator meanwhile.
 * start registers with RepelManager as a Gesture component, then shows the indicator and, unless
 * playback is paused or already at 3x, saves the current speed and sets 3x through the view model.
 * stop hides the indicator, restores the saved speed only if start changed it, logs the press
 * duration and unregisters from RepelManager. When RepelManager pauses this component, stop runs
 * at once. setSpeedVM has to be called first, otherwise the speed calls do nothing.
 */
package com.edu.daliai.middle.airoom.lesson.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.gesture.GestureLifecycle
import com.edu.daliai.middle.airoom.core.gesture.GestureTagsProvider
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.lesson.LessonR
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class LongPressSpeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), GestureLifecycle {

    private var speedVM: LessonRoomViewModel? = null
    /**
     * Speed seen at press start, restored by stop; it falls back to 1.0 when the view model or its
     * value is null.
     */
    private var originalSpeed = 1.0f
    /**
     * True only between a start that switched to 3x and the next stop, so stop never overwrites a
     * speed it did not set.
     */
    private var speedChanged = false

    /**
     * Set only when start actually changes the speed; stop measures the press duration from it.
     */
    private var pressStartTime: Long = 0
    private val provider = Provider(LessonTracker.tracker)
    private lateinit var speedIndicator: ViewGroup
    private val repelListener = object : RepelComponent {
        override fun getSelfType(): RepelType {
            return RepelType.Gesture
        }

        override fun onRepelPause() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25795).isSupported) {
                return
            }
            // Being paused by RepelManager ends the speed-up and the indicator immediately; since
            // resume does nothing, only a new start brings them back.
            stop()
        }

        override fun onRepelResume() {
        }
    }

    init {
        LayoutInflater.from(context).inflate(LessonR.layout.lesson_layout_playback_gesture_long_press, this)
        speedIndicator = findViewById(LessonR.id.tripleSpeed)
        setHorizontalGravity(Gravity.CENTER)
        isVisible = false
    }

    fun setSpeedVM(vm: LessonRoomViewModel) {
        if (PatchProxy.proxy(arrayOf(vm), this, changeQuickRedirect, false, 25790).isSupported) {
            return
        }
        speedVM = vm
    }

    override fun start() {

        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25791).isSupported) {
            return
        }
        // If registration is refused, nothing is shown and the speed is untouched.
        if (!RepelManager.registerComponent(repelListener)) {
            return
        }

        if (speedVM?.playerPause?.value == true) {
            // pause之后就不要用测速了
            return
        }
        // The indicator is shown even when playback is already at 3x, but the speed is then left
        // alone and stop does not change it.
        isVisible = true
        // Exact float comparison, which matches the 3.0f this class sets; returning here leaves
        // speedChanged false, so stop keeps 3x.
        if (speedVM?.playbackSpeed?.value == 3.0f) {
            return
        }
        originalSpeed = speedVM?.playbackSpeed?.value ?: 1.0f
        pressStartTime = System.currentTimeMillis()

        speedVM?.setPlaybackSpeed(3.0f)
        speedChanged = true
    }

    override fun stop() {

        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25792).isSupported) {
            return
        }

        isVisible = false
        if (speedChanged) {
            speedVM?.setPlaybackSpeed(originalSpeed)
            speedChanged = false
        }
        // Integer division truncates to whole seconds, for example 2999 ms is reported as "2".
        LessonTracker.trackEvent("ai_clsrm_pb_play_speed_adjust_quick", mapOf("skip_duration" to ((System.currentTimeMillis() - pressStartTime) / 1000).toString()))
        provider.logAction("long_press_speed_change", JSONObject()
                .put("before_long_press_speed", originalSpeed.toString())
                .put("before_long_skip_duration", ((System.currentTimeMillis() - pressStartTime) / 1000).toString()))
        // Unregistering comes last, after the speed has been restored and the events logged.
        RepelManager.unregisterComponent(repelListener)

    }

    /**
     * Tags this view's action logs with the gesture log title.
     */
    private class Provider(eventMonitor: MonitorLogger) : AimRoomLogger(eventMonitor) {
        override fun getLogTitle(): LogTitles = GestureTagsProvider
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
