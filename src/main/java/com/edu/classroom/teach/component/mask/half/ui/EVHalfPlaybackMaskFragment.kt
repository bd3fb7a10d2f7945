/*
 * Drives the half-screen playback overlay by binding a playback view model's LiveData to a seek
 * bar, time labels, a play/pause icon and a speed label. It also turns drags on the seek bar and
 * taps or swipes on the page container into view-model calls. A seek runs in order:
 * setSeeking(true) and onSeekStart show the tips group and a pressed thumb, progress changes
 * update the time while seeking, then setSeeking(false), seekTo and onSeekStop restore the bar.
 * While a class game is ON and video is playing, pausing, speed changes and seek-bar drags are
 * refused with a toast, and marks are refused whenever the game status is not OFF. Dependencies
 * are injected in onAttach, and the quiz listener is added in onViewCreated and removed in
 * onDestroyView.
 */
package com.edu.classroom.teach.component.mask.half.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.manager.QuizTimerListener
import com.edu.classroom.teach.component.mask.half.base.EVHalfBaseMaskFragment
import com.edu.classroom.teach.component.mask.half.di.EVHalfPlaybackMaskComponent
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfPlaybackMaskViewModel
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.teach.gesture.ProgressProvider
import com.edu.classroom.teach.gesture.SeekCallback
import com.edu.classroom.teach.gesture.TouchSeekController
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.daliai.middle.R
import edu.drariza.mark.MarkInfo
import javax.inject.Inject
import org.jetbrains.anko.dip

class EVHalfPlaybackMaskFragment : EVHalfBaseMaskFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EVHalfPlaybackMaskViewModel>

    /**
     * Every view getter here runs findViewById on each access, so it returns null before the view
     * exists or after it is destroyed; callers use safe calls for that reason.
     */
    override val maskContainerView: View?
        get() = view?.findViewById(R.id.maskContainer)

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

    val tagSeekBar: TagSeekBar?
        get() = view?.findViewById(R.id.tagSeekBar)

    private val playSpeedTv: TextView?
        get() = view?.findViewById(R.id.playSpeedTv)

    val seekTipsProgressbar: ProgressBar?
        get() = view?.findViewById(R.id.seekTipsProgressbar)

    val iv_eye_protection: ImageView?
        get() = view?.findViewById(R.id.iv_eye_protection)
    val playPauseIv: ImageView?
        get() = view?.findViewById(R.id.playPauseIv)
    private val progressTv: TextView?
        get() = view?.findViewById(R.id.progressTv)
    private val seekTipsView: TextView?
        get() = view?.findViewById(R.id.seekTipsView)
    private val durationTv: TextView?
        get() = view?.findViewById(R.id.durationTv)
    private val seekTipsViewGroup: Group?
        get() = view?.findViewById(R.id.seekTipsViewGroup)

    override fun layoutId(): Int {
        return R.layout.fragment_mask_half_playback
    }

    @Suppress("DEPRECATION")
    override fun createViewModel(): EVHalfPlaybackMaskViewModel {
        // The factory is scoped to this fragment, so the view model lives as long as the fragment,
        // not its view.
        return ViewModelProviders.of(
            this,
            viewModelFactory
        )
            .get(EVHalfPlaybackMaskViewModel::class.java)
    }

    override fun checkMarkClick() {
        doClickMark()
    }

    override val isRemarkable: Boolean
        get() {
            // A missing view model or game status counts as OFF, so marking is allowed; each read
            // that yields false also shows a toast.
            val remarkable = (playbackViewModel?.gameStatus ?: ClassGameStatus.OFF) == ClassGameStatus.OFF
            if (!remarkable) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏期间不支持标记")
            }
            return remarkable
        }

    private val playbackViewModel: EVHalfPlaybackMaskViewModel?
        get() = viewModel as? EVHalfPlaybackMaskViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory, markManager and quizUIManager
        // are set before createViewModel or any later step reads them.
        ScopedComponentFinder.find(EVHalfPlaybackMaskComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    /**
     * Uptime of the last accepted eye-protection toggle, used to debounce switching it off.
     */
    private var eyeSwitchClickTime = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVideoOperation()
        // The seek bar accepts touches only while playingState is true.
        playbackViewModel?.playingState?.observe(
            viewLifecycleOwner
        ) { playing -> tagSeekBar?.isEnabled = playing }
        playSpeedTv?.setOnClickListener {
            if (playbackViewModel?.isPlaying() == true && playbackViewModel?.gameStatus == ClassGameStatus.ON) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法调整倍速")
            } else {
                showClassroomFragment(FRAGMENT_TAG_RATE)
            }
        }
        // Dividing by a float gives about 1.778; with both operands as Int the ratio would be
        // truncated to 1.
        tagSeekBar?.aspectRatio = 1920 / 1080.toFloat()
        tagSeekBar?.popupHeight = 146

        tagSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Time text follows the bar only during a user seek, so progress set by the
                // position observer is not echoed back into the view model.
                if (playbackViewModel?.isSeeking() == true) {
                    playbackViewModel?.updateCurrentTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                playbackViewModel?.setSeeking(true)
                onSeekStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Seeking is cleared before the game check, so a refused drag still leaves the
                // view model out of seek mode and restores the thumb, but never calls seekTo.
                playbackViewModel?.setSeeking(false)
                if (playbackViewModel?.isPlaying() == true && playbackViewModel?.gameStatus == ClassGameStatus.ON) {
                    UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法调整进度")
                    onSeekStop()
                    return
                }

                // A null seek bar seeks to 0.
                playbackViewModel?.seekTo(seekBar?.progress ?: 0)
                onSeekStop()
            }
        })
        initTagSeekBar()
        registerQuizUIListener()
    }

    override fun initView() {
        super.initView()
        initEyeProtectionView()
    }

    @Inject
    lateinit var markManager: MarkProvider

    private fun initEyeProtectionView() {
        iv_eye_protection?.apply {
            isSelected = EyeProtectManager.isEyeProtectEnabled()
            setOnClickListener {
                // Only switching off is debounced: turned on at uptime 10000, a click at 11500 is
                // ignored (1500 < 2000) and one at 12100 switches it off; switching on is never
                // blocked.
                if (isSelected && SystemClock.uptimeMillis() - eyeSwitchClickTime < 2000) {
                    return@setOnClickListener
                }
                eyeSwitchClickTime = SystemClock.uptimeMillis()
                isSelected = !isSelected
                handleEyeShieldChange(isSelected)
            }
        }
    }

    override fun onEyeShieldChangeEvent(fromUser: Boolean, currentTime: Long?) {
        val bundle = Bundle()
        bundle.putString("room_id", roomId)
        // Status is "on" when fromUser is true and "off" otherwise; currentTime is not logged.
        bundle.putString("status", if (fromUser) "on" else "off")
        appLog.onEvent("eyes_protect_inside", bundle)
    }

    override fun bindClassroomFragmentBuilder() {
        super.bindClassroomFragmentBuilder()
        // Registers a lazy builder under FRAGMENT_TAG_RATE, which showClassroomFragment uses when
        // the speed label is tapped.
        classroomFragmentMap[FRAGMENT_TAG_RATE] = {
            buildRateFragment()
        }
    }

    private fun buildRateFragment(): Fragment {
        val fragment = EVHalfPlaybackRateFragment()
        fragment.onClose = {
            if (checkHideFragment()) {
                showTitleContainerWithoutCheck()
            }
        }
        // The rate fragment starts at 1.0x when the view model has no speed yet.
        fragment.currentSpeed = playbackViewModel?.speed?.value ?: 1.0f
        fragment.onSpeedChangeListener = {
            UiConfig.getInstance().toast.showToast(fragment.context!!, "$it X")
        }
        return fragment
    }

    private fun initTagSeekBar() {
        // Does nothing when the view is not created yet.
        val tagSeekBar = this.tagSeekBar ?: return
        //设置 TagSeekBar 的 ProgressDrawable
        ResourcesCompat.getDrawable(
            tagSeekBar.resources,
            R.drawable.ev_half_seekbar_bg,
            null
        )?.let {
            tagSeekBar.setProgressDrawable(it)
        }
        tagSeekBar.setTagSeekBarListener(object : TagSeekBar.TagSeekBarListener {
            override fun interceptTagClick(info: MarkInfo): Boolean {
                // Tag clicks are blocked while the game status is anything other than OFF, and a
                // null status counts as OFF.
                val intercept = (playbackViewModel?.gameStatus ?: ClassGameStatus.OFF) != ClassGameStatus.OFF
                if (intercept) {
                    UiConfig.getInstance().toast.showToast(tagSeekBar.context, "游戏期间不支持标记")
                }
                // The pending hide of the mask is cancelled whether or not the click is blocked.
                removeHideRunnable()
                return intercept
            }

            override fun onTagPlay(info: MarkInfo) {
                if (info == null) return
                playbackViewModel?.setSeeking(false)
                // Leaves seek mode first, then jumps to the mark's relative playback time,
                // truncated to Int.
                playbackViewModel?.seekTo(info.playback_relative_time.toInt())
            }

            override fun onTagDelete(info: MarkInfo) {
                if (info == null) return
                // Deletes just this one mark, by its id, in the current room.
                markManager.deleteMark(roomId, listOf(info.mark_id))
            }
        })
    }

    @Inject
    lateinit var quizUIManager: QuizController

    private fun registerQuizUIListener() {
        quizUIManager.addListener(quizUIListener)
    }

    /**
     * When a quiz appears, the title container is hidden without running the usual visibility
     * checks.
     */
    private val quizUIListener = object : QuizTimerListener {

        override fun onQuizShow() {
            hideTitleContainerWithoutCheck()
        }
    }


    /**
     * A new controller is made each time the view is created, in bindVideoOperation.
     */
    private var touchController: TouchSeekController? = null

    private fun bindVideoOperation() {
        touchController = TouchSeekController(context!!)

        playbackViewModel?.playing?.observe(viewLifecycleOwner, observer@{
            val playPauseIv = playPauseIv ?: return@observer
            // Drawable level 1 is the playing state and level 0 the paused state of the icon.
            playPauseIv.drawable?.level = if (it!!) 1 else 0
        })
        playPauseIv?.setOnClickListener {
            if (playbackViewModel?.isPlaying() == true && playbackViewModel?.gameStatus == ClassGameStatus.ON) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法暂停")
            } else {
                playbackViewModel?.togglePlay()
            }
        }
        playbackViewModel?.duration?.observe(
            viewLifecycleOwner,
            observer@{
                // Both bars share the duration as their max, so position values map to the same
                // scale on each.
                tagSeekBar?.setMax(it)
                seekTipsProgressbar?.max = it
            })
        playbackViewModel?.currentTime?.observe(
            viewLifecycleOwner,
            observer@{
                progressTv?.text = it
                // Uses "00:00" for the total until totalTime has a value, for example "01:05 /
                // 00:00".
                seekTipsView?.text = "$it / ${playbackViewModel?.totalTime?.value ?: "00:00"}"
            })
        playbackViewModel?.totalTime?.observe(
            viewLifecycleOwner,
            observer@{
                durationTv?.text = it
                seekTipsView?.text = "${playbackViewModel?.currentTime?.value ?: "00:00"} / $it"
            })
        playbackViewModel?.position?.observe(
            viewLifecycleOwner,
            observer@{
                // Position sets the primary progress, while the progress LiveData below sets the
                // secondary progress.
                tagSeekBar?.progress = it
                seekTipsProgressbar?.progress = it
            })
        playbackViewModel?.progress?.observe(
            viewLifecycleOwner,
            observer@{
                tagSeekBar?.setSecondaryProgress(it)
                seekTipsProgressbar?.secondaryProgress = it
            })
        playbackViewModel?.speed?.observe(
            viewLifecycleOwner,
            observer@{
                playSpeedTv?.text = getString(R.string.num_play_speed, it.toString())
            })

        // Gestures are bound to the page container found from the root view, not only to the mask
        // area.
        maskContainer?.rootView?.findViewById<View>(R.id.pageContainer)?.let {
            touchController?.bind(it, progressDataProvider, onControllerCallback)
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with pauseForSeek in onStop, so playback is paused while hidden and resumed on
        // return.
        playbackViewModel?.resumeAfterSeek()
    }

    override fun onStop() {
        super.onStop()
        playbackViewModel?.pauseForSeek()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        quizUIManager.removeListener(quizUIListener)
    }

    private val progressDataProvider = object : ProgressProvider {
        // Gives the touch controller the bar's current progress and the duration as max, with 0
        // when either is missing.
        override fun getProgress(): Int {
            return tagSeekBar?.progress ?: 0
        }

        override fun getMaxProgress(): Int {
            return playbackViewModel?.duration?.value ?: 0
        }
    }

    private val onControllerCallback = object : SeekCallback {
        // Captured at each gesture seek start and used to scale the tips' offset.
        private var screenWidth = 0
        override fun onSingleTap() {
            onClickMask()
        }

        override fun onDoubleTap() {
            if (playbackViewModel?.isPlaying() == true && playbackViewModel?.gameStatus == ClassGameStatus.ON) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法暂停")
            } else {
                playbackViewModel?.togglePlay()
            }
        }

        override fun onSeekStart(direction: Int) {
            screenWidth = UIUtils.getScreenWidth(context)
            playbackViewModel?.setSeeking(true)
            this@EVHalfPlaybackMaskFragment.onSeekStart()
        }

        override fun onSeekProgress(progress: Int, distance: Int, seek: Int) {
            // Work is skipped when the progress has not changed.
            if (tagSeekBar?.progress != progress) {
                tagSeekBar?.progress = progress
                seekTipsProgressbar?.progress = progress
                val minDistance = touchController?.minDistance ?: 10.0f
                // With minDistance 10 and screenWidth 1080, distance 270 gives 270*2/1080*10 = 5;
                // distance 810 gives 15, which is clamped to 10, and negative values clamp to -10.
                var f = distance * 2.0f / screenWidth * minDistance
                f = if (f > 0) Math.min(f, minDistance) else Math.max(f, -minDistance)
                seekTipsView?.translationX = f
                seekTipsProgressbar?.translationX = f
            }
        }

        override fun onSeekEnd(direction: Int) {
            playbackViewModel?.setSeeking(false)
            // Commits whatever progress the gesture left on the bar.
            playbackViewModel?.seekTo(tagSeekBar?.progress ?: 0)
            onSeekStop()
        }
    }


    private fun onSeekStart() {
        // Returns early when the fragment is detached, since drawables need a context.
        val context = context ?: return
        seekTipsViewGroup?.visibility = View.VISIBLE
        seekTipsView?.translationX = 0f
        seekTipsProgressbar?.translationX = 0f
        val seekBar = tagSeekBar?.seekBar ?: return
        // The pressed thumb is shifted by 12dp; onSeekStop resets the offset to 0.
        seekBar.thumbOffset = seekBar.context.dip(12f)
        seekBar.thumb =
            ContextCompat.getDrawable(context, R.drawable.teach_bg_playback_seekbar_thumb_pressed)
    }

    private fun onSeekStop() {
        val context = context ?: return
        // Hides the tips group and restores the normal thumb.
        seekTipsViewGroup?.visibility = View.GONE
        val seekBar = tagSeekBar?.seekBar ?: return
        seekBar.thumbOffset = 0
        seekBar.thumb =
            ContextCompat.getDrawable(context, R.drawable.classroom_teach_bg_playback_seekbar_thumb)
    }

    companion object {
        /**
         * The key both for the builder map and for showClassroomFragment.
         */
        const val FRAGMENT_TAG_RATE = "playback_rate_fragment"
    }
}
