/*
 * Builds the overlay for a live class: a title bar with settings, feedback, gold-coin, rank and
 * PK-round-list buttons that open side panels. Dependencies are injected in onAttach, and initView
 * wires each button. A click first calls checkHideFragment, then calls showClassroomFragment with
 * a string key; bindClassroomFragmentBuilder maps that key to a lambda that builds the panel.
 * Screenshots move from bitmapGetter into feedbackScreenshot and then into the next feedback
 * panel. Eye-protection stay time and leaving the room are reported through appLog events.
 */
package com.edu.classroom.teach.component.mask.trisplit

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.utils.TouchAreaUtils
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.feedback.ui.AIFeedbackFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.pk.ui.utils.PkLogger
import com.edu.classroom.pk.ui.view.PkRoundListFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.stimulate.trisplit.ui.EVTrisplitGoldRankListFragment
import com.edu.classroom.teach.component.mask.MaskController
import com.edu.classroom.teach.component.mask.MoreFragment
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.trisplit.di.LiveMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.base.EVTrisplitBaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.LiveMaskViewModel
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsSwitchType
import com.edu.daliai.middle.R
import javax.inject.Inject

/**
 * Each view getter below runs findViewById on every access, so it returns null before the view
 * exists or after it is destroyed; callers use safe calls for that reason.
 */
class LiveMaskFragment : EVTrisplitBaseMaskFragment() {
    override val maskContainerView: View?
        get() = maskContainer

    override val backIconView: View?
        get() = view?.findViewById(R.id.back_icon)

    override val titleTextView: TextView?
        get() = view?.findViewById(R.id.title)

    private fun getGoldCountTextView(): TextView? = view?.findViewById(R.id.tvCoinCount)

    private fun getRankBtn(): View? = view?.findViewById(R.id.iv_rank)

    private fun getPkRoundListView(): View? = view?.findViewById(R.id.pkRoundListIv)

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

    private fun getIv_settings(): ImageView? =
        view?.findViewById(R.id.iv_settings)

    private fun getIv_feedback(): ImageView? = view?.findViewById(R.id.iv_feedback)

    private fun getStimulateContainer(): LinearLayout? =
        view?.findViewById(R.id.stimulateContainer)

    private fun getCourseware_space(): View? =
        view?.findViewById(R.id.courseware_space)

    override fun layoutId(): Int = R.layout.fragment_mask_live

    @Inject
    lateinit var gameManager: ClassGameService

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveMaskViewModel>

    @Inject
    lateinit var envelopeUiManager: EnvelopeManager

    @Inject
    lateinit var pkManager: PkManager

    @Inject
    lateinit var pkDataManager: PKManager

    @Inject
    lateinit var roomManager: RoomContext

    @Inject
    lateinit var quizManager: QuizRepository

    @Inject
    lateinit var followManager: FollowPresenter

    override fun createViewModel(): LiveMaskViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(LiveMaskViewModel::class.java)
    }

    /**
     * Marking is allowed only while the room status is CloseState.Playing. Any other status,
     * including a null LiveData value, shows the not-permitted tip instead.
     */
    internal override fun checkMarkClick() {
        when (viewModel.roomStatusData.value) {
            CloseState.Playing -> {
                doClickMark()
            }
            else -> {
                showTips(R.string.teach_tag_not_permitted)
            }
        }
    }

    override val isRemarkable: Boolean
        get() {
            // The result is true unless the view model reports a class game is on. A view model
            // that is not a LiveMaskViewModel also gives true, because the null from the cast is
            // not equal to true. Every false read shows a toast, and context!! throws if the
            // fragment is detached.
            val res = (viewModel as? LiveMaskViewModel)?.isClassGameOn() != true
            if (!res) UiConfig.getInstance().toast.showToast(context!!, "游戏期间不支持标记")
            return res
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any base
        // lifecycle code reads them. Reading one earlier would throw
        // UninitializedPropertyAccessException.
        ScopedComponentFinder.find(LiveMaskComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Whenever the envelope info reaches UNRECEIVED, any open panel is asked to hide.
        envelopeUiManager.getInfo().observe(viewLifecycleOwner, Observer {
            if (it.state == EnvelopeState.UNRECEIVED) {
                checkHideFragment()
            }
        })
        observeEnterRoomTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRightBoardHideController()
    }

    /**
     * The MaskController watches the room, follow, quiz, game and PK managers and calls
     * checkHideFragment when it fires. It is stored in the base class's rightBoardHideController.
     */
    private fun initRightBoardHideController() {
        val rightHideController =
            MaskController(roomManager, followManager, quizManager, gameManager, pkManager)
        rightHideController.setCallback {
            checkHideFragment()
        }
        rightHideController.register()
        rightBoardHideController = rightHideController
    }

    override fun onStop() {
        super.onStop()
        // Time counts only if eye protection is on and an open time was recorded. Example: opened
        // at elapsed 10000 ms and stopped at 75500 ms gives 65 s, because integer division drops
        // the half second. Zeroing mEyesOpenTime stops a later onStop from reporting the same span
        // again.
        if (EyeProtectManager.isEyeProtectEnabled() && mEyesOpenTime > 0) {
            val time = (SystemClock.elapsedRealtime() - mEyesOpenTime) / 1000
            mEyesOpenTime = 0
            onEyeShieldChangeEvent(true, time)
        }
    }


    override fun initView() {
        super.initView()
        initSetting()
        // Shows 0 until the gold-currency observer in bindStimulate delivers a real count.
        setCoinCount(0)
        bindFeedback()
        bindStimulate()
        bindPKRoundList()
    }

    private fun initSetting() {
        getIv_settings()?.setOnClickListener {
            // When checkHideFragment returns true, the click only closes what was open and does
            // not open the More panel.
            if (checkHideFragment()) return@setOnClickListener
            showClassroomFragment("more_fragment")
        }
    }

    private fun bindFeedback() {
        getIv_feedback()?.setOnClickListener {
            if (checkHideFragment()) return@setOnClickListener
            // Without a shot provider, feedback opens with no screenshot.
            bitmapGetter?.requestViewShot {
                feedbackScreenshot = it
                showClassroomFragment("feedback_fragment")
            } ?: showClassroomFragment("feedback_fragment")
        }
    }

    /**
     * The stimulate container is VISIBLE only for true; false or null gives GONE. After fetchData,
     * the gold currency observer keeps the coin text in sync through setCoinCount.
     */
    private fun bindStimulate() {
        bindStimulateRankView()
        (viewModel as? LiveMaskViewModel)?.let {
            it.visible.observe(viewLifecycleOwner, Observer { visible ->
                val vis = when (visible) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
                getStimulateContainer()?.visibility = vis
            })
        }
        (viewModel as? LiveMaskViewModel)?.fetchData()
        (viewModel as? LiveMaskViewModel)?.observeCurrency(AwardCurrency.AwardCurrencyGold) {
            setCoinCount(it)
        }
    }

    private fun bindStimulateRankView() {
        val iv_rank = getRankBtn()
        if (iv_rank != null) {
            iv_rank.visibility = View.VISIBLE
            // A click opens the gold rank panel and also asks the view model to refetch the award
            // rank, so the panel can show fresh data.
            iv_rank.setOnClickListener {
                if (checkHideFragment()) return@setOnClickListener
                showClassroomFragment("stimulate_rank_fragment")
                (viewModel as? LiveMaskViewModel)?.fetchAwardRank()
            }
            TouchAreaUtils.expandTouchArea(iv_rank, 25)
        }
    }

    private fun bindPKRoundList() {
        getPkRoundListView()?.apply {
            setOnClickListener {
                if (checkHideFragment()) return@setOnClickListener
                showClassroomFragment("pk_round_list_fragment")
                // The click event carries the PK manager's current group id under the key
                // xiaoban_id.
                appLog.onEvent(
                    "pk_list_click",
                    Bundle().apply { putString("xiaoban_id", pkManager.currentGroupId) })
                PkLogger.logDebug("onEvent:pk_list_click")
            }
            TouchAreaUtils.expandTouchArea(this, 25)
        }
        // The round-list button shows only in PKEnableMode.Class; every other mode hides it.
        pkDataManager.enableMode.observe(this, Observer {
            getPkRoundListView()?.visibility = if (it == PKEnableMode.Class) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })
    }

    /**
     * Each call sets the text, applies the light typeface only when the font support returns one,
     * and reloads the gold icon drawable.
     */
    private fun setCoinCount(num: Int) {
        getGoldCountTextView()?.text = num.toString()
        val typeface = UiConfig.getInstance().fontSupport.getLightTypeface()
        if (typeface != null) {
            getGoldCountTextView()?.typeface = typeface
        }
        context?.run {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to a
            // square of DIAMOND_AND_GOLD_ICON_SIZE (18) converted through UIUtils.dpToPx.
            val drawable = this@LiveMaskFragment.resources.getDrawable(R.drawable.icon_gold_ev)
            drawable.setBounds(
                0, 0, UIUtils
                    .dpToPx(this, DIAMOND_AND_GOLD_ICON_SIZE).toInt(), UIUtils
                    .dpToPx(this, DIAMOND_AND_GOLD_ICON_SIZE).toInt()
            )
            getGoldCountTextView()?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Passing is_off = true logs status "on", as onStop does. Initial status follows
     * mEyeProtectionInitStatus, and stay_time is added only when a value is given.
     */
    override fun onEyeShieldChangeEvent(is_off: Boolean, stayTime: Long?) {
        val args = Bundle()
        args.putString("room_id", roomId)
        args.putString("is_first_alltime", if (mIsFirstEnter) "yes" else "no")
        args.putString("status", if (is_off) "on" else "off")
        args.putString(
            "initial_status",
            if (!mEyeProtectionInitStatus) "off" else "on"
        )
        stayTime?.let { args.putLong("stay_time", it) }
        appLog.onEvent("eyes_protect_inside", args)
    }

    override fun exitRoomAppLogEvent(type: String) {
        // Nothing is logged for an empty type, or while roomInfoData has no value.
        if (TextUtils.isEmpty(type)) return
        (viewModel.roomInfoData.value)?.let {
            // Both times are in seconds. Example: scheduled begin 1000, now 4600 and
            // mEnterRoomTime 600 give leave_time 3600 and duration 3000. If mEnterRoomTime is 0,
            // duration is -1.
            val curSTime = NtpClock.currentTimeMillis() / 1000
            val duration: Long
            val stayTime: Long
            val start_time = it.scheduled_begin_ts
            duration = curSTime - start_time
            stayTime = if (mEnterRoomTime == 0L) {
                -1L
            } else {
                val time = duration - mEnterRoomTime
                // Resetting mEnterRoomTime means a second leave event in the same session reports
                // -1 rather than repeating the stay.
                mEnterRoomTime = 0
                time
            }
            appLog.onEvent("leave_classroom", Bundle().apply {
                putLong("leave_time", duration)//离开时间
                putString("type", type)
                putLong("duration", stayTime)//停留时间
            })
        }
    }

    /**
     * These keys must match the strings that the click handlers pass to showClassroomFragment.
     * Each value is a lambda, so every open builds a new panel. AIFeedbackFragment is accepted by
     * buildFeedbackFragment, so it is a TriFeedbackFragment subtype.
     */
    override fun bindClassroomFragmentBuilder() {
        super.bindClassroomFragmentBuilder()
        classroomFragmentMap["stimulate_rank_fragment"] = { buildGoldRankFragment() }
        classroomFragmentMap["pk_round_list_fragment"] = { buildPKRoundListFragment() }
        classroomFragmentMap["feedback_fragment"] = { buildFeedbackFragment(TriFeedbackFragment()) }
        classroomFragmentMap["ai_feedback_fragment"] = { buildFeedbackFragment(AIFeedbackFragment()) }
        classroomFragmentMap["more_fragment"] = { buildMoreFragment() }
    }

    private fun buildGoldRankFragment(): Fragment {
        return EVTrisplitGoldRankListFragment().apply {
            // When the panel closes and checkHideFragment returns true, the title container is
            // shown again without a further check; the other builders repeat this pattern.
            setOnClose {
                if (checkHideFragment()) showTitleContainerWithoutCheck()
            }
        }
    }

    private var feedbackScreenshot: Bitmap? = null
    /**
     * Set from outside the fragment. While it is null, no screenshots are taken and feedback opens
     * without one.
     */
    var bitmapGetter: ViewShotProvider? = null

    private fun buildFeedbackFragment(feedback: TriFeedbackFragment): Fragment {
        return feedback.apply {
            viewShot = feedbackScreenshot
            setOnClose {
                if (checkHideFragment()) showTitleContainerWithoutCheck()
            }
            // The stored bitmap is cleared once it has been handed over, so each screenshot feeds
            // one feedback panel; later ones get null unless 反馈 or More requests a new shot.
            feedbackScreenshot = null
        }
    }


    private fun buildMoreFragment(): Fragment {
        return MoreFragment().apply {
            // The shot is requested when the More panel is built. It only lands in
            // feedbackScreenshot, where the next feedback or AI feedback panel built picks it up.
            bitmapGetter?.requestViewShot {
                feedbackScreenshot = it
            }
            setOnClose {
                if (checkHideFragment()) showTitleContainerWithoutCheck()
            }
            // AI feedback opens through showRightFragment, using the ai_feedback_fragment builder
            // registered above.
            setShowAIFeedback {
                showRightFragment("ai_feedback_fragment")
            }
            onSettingSwitchChangeListener = object :
                EVTrisplitSettingsFragment.SettingSwitchChangeListener {
                override fun onSettingSwitchChanged(
                    type: EVTrisplitSettingsSwitchType,
                    isChecked: Boolean
                ) {
                    // Only the eye-protection switch is acted on here; other switch types are
                    // ignored.
                    if (type == EVTrisplitSettingsSwitchType.EyeProtection) {
                        handleEyeShieldChange(isChecked)
                    }
                }
            }
        }
    }

    private fun buildPKRoundListFragment(): Fragment {
        return PkRoundListFragment().apply {
            setOnClose {
                if (checkHideFragment()) showTitleContainerWithoutCheck()
            }
        }
    }

    override fun activeCourseWareClickInterceptor() {
        // The courseware placeholder becomes a one-shot click catcher. The first tap turns it back
        // off and asks the open panel to hide.
        getCourseware_space()?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                closeHolderSpaceClickInterceptor()
                checkHideFragment()
            }
        }
    }

    private fun closeHolderSpaceClickInterceptor() {
        getCourseware_space()?.apply {
            // INVISIBLE, not GONE, keeps the placeholder's layout space while removing its
            // listener.
            visibility = View.INVISIBLE
            setOnClickListener(null)
        }
    }


    companion object {
        private const val TAG = "LiveMaskFragment"
        /**
         * The size is in dp and converted with UIUtils.dpToPx when the gold icon bounds are set.
         */
        private const val DIAMOND_AND_GOLD_ICON_SIZE = 18f
    }
}
