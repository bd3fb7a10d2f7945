/*
 * Builds the mask overlay for a mini-group live class. On top of the shared trisplit mask
 * behaviour, it wires buttons for eye protection, hiding teammates' chat, the user's own camera
 * and feedback, plus a gold coin counter. Dependencies are injected in onAttach. initView then
 * attaches the click listeners and the coin display, and onActivityCreated starts the LiveData
 * observers that keep the icons in step with the chat flag and the camera state. The camera button
 * checks the runtime CAMERA permission first and lets permissionAction finish the toggle once the
 * permission is granted. Feedback stores an optional screenshot in feedbackScreenshot;
 * buildFeedbackFragment hands it on and then clears it.
 */
package com.edu.classroom.teach.component.mask.trisplit.minigroup.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.LinkType
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.trisplit.base.EVTrisplitBaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupLiveMaskFragmentInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupLiveMaskViewModel
import com.edu.classroom.user.api.UserStateStore
import com.edu.daliai.middle.R
import javax.inject.Inject

open class EVTrisplitMiniGroupLiveMaskFragment : EVTrisplitBaseMaskFragment() {
    /**
     * Optional screenshot source for feedback. When it is null, feedback opens without a
     * screenshot.
     */
    var bitmapGetter: ViewShotProvider? = null

    @Inject
    lateinit var imViewModelFactory: ViewModelFactory<GroupStudentChatViewModel>

    @Inject
    lateinit var quizManager: QuizRepository

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EVTrisplitMiniGroupLiveMaskViewModel>

    /**
     * Screenshot waiting for the next feedback fragment. It is set just before
     * showClassroomFragment and cleared once buildFeedbackFragment has passed it on.
     */
    private var feedbackScreenshot: Bitmap? = null

    /**
     * Lazy, so imViewModelFactory has been injected in onAttach before first use; the view model
     * is scoped to this fragment.
     */
    private val imViewModel by lazy {
        ViewModelProviders.of(this, imViewModelFactory).get(GroupStudentChatViewModel::class.java)
    }

    /**
     * Finishes a camera toggle after the CAMERA permission prompt. If the camera is still reported
     * muted, it makes the same setCameraEnabled(false) call the button makes for a muted camera
     * and toasts only on success. If the camera is already live, it only refreshes the icon and
     * toasts. An unknown (null) state does nothing.
     */
    private val permissionAction = object : PermissionCallback {
        override fun onGranted() {
            val viewModel = viewModel as? EVTrisplitMiniGroupLiveMaskViewModel ?: return
            val userVideoMute = isUserCameraMute(viewModel.userInfoLiveData.value)
            if (userVideoMute == true) {
                viewModel.setCameraEnabled(false) { success ->
                    if (success) {
                        UIUtils.displayToast(context, "已开启实时视频~")
                    }
                }
            } else if (userVideoMute == false) {
                updateUserVideoView()
                UIUtils.displayToast(context, "已开启实时视频~")
            }
        }

        override fun onDenied(permission: String?) {
            // The callback may arrive after detach, when there is no context to show a toast.
            if (context == null) {
                return
            }
            UIUtils.displayToast(context, "授权失败")
        }
    }

    override val maskContainerView: View?
        get() = maskContainer

    /**
     * Each of these view getters looks the view up on every read and returns null while the
     * fragment has no view.
     */
    override val backIconView: View?
        get() = view?.findViewById<View>(R.id.back_icon)

    override val titleTextView: TextView?
        get() = view?.findViewById<TextView>(R.id.title)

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

    private fun getIvEyeProtection(): ImageView? {
        return view?.findViewById<ImageView>(R.id.iv_eye_protection)
    }

    private fun getIvOnlyteacher(): ImageView? {
        return view?.findViewById<ImageView>(R.id.iv_onlyteacher)
    }

    private fun getIvUservideo(): ImageView? {
        return view?.findViewById<ImageView>(R.id.iv_uservideo)
    }

    private fun getIvFeedback(): ImageView? {
        return view?.findViewById<ImageView>(R.id.iv_feedback)
    }

    private fun getStimulateContainer(): LinearLayout? {
        return view?.findViewById<LinearLayout>(R.id.stimulateContainer)
    }

    private fun getTvCoinCount(): TextView? {
        return view?.findViewById<TextView>(R.id.tvCoinCount)
    }

    override fun layoutId(): Int = R.layout.fragment_mask_trisplit_minigroup_live

    override fun createViewModel(): EVTrisplitMiniGroupLiveMaskViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(EVTrisplitMiniGroupLiveMaskViewModel::class.java)
    }

    /**
     * Marking is allowed only while the room status is Playing. Any other state, including null,
     * shows a tip instead.
     */
    override fun checkMarkClick() {
        when (viewModel.roomStatusData.value) {
            CloseState.Playing -> doClickMark()
            else -> showTips(R.string.teach_tag_not_permitted)
        }
    }

    override val isRemarkable: Boolean
        get() {
            // True unless the view model reports a game in progress. A view model of another type
            // counts as remarkable.
            val isRemarkable: Boolean = (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.isGameOn() != true
            if (!isRemarkable) {
                // Reading this property toasts as a side effect whenever it is false, and
                // context!! throws if it is read while detached.
                UiConfig.getInstance().toast.showToast(context!!, "游戏期间不支持标记")
            }
            return isRemarkable
        }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before attachment
        // continues.
        ScopedComponentFinder.find(EVTrisplitMiniGroupLiveMaskFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The observers are bound to viewLifecycleOwner, so they are registered only after the
        // view exists.
        initLiveData()
    }

    private fun initLiveData() {
        observeOnlyTeacher()
        observeUserVideo()
        observeEnterRoomTime()
    }

    private fun observeOnlyTeacher() {
        // Applies the current flag at once (false when it is unset) so the icon is correct before
        // the first LiveData dispatch.
        setOnlyTeacherViewState(imViewModel.flagLiveData.value ?: false)
        imViewModel.flagLiveData.observe(viewLifecycleOwner, Observer {
            setOnlyTeacherViewState(it)
        })
    }

    private fun observeUserVideo() {
        val viewModel: EVTrisplitMiniGroupLiveMaskViewModel = viewModel as? EVTrisplitMiniGroupLiveMaskViewModel ?: return
        // An unknown camera state draws the icon as false at first. Later updates with an unknown
        // state are skipped, so the icon keeps its last value.
        setUserVideoViewState(isUserCameraMute(viewModel.userInfoLiveData.value) ?: false)
        viewModel.userInfoLiveData.observe(viewLifecycleOwner, object : Observer<UserStateStore> {
            override fun onChanged(o: UserStateStore?) {
                isUserCameraMute(o)?.let {
                    setUserVideoViewState(it)
                }
            }
        })
    }

    private fun updateUserVideoView() {
        val viewModel: EVTrisplitMiniGroupLiveMaskViewModel = viewModel as? EVTrisplitMiniGroupLiveMaskViewModel ?: return
        setUserVideoViewState(isUserCameraMute(viewModel.userInfoLiveData.value) ?: false)
    }

    // Returns null while the user's camera state is not known yet.
    private fun isUserCameraMute(userState: UserStateStore?): Boolean? {
        if (userState != null) {
            val cameraOpen = userState.cameraState?.camera_open
            if (cameraOpen != null) {
                val hasAuth = userState.cameraState?.has_auth
                if (hasAuth != null) {
                    // Muted unless all three hold: camera_open, has_auth and the OS permission.
                    // For example, camera_open=true and has_auth=true with the permission denied
                    // gives true.
                    return !(cameraOpen && hasAuth && hasCameraPermission())
                }
            }
        }
        return null
    }

    private fun hasCameraPermission(): Boolean {
        // Checks against the global config context, so the result does not depend on this fragment
        // being attached.
        return ContextCompat.checkSelfPermission(ClassroomConfig2.getInstance().context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        PermissionManager.getInstance().requestPermissions(this, arrayOf<String>(Manifest.permission.CAMERA), permissionAction)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Hands the result to PermissionManager so that the callback passed in
        // requestCameraPermission can fire. activity!! throws if this runs while detached.
        PermissionManager.getInstance().onRequestPermissionsResult(activity!!, permissions, grantResults)
    }

    override fun onStop() {
        super.onStop()
        // Logs the eye-protection session length in seconds when the fragment stops, then resets
        // mEyesOpenTime so the same span is not logged twice. For example, 125000 ms elapsed gives
        // a duration of 125.
        if (EyeProtectManager.isEyeProtectEnabled() && mEyesOpenTime > 0L) {
            val duration = (SystemClock.elapsedRealtime() - mEyesOpenTime) / 1000
            mEyesOpenTime = 0L
            onEyeShieldChangeEvent(true, duration)
        }
    }

    override fun initView() {
        super.initView()
        initEyeProtectionView()
        // Shows 0 until the gold award observer in initStimulate delivers a real count.
        setCoinCount(0)
        bindFeedback()
        initStimulate()
        initOnlyTeacher()
        initUserVideo()
    }

    private fun initEyeProtectionView() {
        setEyeProtectionViewState(EyeProtectManager.isEyeProtectEnabled())
        this.getIvEyeProtection()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Reads the setting before toggling, so both the handler and the icon get the
                // opposite of fromOn.
                val fromOn: Boolean = EyeProtectManager.isEyeProtectEnabled()
                handleEyeShieldChange(fromOn.not())
                setEyeProtectionViewState(fromOn.not())
            }
        })
    }

    override fun bindClassroomFragmentBuilder() {
        super.bindClassroomFragmentBuilder()
        // Stored as a factory. The lambda builds a new feedback fragment each time the entry is
        // invoked and picks up whatever screenshot is stored at that moment.
        classroomFragmentMap.put("feedback_fragment", { buildFeedbackFragment() })
    }

    private fun buildFeedbackFragment(): Fragment {
        return TriFeedbackFragment().apply {
            viewShot = feedbackScreenshot
            setOnClose {
                // On close, the title bar comes back only when checkHideFragment returns true.
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
        }.also {
            // Clears the bitmap after handing it over, so a later feedback opened without a
            // screenshot cannot reuse a stale one.
            feedbackScreenshot = null
        }
    }

    private fun setEyeProtectionViewState(show: Boolean) {
        this.getIvEyeProtection()?.setImageResource(if (show) R.drawable.icon_trisplit_minigroup_mask_eyeprotection_on else R.drawable.icon_trisplit_minigroup_mask_eyeprotection_off)
    }

    open fun initOnlyTeacher() {
        this.getIvOnlyteacher()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Does nothing while the flag has no value. Otherwise it flips the flag, and the
                // observer from observeOnlyTeacher redraws the icon.
                val isOnly: Boolean = imViewModel.flagLiveData.value ?: return
                imViewModel.flagLiveData.value = !isOnly
                UIUtils.displayToast(context, if (!isOnly) "已开启不看队友发言~" else "已关闭不看队友发言~")
            }
        })
    }

    private fun setOnlyTeacherViewState(checked: Boolean) {
        this.getIvOnlyteacher()?.setImageResource(if (checked) R.drawable.icon_trisplit_minigroup_mask_onlyteacher_on else R.drawable.icon_trisplit_minigroup_mask_onlyteacher_off)
    }

    open fun initUserVideo() {
        this.getIvUservideo()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Without the OS permission, the click only requests it, and permissionAction
                // completes the toggle.
                if (hasCameraPermission().not()) {
                    requestCameraPermission()
                    return
                }
                // In AUDIO_VIDEO link mode, a camera that is already live cannot be turned off
                // here; the click only shows a toast.
                if ((viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.getLinkType() == LinkType.AUDIO_VIDEO) {
                    if (isUserCameraMute((viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.userInfoLiveData?.value) == false) {
                        UIUtils.displayToast(context, R.string.class_room_compete_mic_video_connected_mute_toast)
                        return
                    }
                }
                val viewModel: EVTrisplitMiniGroupLiveMaskViewModel = (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel) ?: return
                // An unknown camera state makes the click a no-op. setCameraEnabled receives the
                // inverse of the mute flag, so a muted camera (true) is requested with false, the
                // same as in permissionAction.
                isUserCameraMute(viewModel.userInfoLiveData.value)?.let { userVideoMute ->
                    viewModel.setCameraEnabled(!userVideoMute) { result ->
                        if (!result) {
                            return@setCameraEnabled
                        }
                        // Camera analytics are skipped while a quiz is enabled. open_type names
                        // the action taken: "open" when the camera was muted before the click.
                        if (quizManager.isQuizEnabledData.value != true) {
                            appLog.onEvent("sdkclass_mini_group_class_open_camera", Bundle().apply {
                                putString("open_type", if (userVideoMute) "open" else "close")
                            })
                        }
                        UIUtils.displayToast(context, if (userVideoMute) "已开启实时视频~" else "已关闭实时视频~")
                    }
                }
            }
        })
    }

    private fun setUserVideoViewState(checked: Boolean) {
        this.getIvUservideo()?.setImageResource(if (checked) R.drawable.icon_trisplit_minigroup_mask_uservideo_on else R.drawable.icon_trisplit_minigroup_mask_uservideo_off)
    }

    open fun bindFeedback() {
        // The button is hidden when the feedbackEnabled setting returns false, but the listener
        // below is attached either way.
        this.getIvFeedback()?.visibility = if (!ClassroomConfig2.getInstance().settings.feedbackEnabled.invoke()) View.GONE else View.VISIBLE
        this.getIvFeedback()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Ignores the click when checkHideFragment returns true.
                if (checkHideFragment()) {
                    return
                }
                val getter: ViewShotProvider? = bitmapGetter
                if (getter != null) {
                    // The feedback fragment opens only inside the screenshot callback, and the
                    // bitmap it receives may be null.
                    getter.requestViewShot { bitmap: Bitmap? ->
                        feedbackScreenshot = bitmap
                        showClassroomFragment("feedback_fragment")
                    }
                } else {
                    feedbackScreenshot = null
                    showClassroomFragment("feedback_fragment")
                }
            }
        })
    }

    private fun initStimulate() {
        val viewModel: EVTrisplitMiniGroupLiveMaskViewModel = viewModel as? EVTrisplitMiniGroupLiveMaskViewModel ?: return
        viewModel.maskVisibility?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                // The coin area follows maskVisibility, and a null value counts as hidden.
                getStimulateContainer()?.visibility = if (it == true) View.VISIBLE else View.GONE
            }
        })
        viewModel.fetchData()
        // Each gold award update replaces the displayed count through setCoinCount.
        viewModel.observeAwardCurrency(AwardCurrency.AwardCurrencyGold) {
            setCoinCount(it)
        }
    }

    private fun setCoinCount(coinCount: Int) {
        getTvCoinCount()?.text = coinCount.toString()
        // The light typeface is applied only when the font support provides one.
        UiConfig.getInstance().fontSupport.getLightTypeface()?.let {
            getTvCoinCount()?.typeface = it
        }
        // Skipped while detached, because the dp conversion needs a context.
        context?.let { ctx ->
            val drawable = resources.getDrawable(R.drawable.icon_gold_ev)
            // Sizes the icon to DIAMOND_AND_GOLD_ICON_SIZE dp square and places it left of the
            // number. setCompoundDrawables draws nothing for a drawable without explicit bounds,
            // so setBounds must come first.
            drawable.setBounds(0, 0, UIUtils.dip2Px(ctx, DIAMOND_AND_GOLD_ICON_SIZE).toInt(), UIUtils.dip2Px(ctx, DIAMOND_AND_GOLD_ICON_SIZE).toInt())
            getTvCoinCount()?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    override fun onEyeShieldChangeEvent(open: Boolean, duration: Long?) {
        appLog.onEvent("eyes_protect_inside", Bundle().apply {
            putString("room_id", roomId)
            // is_first_alltime and initial_status come from mIsFirstEnter and
            // mEyeProtectionInitStatus, not from the current setting.
            putString("is_first_alltime", if (mIsFirstEnter) "yes" else "no")
            putString("status", if (open) "on" else "off")
            putString("initial_status", if (mEyeProtectionInitStatus.not()) "off" else "on")
            // stay_time is added only when a duration is passed; the stop-time call from onStop
            // passes one.
            duration?.let {
                putLong("stay_time", it)
            }
        })
    }

    override fun exitRoomAppLogEvent(type: String) {
        // An empty or null type logs nothing.
        if (TextUtils.isEmpty(type)) {
            return
        }
        val info = viewModel?.roomInfoData?.value ?: return
        // leave_time is seconds since the scheduled start. For example, now=10000 s and
        // scheduled_begin_ts=9400 gives 600.
        val leaveTime: Long = NtpClock.currentTimeMillis() / 1000 - info.scheduled_begin_ts
        var duration: Long = -1L
        // duration is leaveTime minus mEnterRoomTime; with mEnterRoomTime=120 that gives 480.
        // mEnterRoomTime is then zeroed, so a second exit logs -1.
        if (mEnterRoomTime != 0L) {
            duration = leaveTime - mEnterRoomTime
            mEnterRoomTime = 0
        }
        appLog.onEvent("leave_classroom", Bundle().apply {
            putLong("leave_time", leaveTime)
            putString("type", type)
            putLong("duration", duration)
        })
    }

    companion object {
        /**
         * Edge length in dp of the coin icon drawn beside the count.
         */
        private const val DIAMOND_AND_GOLD_ICON_SIZE = 18f
    }
}
