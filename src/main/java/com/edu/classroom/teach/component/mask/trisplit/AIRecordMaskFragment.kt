/*
 * Provides the classroom mask overlay for this room, on top of the tri-split base mask. Its views
 * are looked up by id each time they are read. initView wires the settings, feedback, stimulus and
 * coin widgets, and onViewCreated registers a MaskController whose callback calls
 * checkHideFragment. A feedback tap may store a screenshot in feedbackScreenshot and then open the
 * "feedback_fragment" entry of classroomFragmentMap, whose builder hands that screenshot to a
 * TriFeedbackFragment and clears it. Eye-protection and leave-room events go to appLog, with
 * durations taken from the stored open and enter times.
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ClickAnimImageView
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.teach.component.mask.MaskController
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.di.AIRecordMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.base.EVTrisplitBaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.LiveMaskViewModel
import com.edu.daliai.middle.R
import javax.inject.Inject

class AIRecordMaskFragment : EVTrisplitBaseMaskFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LiveMaskViewModel>

    @Inject
    lateinit var roomManager: RoomContext

    @Inject
    lateinit var followManager: FollowPresenter

    @Inject
    lateinit var quizManaegr: QuizRepository

    /**
     * Supplied from outside the fragment; when it stays null, feedback opens without a screenshot.
     */
    var bitmapGetter: ViewShotProvider? = null
    /**
     * Holds the screenshot for the next feedback fragment built; buildFeedbackFragment clears it,
     * so a later build never reuses an old shot.
     */
    internal var feedbackScreenshot: Bitmap? = null

    /**
     * Like the other view getters, this runs findViewById on every read and yields null before the
     * view exists or after it is destroyed.
     */
    override val maskContainerView
        get() = view?.findViewById<View>(R.id.maskContainer)

    override val backIconView: View?
        get() {
            return view?.findViewById<View>(R.id.back_icon)
        }

    override val titleTextView: TextView?
        get() = view?.findViewById<TextView>(R.id.title)

    private val goldCountTextView: TextView?
        get() = view?.findViewById<TextView>(R.id.tvCoinCount)

    override val containerTopView: View?
        get() = view?.findViewById<View>(R.id.titleContainerTop)

    override val containerBottomView: View?
        get() = view?.findViewById<View>(R.id.titleContainerBottom)

    override val ivTagPpt: View?
        get() = view?.findViewById<View>(R.id.tagPptIv)

    override val ivScreenshot: View?
        get() = view?.findViewById<View>(R.id.screenshotIv)

    override val screenshotAnimMask: View?
        get() = view?.findViewById<View>(R.id.screenshotAnimView)

    override val eyeProtectionAnim: LottieAnimationView?
        get() = view?.findViewById<LottieAnimationView>(R.id.eye_protection_anim)

    private val iv_settings: ImageView?
        get() {
            return view?.findViewById(R.id.iv_settings)

        }

    private val iv_feedback: ImageView?
        get() {
            return view?.findViewById(R.id.iv_feedback)
        }

    private val iv_rank: ImageView?
        get() {
            return view?.findViewById(R.id.iv_rank)
        }

    private val stimulateContainer: LinearLayout?
        get() = view?.findViewById<LinearLayout>(R.id.stimulateContainer)

    private val pkRoundListIv: ClickAnimImageView?
        get() = view?.findViewById<ClickAnimImageView>(R.id.pkRoundListIv)

    private val courseware_space: View?
        get() = view?.findViewById(R.id.courseware_space)

    private var onFeedbackClick: (() -> Unit)? = null

    override fun layoutId(): Int {
        return R.layout.fragment_mask_live
    }

    override fun createViewModel(): LiveMaskViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(LiveMaskViewModel::class.java)
    }

    /**
     * Marking goes ahead only while the room status is CloseState.Playing; any other status, or a
     * missing view model, shows the not-permitted tip.
     */
    override fun checkMarkClick() {
        val roomStatusData = viewModel?.roomStatusData?.value
        if (roomStatusData == CloseState.Playing) {
            doClickMark()
        } else {
            showTips(R.string.teach_tag_not_permitted)
        }
    }

    override val isRemarkable: Boolean
        get() {
            // A null view model or a failed cast makes the comparison with true false, so the mask
            // then counts as remarkable.
            val maskFragment = viewModel as? LiveMaskViewModel
            val remarkable = maskFragment?.isClassGameOn() != true
            if (!remarkable) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏期间不支持标记")
            }
            return remarkable
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle callback reads them.
        ScopedComponentFinder.find(AIRecordMaskComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last two constructor arguments are null; when the controller fires its callback, any
        // classroom fragment is hidden through checkHideFragment, and the controller is kept in
        // the base class field.
        val rightBoardHideController = MaskController(roomManager, followManager,
                quizManaegr, null, null)
        rightBoardHideController.setCallback { checkHideFragment() }
        rightBoardHideController.register()
        rightBoardHideController
                .let {
                    this.rightBoardHideController = it
                }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeEnterRoomTime()
    }

    override fun onStop() {
        super.onStop()
        // Only reports when the eye shield is on and an open time was recorded.
        if (EyeProtectManager.isEyeProtectEnabled() && mEyesOpenTime > 0) {
            // Elapsed time is whole seconds, for example opened at 10000 ms and stopped at 75500
            // ms gives 65; the open time is then reset so a second onStop sends no duplicate
            // event.
            val stayTime = (SystemClock.elapsedRealtime() - mEyesOpenTime) / 1000
            mEyesOpenTime = 0
            onEyeShieldChangeEvent(true, stayTime)
        }
    }

    override fun initView() {
        super.initView()

        initSetting()
        // The coin label shows 0 until the gold currency observer delivers a value.
        setCoinCount(0)
        bindFeedback()
        bindStimulate()

        bindPKRoundList()
    }


    private fun initSetting() {
        iv_settings?.setOnClickListener {
            if (checkHideFragment()) {
                return@setOnClickListener
            }
            showClassroomFragment("settings_fragment")
        }
    }

    private fun bindFeedback() {
        iv_feedback?.setOnClickListener(FeedbackClickListener(this))
    }


    /**
     * Visibility is observed on viewLifecycleOwner, so updates stop with the view; fetchData
     * starts loading and observeCurrency keeps the coin label current.
     */
    private fun bindStimulate() {
        bindStimulateRankView()
        (viewModel as? LiveMaskViewModel)?.visible?.observe(viewLifecycleOwner, Observer {
            stimulateContainer?.isVisible = it
        })
        (viewModel as? LiveMaskViewModel)?.fetchData()
        (viewModel as? LiveMaskViewModel)?.observeCurrency(AwardCurrency.AwardCurrencyGold) {
            setCoinCount(it)
        }
    }

    private fun bindStimulateRankView() {
        // The rank entry is hidden and left without a click handler.
        iv_rank?.apply {
            isVisible = false
            setOnClickListener(null)
        }
    }

    private fun bindPKRoundList() {
        // The PK round list entry is likewise hidden and left without a click handler.
        pkRoundListIv?.apply {
            isVisible = false
            setOnClickListener(null)
        }
    }

    private fun setCoinCount(count: Int) {
        goldCountTextView?.text = "$count"
        UiConfig.getInstance().fontSupport.getLightTypeface()?.let {
            goldCountTextView?.typeface = it
        }
        // setCompoundDrawables uses the drawable's own bounds, so the icon is given an explicit 18
        // dp square before it is placed left of the count.
        context?.apply {
            val icon = resources.getDrawable(R.drawable.icon_gold_ev)
            icon.setBounds(0, 0, UIUtils.dip2Px(this, DIAMOND_AND_GOLD_ICON_SIZE).toInt(), UIUtils.dip2Px(this, DIAMOND_AND_GOLD_ICON_SIZE).toInt())
            goldCountTextView?.setCompoundDrawables(icon, null, null, null)
        }
    }

    override fun bindClassroomFragmentBuilder() {
        super.bindClassroomFragmentBuilder()
        // FeedbackClickListener opens the fragment built under this key.
        classroomFragmentMap["feedback_fragment"] = { buildFeedbackFragment() }
    }

    /**
     * The screenshot is read and cleared at build time; on close, the title container is shown
     * again only when checkHideFragment reports it hid something.
     */
    private fun buildFeedbackFragment(): Fragment {
        val feedBackFragment = TriFeedbackFragment()
        feedBackFragment.viewShot = feedbackScreenshot
        feedBackFragment.setOnClose {
            if (checkHideFragment()) {
                showTitleContainerWithoutCheck()
            }
        }
        feedbackScreenshot = null
        return feedBackFragment
    }

    /**
     * stay_time is added only when a duration is passed, so events sent with a null duration carry
     * no stay_time field.
     */
    override fun onEyeShieldChangeEvent(originStatus: Boolean, stayTime: Long?) {
        val bundle = Bundle()
        bundle.putString("room_id", roomId)
        bundle.putString("is_first_alltime", if (mIsFirstEnter) "yes" else "no")
        bundle.putString("status", if (originStatus) "on" else "off")
        bundle.putString("initial_status", if (!mEyeProtectionInitStatus) "off" else "on")
        stayTime?.apply {
            bundle.putLong("stay_time", this)
        }
        appLog.onEvent("eyes_protect_inside", bundle)
    }

    private fun showTips(tips: String) {
        context?.let {
            UiConfig.getInstance().toast.showToast(it, tips)
        }
    }

    /**
     * No event is sent for an empty type or when room info is not loaded yet.
     */
    override fun exitRoomAppLogEvent(type: String) {
        if (TextUtils.isEmpty(type)) {
            return
        }
        viewModel?.roomInfoData?.value?.let {
            val currentSeconds = NtpClock.currentTimeMillis() / 1000
            var stayTime = -1L
            // Seconds since the scheduled start: with now at 1000300 s and begin at 1000000 s,
            // leaveTime is 300.
            val leaveTime = currentSeconds - it.scheduled_begin_ts
            if (mEnterRoomTime != 0L) {
                // With mEnterRoomTime at 120, duration is 180; resetting it to 0 makes later calls
                // report -1.
                stayTime = leaveTime - mEnterRoomTime
                mEnterRoomTime = 0L
            }
            appLog.onEvent("leave_classroom", Bundle().apply {
                putLong("leave_time", leaveTime)
                putString("type", type)
                putLong("duration", stayTime)
            })
        }
    }

    /**
     * The transparent space catches one tap over the courseware; that tap removes the interceptor
     * and then hides the shown fragment.
     */
    override fun activeCourseWareClickInterceptor() {
        courseware_space?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                closeHolderSpaceClickInterceptor()
                checkHideFragment()
            }
        }
    }

    /**
     * INVISIBLE keeps the space's layout slot while it stops taking taps.
     */
    private fun closeHolderSpaceClickInterceptor() {
        courseware_space?.apply {
            visibility = View.INVISIBLE
            setOnClickListener(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the animation after the view is gone, so it does not keep running on views that
        // no longer exist.
        mAnimController?.cancel()
    }

    /**
     * A nested class that keeps a reference to the fragment and reaches its internal screenshot
     * field directly.
     */
    class FeedbackClickListener(private val fragment: AIRecordMaskFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (fragment.checkHideFragment()) {
                return
            }
            // When bitmapGetter is null the safe call yields null, so the lambda after ?: is
            // invoked and feedback opens with no screenshot.
            fragment.bitmapGetter?.requestViewShot {
                fragment.feedbackScreenshot = it
                fragment.showClassroomFragment("feedback_fragment")
            } ?: {
                fragment.feedbackScreenshot = null
                fragment.showClassroomFragment("feedback_fragment")
            }.invoke()
        }
    }

    companion object {
        /**
         * Size in dp, turned into pixels for both sides of the coin icon.
         */
        private const val DIAMOND_AND_GOLD_ICON_SIZE = 18f
        private const val TAG = "LiveMaskFragment"
    }
}
