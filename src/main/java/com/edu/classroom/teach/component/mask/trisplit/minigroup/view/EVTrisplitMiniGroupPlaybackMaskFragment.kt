/*
 * Drives the on-screen controls for a mini-group class replay: play/pause, speed cycling, a seek
 * bar that carries marks, and touch gestures for seeking over the page container. User actions go
 * to the injected playback view model. Its LiveData (playing state, duration, position, buffered
 * progress, speed and time texts) flows back into the views through observers registered in
 * bindVideoOperation. Dragging the seek bar and gesture seeking share the view model's seeking
 * flag and the same onSeekStart/onSeekStop pair, which shows the seek tips and swaps the thumb.
 * While a class game is on, pausing, speed changes, seeking and marking are refused with a toast.
 */
package com.edu.classroom.teach.component.mask.trisplit.minigroup.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.manager.QuizTimerListener
import com.edu.classroom.teach.component.mask.trisplit.base.EVTrisplitBaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupPlaybackMaskFragmentInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupPlaybackMaskViewModel
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.teach.gesture.ProgressProvider
import com.edu.classroom.teach.gesture.SeekCallback
import com.edu.classroom.teach.gesture.TouchSeekController
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.daliai.middle.R
import edu.drariza.mark.MarkInfo
import javax.inject.Inject
import org.jetbrains.anko.dip

/**
 * Members are injected in onAttach, so every lateinit field below is set before createViewModel
 * uses viewModelFactory.
 */
class EVTrisplitMiniGroupPlaybackMaskFragment : EVTrisplitBaseMaskFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EVTrisplitMiniGroupPlaybackMaskViewModel>
    @Inject
    lateinit var quizUIManager: QuizController
    @Inject
    lateinit var markManager: MarkProvider

    override val maskContainerView: View?
        get() = maskContainer

    /**
     * Each view getter runs findViewById on every access and yields null before the view exists or
     * after it is destroyed, so callers use safe calls throughout.
     */
    override val backIconView: View?
        get() = view?.findViewById(R.id.back_icon)

    override val titleTextView: TextView?
        get() = view?.findViewById(R.id.title)

    override val containerTopView: View?
        get() = view?.findViewById(R.id.titleContainerTop)

    override val containerBottomView: View?
        get() = view?.findViewById(R.id.titleContainerBottom)

    override val ivTagPpt: View?
        get() = view?.findViewById(R.id.tagPptIv)

    override val ivScreenshot: View?
        get() = view?.findViewById(R.id.screenshotIv)

    override val screenshotAnimMask: View?
        get() = view?.findViewById(R.id.screenshotAnimView)

    override val eyeProtectionAnim: LottieAnimationView?
        get() = view?.findViewById(R.id.eye_protection_anim)

    private val ivEyeProtection: ImageView?
        get() = view?.findViewById(R.id.iv_eye_protection)

    private val ivFeedback: ImageView?
        get() = view?.findViewById(R.id.iv_feedback)

    private val playSpeedTv: TextView?
        get() = view?.findViewById(R.id.playSpeedTv)

    val tagSeekBar: TagSeekBar?
        get() = view?.findViewById(R.id.tagSeekBar)

    private val playPauseIv: ImageView?
        get() = view?.findViewById(R.id.playPauseIv)

    private val seekTipsProgressbar: ProgressBar?
        get() = view?.findViewById(R.id.seekTipsProgressbar)

    private val progressTv: TextView?
        get() = view?.findViewById(R.id.progressTv)

    private val seekTipsView: TextView?
        get() = view?.findViewById(R.id.seekTipsView)

    private val durationTv: TextView?
        get() = view?.findViewById(R.id.durationTv)

    private val seekTipsViewGroup: Group?
        get() = view?.findViewById(R.id.seekTipsViewGroup)

    /**
     * Created in bindVideoOperation; it also supplies minDistance, which onSeekProgress uses as
     * the limit on how far the tips move.
     */
    private var touchController: TouchSeekController? = null

    override fun layoutId(): Int {
        return R.layout.fragment_mask_trisplit_minigroup_playback
    }

    override fun createViewModel(): EVTrisplitMiniGroupPlaybackMaskViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(EVTrisplitMiniGroupPlaybackMaskViewModel::class.java)
    }

    override fun checkMarkClick() {
        doClickMark()
    }

    /**
     * Elvis binds tighter than ==, so this is (status ?: OFF) == OFF: marking is allowed when
     * there is no view model, no status, or the status is OFF, and any other status shows a toast
     * and returns false.
     */
    override val isRemarkable: Boolean
        get() {
            val remarkable = playbackViewModel?.classGameStatus ?: ClassGameStatus.OFF == ClassGameStatus.OFF
            if (!remarkable) {
                UiConfig.instance.toast.showToast(context!!, "游戏期间不支持标记")
            }
            return remarkable
        }

    private val playbackViewModel: EVTrisplitMiniGroupPlaybackMaskViewModel?
        get() = viewModel as? EVTrisplitMiniGroupPlaybackMaskViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are ready before any
        // base-class lifecycle code.
        ScopedComponentFinder.find(EVTrisplitMiniGroupPlaybackMaskFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun initView() {
        super.initView()
        initEyeProtectionView()
    }

    /**
     * The click reads the current enabled state, then passes its inverse both to
     * handleEyeShieldChange and to the icon, so the icon always shows the state that was just
     * requested.
     */
    private fun initEyeProtectionView() {
        setEyeProtectionViewState(EyeProtectManager.isEyeProtectEnabled())
        ivEyeProtection?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val eyeProtect = EyeProtectManager.isEyeProtectEnabled()
                handleEyeShieldChange(!eyeProtect)
                setEyeProtectionViewState(!eyeProtect)
            }
        })
    }

    private fun setEyeProtectionViewState(eyeProtectEnabled: Boolean) {
        ivEyeProtection?.setImageResource(
                if (eyeProtectEnabled)
                    R.drawable.icon_trisplit_minigroup_mask_eyeprotection_on
                else
                    R.drawable.icon_trisplit_minigroup_mask_eyeprotection_off
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only for this config value, the screenshot view gets a selector drawable in place of its
        // layout image.
        if (ClassroomConfig2.instance.quaternaryText == "accompany") {
            (ivScreenshot as ImageView).setImageResource(R.drawable.selector_screenshot)
        }
        bindVideoOperation()

        // Speed changes are blocked only when isClassGameOn() is true and the status is ON; an
        // exception from cycleSpeed is shown as a toast rather than crashing the click.
        playSpeedTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (playbackViewModel?.isClassGameOn() == true && playbackViewModel?.classGameStatus == ClassGameStatus.ON) {
                    UiConfig.instance.toast.showToast(context!!, "游戏启动中无法调整倍速")
                    return
                }
                try {
                    playbackViewModel?.cycleSpeed()
                } catch (ex: Exception) {
                    UiConfig.instance.toast.showToast(context!!, "调整速度异常 ${ex.message}")
                    ex.printStackTrace()
                }
            }
        })

        tagSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The position text follows the thumb only during a drag, so the user sees the target
            // time before any seek happens.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (playbackViewModel?.seeking == true) {
                    playbackViewModel?.updatePositionText(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                playbackViewModel?.seeking = true
                onSeekStart()
            }

            // seeking is cleared before the game check, so a refused drag still leaves the flag
            // false and hides the seek tips; only an allowed drop calls seekTo with the bar's
            // progress, or 0 when the bar is null.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                playbackViewModel?.seeking = false
                if (playbackViewModel?.isClassGameOn() == true && playbackViewModel?.classGameStatus == ClassGameStatus.ON) {
                    UiConfig.instance.toast.showToast(context!!, "游戏启动中无法调整进度")
                    onSeekStop()
                    return
                }
                playbackViewModel?.seekTo(seekBar?.progress ?: 0)
                onSeekStop()
            }

        })

        ivFeedback?.visibility = View.GONE

        initTagSeekBar()
        registerQuizUIListener()
    }

    private fun initTagSeekBar() {
        // A drawable that fails to load leaves the bar's existing progress drawable in place; the
        // mark listener is attached either way.
        tagSeekBar?.let { tagSeekBar ->
            val drawable = ResourcesCompat.getDrawable(tagSeekBar.resources, R.drawable.ev_trisplit_seekbar_bg, null)
            drawable?.let {
                tagSeekBar.setProgressDrawable(it)
            }
            tagSeekBar.setTagSeekBarListener(MarkTagListener(tagSeekBar, this))
        }
    }

    /**
     * Paired with removeListener in onDestroyView, so the listener lives only as long as the view.
     */
    private fun registerQuizUIListener() {
        quizUIManager.addListener(quizUIListener)
    }

    private fun bindVideoOperation() {
        touchController = TouchSeekController(context!!)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        playbackViewModel?.playing?.observe(viewLifecycleOwner, Observer {
            updatePlayPauseIcon(it)
        })
        playPauseIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (playbackViewModel?.isClassGameOn() == true && playbackViewModel?.classGameStatus == ClassGameStatus.ON) {
                    UiConfig.instance.toast.showToast(context!!, "游戏启动中无法暂停")
                    return
                }

                playbackViewModel?.togglePlayback()
            }
        })

        // Duration drives the max of both the seek bar and the tip progress bar, and
        // progressDataProvider reads this value as the gesture maximum.
        playbackViewModel?.durationState?.observe(viewLifecycleOwner, Observer { max ->
            updateMax(max)
        })

        playbackViewModel?.positionTextLive?.observe(viewLifecycleOwner, Observer { pos ->
            updateProgressText(pos)
        })

        playbackViewModel?.durationTextLive?.observe(viewLifecycleOwner, Observer { duration ->
            updateDurationText(duration)
        })

        playbackViewModel?.position?.observe(viewLifecycleOwner, Observer { pos ->
            updateProgress(pos)
        })

        playbackViewModel?.progress?.observe(viewLifecycleOwner, Observer { progress ->
            updateSecondaryProgress(progress)
        })

        playbackViewModel?.speed?.observe(viewLifecycleOwner, Observer { speed ->
            updateSpeedText(speed)
        })

        // pageContainer is looked up from the root of the whole view hierarchy, not from this
        // fragment's view, so gestures on that container reach the controller; if it is not found,
        // no gesture seeking is bound.
        maskContainer?.rootView?.apply {
            findViewById<View>(R.id.pageContainer)?.apply {
                touchController?.bind(
                        this, progressDataProvider, onControllerCallback
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop calls beginSeek and onStart calls endSeek, bracketing the time the fragment is
        // not visible.
        playbackViewModel?.beginSeek()
    }

    override fun onStart() {
        super.onStart()
        playbackViewModel?.endSeek()
    }

    private fun updatePlayPauseIcon(playing: Boolean?) {
        // Level 1 selects the playing variant of the level-list drawable, and level 0 selects the
        // paused one.
        playPauseIv?.drawable?.level = if (playing!!) 1 else 0
    }

    private val quizUIListener = object : QuizTimerListener {
        override fun onQuizShow() {
            hideTitleContainerWithoutCheck()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()

        quizUIManager.removeListener(quizUIListener)
    }

    /**
     * Gives the touch controller the bar's current progress and the duration as its range, falling
     * back to 0 when either is missing.
     */
    private val progressDataProvider = object : ProgressProvider {
        override fun getProgress(): Int {
            return tagSeekBar?.progress ?: 0
        }

        override fun getMaxProgress(): Int {
            return playbackViewModel?.durationState?.value ?: 0
        }
    }

    private val onControllerCallback = object: SeekCallback {
        override fun onSingleTap() {
            onClickMask()
        }

        override fun onDoubleTap() {
            // A double tap follows the same game rule as the play/pause button before toggling
            // playback.
            if (playbackViewModel?.isClassGameOn() == true && playbackViewModel?.classGameStatus == ClassGameStatus.ON) {
                UiConfig.instance.toast.showToast(context!!, "游戏启动中无法暂停")
                return
            }
            playbackViewModel?.togglePlayback()
        }

        private var screenWidth: Int = 0

        override fun onSeekStart(pm: Int) {
            // The value from n.a is kept in screenWidth and used as the divisor in onSeekProgress
            // for the rest of this gesture.
            screenWidth = n.a(context)
            playbackViewModel?.seeking = true
            onSeekStart()
        }

        // cp is the candidate progress; the bar and tips are updated only when it differs from the
        // bar's current progress, and the actual seek waits for onSeekEnd.
        override fun onSeekProgress(cp: Int, p: Int, np: Int) {
            if (tagSeekBar?.progress != cp) {
                tagSeekBar?.progress = cp
                seekTipsProgressbar?.progress = cp

                val maxDeltaX = touchController?.minDistance ?: 10f

                // Shift the seek tips with the drag, limited to the controller's distance
                var deltaX = p * 2f / screenWidth * maxDeltaX
                deltaX = if (deltaX > 0) {
                    deltaX.coerceAtMost(maxDeltaX)
                } else {
                    deltaX.coerceAtLeast(-maxDeltaX)
                }

                seekTipsView?.translationX = deltaX
                seekTipsProgressbar?.translationX = deltaX
            }
        }

        // The seek goes to wherever onSeekProgress last left the bar, not to the value p.
        override fun onSeekEnd(p: Int) {
            playbackViewModel?.seeking = false
            playbackViewModel?.seekTo(tagSeekBar?.progress ?: 0)
            onSeekStop()
        }

    }

    /**
     * Returns early when detached. The tips restart at zero offset, and the thumb gets a 12dp
     * offset and the pressed drawable until onSeekStop undoes both.
     */
    private fun onSeekStart() {
        val context = this.context ?: return

        seekTipsViewGroup?.visibility = View.VISIBLE
        seekTipsView?.translationX = 0f
        seekTipsProgressbar?.translationX = 0f

        tagSeekBar?.seekBar?.apply {
            // Inside apply, this.context is the seek bar's context, used only for the dp
            // conversion.
            thumbOffset = this.context.dip(12f)
            thumb = ContextCompat.getDrawable(context, R.drawable.teach_bg_playback_seekbar_thumb_pressed)
        }
    }

    private fun onSeekStop() {
        val context = this.context ?: return

        seekTipsViewGroup?.visibility = View.GONE

        tagSeekBar?.seekBar?.apply {
            thumbOffset = 0
            thumb = ContextCompat.getDrawable(context, R.drawable.classroom_teach_bg_playback_seekbar_thumb)
        }
    }

    private fun updateMax(max: Int) {
        tagSeekBar?.setMax(max)
        seekTipsProgressbar?.max = max
    }

    private fun updateProgress(position: Int) {
        tagSeekBar?.progress = position
        seekTipsProgressbar?.progress = position
    }

    private fun updateSecondaryProgress(position: Int) {
        tagSeekBar?.setSecondaryProgress(position)
        seekTipsProgressbar?.secondaryProgress = position
    }

    private fun updateProgressText(text: String?) {
        progressTv?.text = text
        // Each text update rebuilds the tip from the other LiveData's current value, so the tip
        // reads "position / duration" whichever arrives last. For example, "01:05" with no
        // duration yet gives "01:05 / 00:00".
        seekTipsView?.text = "$text / ${playbackViewModel?.durationTextLive?.value ?: "00:00"}"
    }

    private fun updateSpeedText(speed: Float) {
        playSpeedTv?.text = getString(R.string.num_play_speed, speed.toString())
    }

    private fun updateDurationText(text: String?) {
        durationTv?.text = text
        seekTipsView?.text = "${playbackViewModel?.positionTextLive?.value ?: "00:00"} / $text"
    }

    /**
     * Holds the fragment so that tag actions can use its view model, its room id and its hide
     * timer.
     */
    class MarkTagListener(private val bar: TagSeekBar, private val fragment: EVTrisplitMiniGroupPlaybackMaskFragment) : TagSeekBar.TagSeekBarListener {
        override fun onTagPlay(mark: MarkInfo) {
            mark?.let {
                fragment.playbackViewModel?.seeking = false
                // Clears seeking first, then jumps to the mark's relative time, with toInt()
                // dropping any part beyond Int.
                fragment.playbackViewModel?.seekTo(it.playback_relative_time.toInt())
            }
        }

        override fun interceptTagClick(mark: MarkInfo): Boolean {
            // Parsed as (status ?: OFF) != OFF; returning true intercepts the tag click while a
            // game is not OFF. removeHideRunnable runs in both cases.
            val result = fragment.playbackViewModel?.classGameStatus ?: ClassGameStatus.OFF != ClassGameStatus.OFF
            if (result) {
                UiConfig.instance.toast.showToast(bar.context, "游戏期间不支持标记")
            }
            fragment.removeHideRunnable()
            return result
        }

        override fun onTagDelete(mark: MarkInfo) {
            mark?.let {
                // Deletes a single mark, by its id, within the current room.
                fragment.markManager.deleteMark(fragment.roomId, listOf(it.mark_id))
            }
        }

    }

    override fun onEyeShieldChangeEvent(eyeProtectEnabled: Boolean, currentTime: Long?) {
        val bundle = Bundle()
        bundle.putString("room_id", roomId)
        // currentTime is not included; the event carries only the room id and "on"/"off".
        bundle.putString("status", if (eyeProtectEnabled) "on" else "off")
        appLog.onEvent("eyes_protect_inside", bundle)
    }

    override fun exitRoomAppLogEvent(type: String) {
        appLog.onEvent("leave_classroom", Bundle().apply {
            putString("type", type)
            // Milliseconds are divided by 1000 with integer division, so 12_345 ms is logged as 12
            // seconds.
            putLong("leave_time", NtpClock.currentTimeMillis() / 1000)
        })
    }
}
