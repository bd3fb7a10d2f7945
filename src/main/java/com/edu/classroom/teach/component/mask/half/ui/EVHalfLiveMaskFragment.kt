/*
 * This is the half-screen live classroom mask. Its dependencies are injected on attach. initView
 * wires the settings, feedback and gold-coin controls, and bindClassroomFragmentBuilder registers
 * builders by key so showClassroomFragment can open the settings, feedback and gold-rank panels.
 * Every click handler calls checkHideFragment first and stops when it returns true. Each panel's
 * close callback calls it again and then restores the title container. Observers log classroom
 * entry from room info and call checkHideFragment when an envelope turns UNRECEIVED.
 * mEnterRoomTime carries the entry offset so exitRoomAppLogEvent can log the stay duration.
 */
package com.edu.classroom.teach.component.mask.half.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.utils.TouchAreaUtils
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStateData
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.feedback.ui.HalfFeedbackFragment
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.stimulate.half.ui.EVHalfGoldRankListFragment
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.half.di.EVHalfLiveMaskComponent
import com.edu.classroom.teach.component.mask.half.base.EVHalfBaseMaskFragment
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfLiveMaskViewModel
import com.edu.classroom.teach.component.settings.half.ui.EVHalfSettingsFragment
import com.edu.classroom.teach.component.settings.half.ui.EVHalfSettingsSwitchType
import com.edu.daliai.middle.ResourceIds
import edu.drariza.common.RoomInfo
import javax.inject.Inject

class EVHalfLiveMaskFragment :
    EVHalfBaseMaskFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EVHalfLiveMaskViewModel>

    @Inject
    lateinit var envelopeUiManager: EnvelopeManager

    private var containerBottom: View? = null

    /**
     * Set from outside the fragment. When it is null, the feedback panel opens without a
     * screenshot.
     */
    var bitmapGetter: ViewShotProvider? = null

    /**
     * Holds the screenshot between the feedback click and buildFeedbackFragment, which hands it to
     * the panel and then clears it.
     */
    private var feedbackScreenshot: Bitmap? = null

    /**
     * These view getters look the view up on every access, so they return null before the view is
     * created or after it is destroyed.
     */
    override val eyeProtectionAnim: LottieAnimationView?
        get() = view?.findViewById(ResourceIds.id.eye_protection_anim)

    override val maskContainerView: View?
        get() = view?.findViewById(ResourceIds.id.maskContainer)

    override val backIconView: View?
        get() = view?.findViewById(ResourceIds.id.back_icon)

    override val titleTextView: TextView?
        get() = view?.findViewById(ResourceIds.id.title)

    private val goldCountTextView: TextView?
        get() = view?.findViewById(ResourceIds.id.tvCoinCount)

    override val containerTopView: View?
        get() = view?.findViewById(ResourceIds.id.titleContainerTop)

    override val containerBottomView: View?
        get() = containerBottom

    override val ivTagPpt: View?
        get() = view?.findViewById(ResourceIds.id.tagPptIv)

    override val ivScreenshot: View?
        get() = view?.findViewById(ResourceIds.id.screenshotIv)

    override val screenshotAnimMask: View?
        get() = view?.findViewById(ResourceIds.id.screenshotAnimView)

    private val iv_settings: ImageView? get() = view?.findViewById(ResourceIds.id.iv_settings)

    private val iv_feedback: ImageView? get() = view?.findViewById(ResourceIds.id.iv_feedback)

    private val eye_protection_anim: LottieAnimationView? get() = view?.findViewById(ResourceIds.id.eye_protection_anim)

    override fun layoutId(): Int = ResourceIds.layout.fragment_mask_half_live

    override fun createViewModel(): EVHalfLiveMaskViewModel = ViewModelProviders.of(this, viewModelFactory).get(EVHalfLiveMaskViewModel::class.java)

    override fun checkMarkClick() {
        // Marking is allowed only while the room status is Playing. Any other status, including a
        // null value, shows the not-permitted tip instead.
        val roomStatus = viewModel.roomStatusData.value == CloseState.Playing
        if (roomStatus) {
            doClickMark()
        } else {
            showTips(ResourceIds.StringIds.teach_tag_not_permitted)
        }
    }

    /**
     * stay_time is added to the event only when a value is passed.
     */
    override fun onEyeShieldChangeEvent(state: Boolean, stayTime: Long?) {
        val params = Bundle().apply {
            putString("room_id", roomId)
            putString("is_first_alltime", if (mIsFirstEnter) "yes" else "no")
            putString("status", if (state) "on" else "off")
            putString("initial_status", if (mEyeProtectionInitStatus.not()) "off" else "on")
            stayTime?.let { putLong("stay_time", it) }
        }
        appLog.onEvent("eyes_protect_inside", params)
    }

    override val isRemarkable: Boolean
        get() {
            // Defaults to true when the view model is not an EVHalfLiveMaskViewModel or isGameOn
            // gives null. Reading this property while a game is on also shows a toast as a side
            // effect.
            val canMark = (viewModel as? EVHalfLiveMaskViewModel)?.isGameOn()?.not() ?: true
            if (canMark.not()) {
                UiConfig.getInstance().toast.showToast(context!!, "游戏期间不支持标记")
            }
            return canMark
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are already set when the
        // superclass's attach logic runs.
        ScopedComponentFinder.find(EVHalfLiveMaskComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.roomInfoData.observe(
            viewLifecycleOwner,
            object : Observer<RoomInfo?> {
                override fun onChanged(it: RoomInfo?) {
                    onRoomInfoChanged(it)
                }

                private fun onRoomInfoChanged(it: RoomInfo?) {
                    enterRoomAppLogEvent(it)
                }
            }
        )

        envelopeUiManager.getInfo().observe(
            viewLifecycleOwner,
            object : Observer<EnvelopeStateData> {
                override fun onChanged(it: EnvelopeStateData) {
                    onStateChanged(it)
                }

                private fun onStateChanged(it: EnvelopeStateData) {
                    if (it.state == EnvelopeState.UNRECEIVED) {
                        checkHideFragment()
                    }
                }
            }
        )
    }

    override fun initView() {
        super.initView()
        initSetting()
        // Shows 0 until the gold currency observer registered in bindStimulate delivers a real
        // value.
        setCoinCount(0)
        bindFeedback()
        bindStimulate()
        initEyeShieldAnimView()
    }

    private fun initSetting() {
        iv_settings?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A true result from checkHideFragment consumes the click, so the settings panel
                // is not opened and no log is sent.
                if (checkHideFragment()) return
                showClassroomFragment("settings_fragment")
                reportEnterSettingLog()
            }
        })
    }

    private fun reportEnterSettingLog() {
        appLog.onEvent("enter_mine_setting")
    }

    private fun bindFeedback() {
        iv_feedback?.setOnClickListener(FeedbackClickListener())
    }

    inner class FeedbackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if (checkHideFragment()) {
                return
            }
            // The local copy lets the null check smart-cast. When a getter exists, the panel opens
            // only inside the callback, after the screenshot arrives.
            val getter = bitmapGetter
            if (getter != null) {
                getter.requestViewShot {
                    feedbackScreenshot = it
                    showClassroomFragment("feedback_fragment")
                }
            } else {
                feedbackScreenshot = null
                showClassroomFragment("feedback_fragment")
            }
            // Logged right away, even while the screenshot request is still pending.
            reportFeedbackClickEvent()
        }
    }

    private fun reportFeedbackClickEvent() {
        appLog.onEvent("seek_help_click")
    }

    /**
     * 激励
     */
    private fun bindStimulate() {
        goldCountTextView?.run {
            setOnClickListener {
                // The rank panel is refused while a game is on, with a toast, before
                // checkHideFragment is consulted.
                if ((viewModel as EVHalfLiveMaskViewModel).isGameOn()) {
                    UiConfig.getInstance().toast.showToast(this@EVHalfLiveMaskFragment.context!!, this@EVHalfLiveMaskFragment.context!!.getString(ResourceIds.StringIds.no_gold_rank_while_playing))
                    return@setOnClickListener
                }
                if (checkHideFragment()) return@setOnClickListener
                showClassroomFragment("stimulate_rank_fragment")
                (viewModel as? EVHalfLiveMaskViewModel)?.fetchAwardRank()
            }
            // Enlarges the coin counter's touch area by 25, in whatever unit TouchAreaUtils uses.
            TouchAreaUtils.expandTouchArea(this, 25)
        }
        (viewModel as? EVHalfLiveMaskViewModel)?.visible?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) = onVisibleChanged(it)

            private fun onVisibleChanged(it: Boolean) {
                goldCountTextView?.visibility = if (it) View.VISIBLE else View.GONE
            }
        })
        (viewModel as? EVHalfLiveMaskViewModel)?.fetchData()
        (viewModel as? EVHalfLiveMaskViewModel)?.observeAwardCurrency(AwardCurrency.AwardCurrencyGold) {
            setCoinCount(it)
        }
    }


    /**
     * These keys must match the strings passed to showClassroomFragment in the click handlers, or
     * those clicks open nothing.
     */
    override fun bindClassroomFragmentBuilder() {
        super.bindClassroomFragmentBuilder()
        classroomFragmentMap["stimulate_rank_fragment"] = {
            buildGoldRankFragment()
        }
        classroomFragmentMap["feedback_fragment"] = {
            buildFeedbackFragment()
        }
        classroomFragmentMap["settings_fragment"] = {
            buildSettingFragment()
        }
    }

    private fun buildGoldRankFragment(): Fragment {
        return EVHalfGoldRankListFragment().also {
            it.setOnClose {
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
        }
    }

    private fun buildFeedbackFragment(): Fragment {
        return HalfFeedbackFragment().run {
            // Consumes the screenshot captured by the feedback click. Clearing the field
            // afterwards keeps a later build from reusing an old bitmap.
            viewShot = feedbackScreenshot
            setOnClose {
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
            feedbackScreenshot = null
            this
        }
    }

    private fun buildSettingFragment(): Fragment {
        return EVHalfSettingsFragment.newInstance().also {
            it.onSettingSwitchChangeListener = object : EVHalfSettingsFragment.SwitchChangeListener {
                override fun onSwitchChanged(type: EVHalfSettingsSwitchType, isChecked: Boolean) {
                    // Only the eye-protection switch is handled here; changes to other switch
                    // types are ignored.
                    if (type == EVHalfSettingsSwitchType.EyeProtection) {
                        handleEyeShieldChange(isChecked)
                    }
                }
            }
            it.mOnClose = {
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
        }
    }

    private fun initEyeShieldAnimView() {
        eye_protection_anim?.addAnimatorListener(object : AnimatorListenerAdapter() {
            // With this listener, the animation view is visible only while the animation plays and
            // becomes INVISIBLE when it ends.
            override fun onAnimationEnd(animation: Animator) {
                eye_protection_anim?.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animation: Animator) {
                eye_protection_anim?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Sets the text, applies the light typeface when one is available, and puts the gold icon on
     * the left at DIAMOND_AND_GOLD_ICON_SIZE dp square. For example, at a density of 2 the bounds
     * are 36 by 36 px. Without a context, only the text and typeface are set.
     */
    private fun setCoinCount(count: Int) {
        goldCountTextView?.text = count.toString()
        UiConfig.getInstance().fontSupport.getLightTypeface()?.let {
            goldCountTextView?.setTypeface(it)
        }
        context?.let {
            val drawable = resources.getDrawable(ResourceIds.Drawable2.icon_gold_ev)
            drawable.setBounds(0, 0, UIUtils.dpToPx(it, DIAMOND_AND_GOLD_ICON_SIZE).toInt(), UIUtils.dpToPx(it, DIAMOND_AND_GOLD_ICON_SIZE).toInt())
            goldCountTextView?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    private fun showTips(content: String) {
        context?.let {
            UiConfig.getInstance().toast.showToast(it, content)
        }
    }

    private var mEnterRoomTime = 0L

    private fun enterRoomAppLogEvent(roomInfo: RoomInfo?) {
        roomInfo ?: return
        // The clock reading divided by 1000 is compared with scheduled_begin_ts. enter_time is the
        // offset from the scheduled start, so a clock value of 1000 with a begin of 940 logs 60,
        // and entering early gives a negative value.
        val now = NtpClock.now() / 1000
        mEnterRoomTime = now - roomInfo.scheduled_begin_ts
        appLog.onEvent("enter_classroom", Bundle().apply { putLong("enter_time", mEnterRoomTime) })
    }

    /**
     * Logs leaving only when type is non-empty and room info is present. The leave offset is
     * computed the same way as the entry offset.
     */
    override fun exitRoomAppLogEvent(type: String) {
        if (TextUtils.isEmpty(type)) return
        val roomInfo = viewModel.roomInfoData.value ?: return
        val now = NtpClock.now() / 1000
        val current = now - roomInfo.scheduled_begin_ts
        // When no entry offset is recorded, the duration is -1. For example, entry at 60 and leave
        // at 360 logs 300, then resets the field, so a second leave logs -1. An entry offset of
        // exactly 0 also counts as unrecorded.
        val stayTime = if (mEnterRoomTime == 0L) -1L else {
            val t = current - mEnterRoomTime
            mEnterRoomTime = 0L
            t
        }
        appLog.onEvent("leave_classroom", Bundle().apply {
            putLong("leave_time", current)
            putString("type", type)
            putLong("duration", stayTime)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the base class's animation controller once the view is gone.
        mAnimController?.cancel()
    }

    companion object {
        private const val TAG = "LiveMaskFragment"
        /**
         * Size in dp of the gold icon drawn beside the coin count.
         */
        private const val DIAMOND_AND_GOLD_ICON_SIZE = 18f
    }
}
