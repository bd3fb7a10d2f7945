/*
 * Drives the overlay shown over a recorded class during playback. It ties the playback ViewModel's
 * LiveData to the seek bar, time labels, play/pause icon and speed label. User seeks come from
 * both the tag seek bar and drag gestures on the page container; both set isSeeking, track the
 * target on the seek bar, then call seekTo on release. Pausing, seeking, changing speed and
 * marking are refused with a toast while a class game is on. The More and playback-rate
 * sub-fragments are built on demand through classroomFragmentMap. Injection in onAttach comes
 * before everything else, and the quiz listener added in onViewCreated is removed in
 * onDestroyView.
 */
package com.edu.classroom.teach.component.mask.trisplit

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.n
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.quiz.ui.manager.QuizTimerListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.teach.component.mask.MaskController
import com.edu.classroom.teach.component.mask.MoreFragment
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.trisplit.base.EVTrisplitBaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.di.PlaybackMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.PlaybackMaskViewModel
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsSwitchType
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.teach.gesture.ProgressProvider
import com.edu.classroom.teach.gesture.SeekCallback
import com.edu.classroom.teach.gesture.TouchSeekController
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.daliai.middle.R
import edu.drariza.mark.MarkInfo
import javax.inject.Inject
import org.jetbrains.anko.dip

class PlaybackMaskFragment : EVTrisplitBaseMaskFragment() {

    /**
     * Each view getter below calls findViewById on every read, so it returns null whenever the
     * fragment has no view; every caller therefore uses safe calls.
     */
    override val maskContainerView: View?
        get() = maskContainer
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
    /**
     * Public so other code can read it; its max is set from getPositionMs, and
     * progressDataProvider reads its progress.
     */
    val tagSeekBar: TagSeekBar?
        get() = view?.findViewById(R.id.tagSeekBar)
    private val iv_settings: ImageView?
        get() = view?.findViewById(R.id.iv_settings)
    private val iv_feedback: ImageView?
        get() = view?.findViewById(R.id.iv_feedback)
    private val courseware_space: View?
        get() = view?.findViewById(R.id.courseware_space)
    private val playSpeedTv: TextView?
        get() = view?.findViewById(R.id.playSpeedTv)
    val seekTipsProgressbar: ProgressBar?
        get() = view?.findViewById(R.id.seekTipsProgressbar)
    private val playPauseIv: ImageView?
        get() = view?.findViewById(R.id.playPauseIv)
    private val progressTv: TextView?
        get() = view?.findViewById(R.id.progressTv)
    private val seekTipsView: TextView?
        get() = view?.findViewById(R.id.seekTipsView)
    private val durationTv: TextView?
        get() = view?.findViewById(R.id.durationTv)
    private val seekTipsViewGroup: Group?
        get() = view?.findViewById(R.id.seekTipsViewGroup)

    /**
     * Assigned from outside; when null, the More fragment is built without a viewShot.
     */
    var bitmapGetter: ViewShotProvider? = null

    /**
     * All injected fields are set by the inject call in onAttach, so touching them before onAttach
     * throws.
     */
    @Inject
    lateinit var quizUIManager: QuizController
    @Inject
    lateinit var roomManager: RoomContext
    @Inject
    lateinit var quizManager: QuizRepository
    @Inject
    lateinit var followManager: FollowPresenter
    @Inject
    lateinit var gameManager: ClassGameService
    @Inject
    lateinit var markManager: MarkProvider
    @Inject
    lateinit var pkManager: PkManager

    /**
     * Created in bindVideoOperation; until then it is null and the drag margin in onSeekProgress
     * falls back to 10f.
     */
    private var touchController: TouchSeekController? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PlaybackMaskViewModel>

    /**
     * Held in a field so that the same instance can be passed to removeListener in onDestroyView;
     * when a quiz appears, the title container is hidden without the usual visibility check.
     */
    private val quizUIListener = object : QuizTimerListener {
        override fun onQuizShow() {
            hideTitleContainerWithoutCheck()
        }
    }

    override fun layoutId(): Int = R.layout.fragment_mask_playback

    /**
     * Scoped to this fragment through viewModelFactory, so the factory must already be injected
     * when this runs.
     */
    override fun createViewModel(): PlaybackMaskViewModel = ViewModelProviders.of(this, viewModelFactory).get(
        PlaybackMaskViewModel::class.java)

    override fun checkMarkClick() {
        doClickMark()
    }

    /**
     * Marking is allowed only when the game status is OFF, and a missing ViewModel counts as OFF;
     * a refusal also shows a toast, so reading this property has a side effect and throws if the
     * fragment is detached.
     */
    override val isRemarkable: Boolean
        get() {
            val remarkable = (playbackViewModel?.getGameStatus() ?: ClassGameStatus.OFF) == ClassGameStatus.OFF
            if (!remarkable) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏期间不支持标记")
            }
            return remarkable
        }

    /**
     * Null when the base viewModel is absent or of another type, which is why every use is a safe
     * call.
     */
    private val playbackViewModel: PlaybackMaskViewModel?
        get() = viewModel as? PlaybackMaskViewModel

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach means the lateinit fields are set before any base-class
        // work that follows in the lifecycle.
        ScopedComponentFinder.find(PlaybackMaskComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVideoOperation()
        initRightBoardHideController()
        // The seek bar is enabled or disabled as the class-game-enabled LiveData changes.
        playbackViewModel?.getClassGameEnabled()?.observe(viewLifecycleOwner, Observer {
            tagSeekBar?.isEnabled = it
        })
        playSpeedTv?.setOnClickListener {
            // Speed changes are blocked only when the game is both running and in status ON;
            // either condition alone lets the rate panel open.
            if (playbackViewModel?.isClassGameRunning() == true && playbackViewModel?.getGameStatus() == ClassGameStatus.ON) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法调整倍速")
                return@setOnClickListener
            }
            showClassroomFragment(FRAGMENT_TAG_RATE)
        }
        tagSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the time text here; programmatic progress set by the
                // getProgress observer arrives with isSeeking false and is ignored.
                if (playbackViewModel?.isSeeking == true) {
                    playbackViewModel?.updateProgressText(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                playbackViewModel?.isSeeking = true
                onSeekStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                playbackViewModel?.isSeeking = false
                // When blocked, no seekTo is issued and the seek tips are still hidden through
                // onSeekStop.
                if (playbackViewModel?.isClassGameRunning() == true && playbackViewModel?.getGameStatus() == ClassGameStatus.ON) {
                    UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法调整进度")
                    onSeekStop()
                    return
                }
                // A null seekBar makes this seek to 0.
                playbackViewModel?.seekTo(seekBar?.progress ?: 0)
                onSeekStop()
            }
        })
        // The feedback button is always hidden in playback.
        iv_feedback?.visibility = View.GONE
        initTagSeekBar()
        registerQuizUIListener()
    }

    override fun initView() {
        super.initView()
        initSetting()
    }

    private fun initSetting() {
        iv_settings?.setOnClickListener {
            if (checkHideFragment()) {
                return@setOnClickListener
            }
            showClassroomFragment("more_fragment")
        }
    }

    private fun initRightBoardHideController() {
        // The controller is built from the room, follow, quiz, game and pk managers; whenever it
        // fires its callback, any open sub-fragment is hidden through checkHideFragment.
        MaskController(
            roomManager,
            followManager,
            quizManager,
            gameManager,
            pkManager
        ).also {
            it.setCallback {
                checkHideFragment()
            }
            it.register()
            rightBoardHideController = it
        }
    }

    private fun initTagSeekBar() {
        tagSeekBar?.apply {
            val progressDrawable = ResourcesCompat.getDrawable(resources,
                R.drawable.ev_trisplit_seekbar_bg, null)
            // The custom track drawable is applied only if the resource resolves.
            if (progressDrawable != null) {
                setProgressDrawable(progressDrawable)
            }
            setTagSeekBarListener(object : TagSeekBar.TagSeekBarListener{
                override fun onTagPlay(markInfo: MarkInfo) {
                    if (markInfo != null) {
                        // Jumping to a tag first clears isSeeking, then seeks to the mark's
                        // playback_relative_time converted to Int.
                        playbackViewModel?.isSeeking = false
                        playbackViewModel?.seekTo(markInfo.playback_relative_time.toInt())
                    }
                }

                override fun interceptTagClick(markInfo: MarkInfo): Boolean {
                    // A tag click is intercepted whenever the game status is anything but OFF;
                    // removeHideRunnable runs on both outcomes.
                    val isIntercept =
                        (playbackViewModel?.getGameStatus() ?: ClassGameStatus.OFF) != ClassGameStatus.OFF
                    if (isIntercept) {
                        UiConfig.getInstance().toast.showToast(this@apply.context!!, "游戏期间不支持标记")
                    }
                    removeHideRunnable()
                    return isIntercept
                }

                override fun onTagDelete(markInfo: MarkInfo) {
                    markInfo?.let {
                        // Deletes just this one mark, by its mark_id, in the current room.
                        markManager.deleteMark(roomId, listOf(it.mark_id))
                    }
                }
            })
        }
    }

    private fun registerQuizUIListener() {
        quizUIManager.addListener(quizUIListener)
    }

    /**
     * Gives the touch controller the current seek bar progress and, as maximum, the same
     * getPositionMs value used as the seek bar max; both fall back to 0.
     */
    private val progressDataProvider = object : ProgressProvider {
        override fun getProgress(): Int = tagSeekBar?.progress ?: 0
        override fun getMaxProgress(): Int = playbackViewModel?.getPositionMs()?.value ?: 0
    }

    private val onControllerCallback = object :
        SeekCallback {
        private var screenWidth = 0

        // Work is skipped when the target equals the current progress, so repeated events for one
        // position do not move the tips.
        override fun onSeekProgress(seekTo: Int, dx: Int, seekStep: Int) {
            if (tagSeekBar?.progress != seekTo) {
                tagSeekBar?.progress = seekTo
                seekTipsProgressbar?.progress = seekTo
                val dragMargin = touchController?.minDistance?.toFloat() ?: 10f
                // The tips slide in proportion to the drag width, clamped to ±dragMargin; with dx
                // = 100, screenWidth = 1000 and dragMargin = 10 this gives 100 × 2 / 1000 × 10 =
                // 2, while dx = 800 gives 16, which is clamped to 10.
                var translationX = dx * 2f / screenWidth * dragMargin
                if (translationX > 0) {
                    translationX = translationX.coerceAtMost(dragMargin)
                } else {
                    translationX = translationX.coerceAtLeast(-dragMargin)
                }

                seekTipsView?.translationX = translationX
                seekTipsProgressbar?.translationX = translationX
            }
        }

        override fun onSingleTap() {
            onClickMask()
        }

        override fun onDoubleTap() {
            // Double tap toggles playback like the play button and is blocked under the same game
            // condition.
            if (playbackViewModel?.isClassGameRunning() == true && playbackViewModel?.getGameStatus() == ClassGameStatus.ON) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法暂停")
                return
            }
            playbackViewModel?.togglePlayback()
        }

        override fun onSeekStart(seekTo: Int) {
            // Captured at the start of each gesture and used as the divisor in onSeekProgress.
            screenWidth = n.a(context)
            playbackViewModel?.isSeeking = true
            this@PlaybackMaskFragment.onSeekStart()
        }

        override fun onSeekEnd(seekTo: Int) {
            playbackViewModel?.isSeeking = false
            if (playbackViewModel != null) {
                // The seek target comes from the seek bar, which onSeekProgress kept in step with
                // the gesture during the drag.
                playbackViewModel?.seekTo(tagSeekBar?.progress ?: 0)
            }
            this@PlaybackMaskFragment.onSeekStop()
        }
    }

    private fun bindVideoOperation() {
        // Safe to dereference here because this runs from onViewCreated, when the fragment is
        // attached; it throws otherwise.
        touchController = TouchSeekController(context!!)

        playbackViewModel?.getPlaying()?.observe(viewLifecycleOwner,
            Observer {
                playPauseIv?.apply {
                    // The play/pause drawable switches by level: 1 while playing, 0 when paused; a
                    // null value throws.
                    this.drawable?.level =
                        if (it!!) 1 else 0
                }
            })


        playPauseIv?.setOnClickListener {
            if (playbackViewModel?.isClassGameRunning() == true && playbackViewModel?.getGameStatus() == ClassGameStatus.ON) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏启动中无法暂停")
                return@setOnClickListener
            }
            playbackViewModel?.togglePlayback()
        }

        // The same value becomes the max of both the seek bar and the tips progress bar, so their
        // progress values share one scale.
        playbackViewModel?.getPositionMs()?.observe(viewLifecycleOwner,
            Observer { maxProgress ->
                tagSeekBar?.setMax(maxProgress)
                seekTipsProgressbar?.setMax(maxProgress)
            })

        playbackViewModel?.getProgressTextData()?.observe(viewLifecycleOwner,
            Observer { timeText ->
                progressTv?.text = timeText
                // Both text observers rebuild the tips as "progress / duration", using "00:00" for
                // whichever part has not been emitted yet; for example "01:05 / 00:00" until the
                // duration arrives.
                seekTipsView?.text = "$timeText / ${playbackViewModel?.getTimeTextData()?.value ?: "00:00"}"
            })

        playbackViewModel?.getTimeTextData()?.observe(viewLifecycleOwner,
            Observer { progress ->
                durationTv?.text = progress
                seekTipsView?.text = "${playbackViewModel?.getProgressTextData()?.value ?: "00:00"} / $progress"
            })

        playbackViewModel?.getProgress()?.observe(viewLifecycleOwner,
            Observer { progress ->
                tagSeekBar?.progress = progress
                seekTipsProgressbar?.progress = progress
            })

        // Secondary progress mirrors the ViewModel's seek progress on both bars.
        playbackViewModel?.getSeekProgress()?.observe(viewLifecycleOwner,
            Observer { progress ->
                tagSeekBar?.setSecondaryProgress(progress)
                seekTipsProgressbar?.secondaryProgress = progress
            })

        playbackViewModel?.getSpeed()?.observe(viewLifecycleOwner,
            Observer { speed ->
                playSpeedTv?.text = getString(R.string.num_play_speed, speed.toString())
            })

        // The gesture area is looked up from the root view rather than this fragment's layout; if
        // pageContainer is not found, no touch seeking is bound.
        maskContainer?.rootView?.findViewById<View>(R.id.pageContainer)?.let {
            touchController?.bind(it, progressDataProvider, onControllerCallback)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with resumeAfterSeek in onStart, so playback is paused while the fragment is
        // stopped and resumed when it starts again.
        playbackViewModel?.pauseForSeek()
    }

    override fun onStart() {
        super.onStart()
        playbackViewModel?.resumeAfterSeek()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors registerQuizUIListener in onViewCreated, so each view lifetime adds and removes
        // the listener once.
        quizUIManager.removeListener(quizUIListener)
    }

    override fun activeCourseWareClickInterceptor() {
        // Shows a full-area click catcher; one tap removes it again and hides any open
        // sub-fragment.
        courseware_space?.run {
            this.visibility = View.VISIBLE
            this.setOnClickListener {
                closeHolderSpaceClickInterceptor()
                checkHideFragment()
            }
        }
    }

    private fun closeHolderSpaceClickInterceptor() {
        courseware_space?.run {
            // INVISIBLE keeps the view in the layout, and the listener is cleared so hidden taps
            // do nothing.
            this.visibility = View.INVISIBLE
            this.setOnClickListener(null)
        }
    }

    private fun onSeekStart() {
        // Does nothing when the fragment is detached; otherwise it shows the tips, resets their
        // offset to 0 so each drag starts centred, and swaps in the pressed thumb with a 12dp
        // offset.
        val fragmentContext = context ?: return
        seekTipsViewGroup?.visibility = View.VISIBLE
        seekTipsView?.translationX = 0f
        seekTipsProgressbar?.translationX = 0f
        tagSeekBar?.seekBar?.apply {
            thumbOffset = context.dip(12f)
            setThumb(
                ContextCompat.getDrawable(
                    fragmentContext,
                    R.drawable.teach_bg_playback_seekbar_thumb_pressed
                )
            )
        }
    }

    private fun onSeekStop() {
        // Undoes onSeekStart: hides the tips and restores the normal thumb with no offset.
        val fragmentContext = context ?: return
        seekTipsViewGroup?.visibility = View.GONE
        tagSeekBar?.seekBar?.apply {
            thumbOffset = 0
            setThumb(
                ContextCompat.getDrawable(
                    fragmentContext,
                    R.drawable.classroom_teach_bg_playback_seekbar_thumb
                )
            )
        }
    }

    override fun onEyeShieldChangeEvent(checked: Boolean, timeSpan: Long?) {
        val extra = Bundle()
        extra.putString("room_id", roomId)
        extra.putString("status", if (checked) "on" else "off")
        // Logs the eye-protection toggle with the room id and "on" or "off"; timeSpan is not
        // recorded.
        appLog.onEvent("eyes_protect_inside", extra)
    }

    override fun exitRoomAppLogEvent(type: String) {
        appLog.onEvent("leave_classroom", Bundle().apply {
            putString("type", type)
            // leave_time is NtpClock.now() integer-divided by 1000, for example 12,345,678 becomes
            // 12,345.
            putLong("leave_time", NtpClock.now() / 1000L)
        })
    }

    /**
     * Returning null adds no views to the base class's alpha or bottom animations.
     */
    override fun addAlphaHideTarget(): List<View>? = null

    override fun addAlphaShowTarget(): List<View>? = null

    override fun addBottomHideTarget(): List<View>? = null

    override fun bindClassroomFragmentBuilder() {
        super.bindClassroomFragmentBuilder()
        // These keys are the ones passed to showClassroomFragment by the settings and speed
        // buttons, so each click builds a fresh fragment through these lambdas.
        classroomFragmentMap["more_fragment"] = {
            buildMoreFragment()
        }
        classroomFragmentMap[FRAGMENT_TAG_RATE] = {
            buildRateFragment()
        }
    }

    private fun buildMoreFragment(): Fragment =
        MoreFragment().apply {
            // The screenshot is requested when the fragment is built and assigned to viewShot
            // whenever the provider delivers it.
            this@PlaybackMaskFragment.bitmapGetter?.requestViewShot {
                viewShot = it
            }
            setOnClose {
                // The title bar is shown again only if checkHideFragment returns true.
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
            onSettingSwitchChangeListener = object : EVTrisplitSettingsFragment.SettingSwitchChangeListener {
                override fun onSettingSwitchChanged(type: EVTrisplitSettingsSwitchType, checked: Boolean) {
                    if (type == EVTrisplitSettingsSwitchType.EyeProtection) {
                        // Only the eye-protection switch is handled; other switch types are
                        // ignored.
                        handleEyeShieldChange(checked)
                    }
                }
            }
        }

    private fun buildRateFragment(): Fragment =
        EVHalfPlaybackRateFragment().apply {
            onClose = {
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
            // The panel starts at the current speed, or 1f if none has been emitted.
            currentSpeed = this@PlaybackMaskFragment.playbackViewModel?.getSpeed()?.value ?: 1f
            onSpeedChangeListener = {
                UiConfig.getInstance().toast.showToast(context!!, "$it X")
            }
        }

    companion object {
        /**
         * Exposes the private rate tag so callers outside can refer to the rate fragment.
         */
        val fragmentTagRate: String
            get() = FRAGMENT_TAG_RATE
        private const val FRAGMENT_TAG_RATE = "playback_rate_fragment"
    }
}
