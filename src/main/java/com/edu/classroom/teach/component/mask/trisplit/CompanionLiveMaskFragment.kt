/*
 * Drives the top and bottom mask bar of a live classroom screen. The bar has eye protection, a
 * teacher-only view switch, a self camera toggle, a gold coin counter, and feedback or "more"
 * panels. The base mask fragment reads its views and view model through the overridden getters and
 * calls initView, bindClassroomFragmentBuilder and the app-log hooks. This class adds click
 * handlers and LiveData observers that keep the icons in step with StageViewModel and
 * EVTrisplitMiniGroupLiveMaskViewModel. Camera clicks first go through the runtime CAMERA
 * permission, and a grant continues in CameraPermissionCallback. Dagger injection in onAttach must
 * run before any lazy view model or factory is touched.
 */
package com.edu.classroom.teach.component.mask.trisplit

import android.app.Activity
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
import com.bytedance.common.utility.n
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
import com.edu.classroom.feedback.ui.AIFeedbackFragment
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.student.stage.StageViewModel
import com.edu.classroom.teach.component.mask.MoreFragment
import com.edu.classroom.teach.component.mask.ViewShotProvider
import com.edu.classroom.teach.component.mask.trisplit.base.EVTrisplitBaseMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.di.CompanionLiveMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupLiveMaskViewModel
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsFragment
import com.edu.classroom.teach.component.settings.trisplit.ui.EVTrisplitSettingsSwitchType
import com.edu.classroom.user.api.isCameraEnabledForSelf
import com.edu.classroom.user.api.UserStateStore
import com.edu.daliai.middle.R
import javax.inject.Inject

class CompanionLiveMaskFragment : EVTrisplitBaseMaskFragment() {

    /**
     * Supplies screenshots for the feedback and more panels; while it is null those panels open
     * without a screenshot.
     */
    private var bitmapGetter: ViewShotProvider? = null
    @Inject
    lateinit var imViewModelFactory: ViewModelFactory<StageViewModel>
    /**
     * Built on first access with the injected factory, so it must not be read before onAttach has
     * run the injection.
     */
    private val imViewModel: StageViewModel by lazy {
        ViewModelProviders.of(this, imViewModelFactory).get(StageViewModel::class.java)
    }
    /**
     * Read only to decide whether camera toggles are logged: logging is skipped while
     * isQuizEnabledData is true.
     */
    @Inject
    lateinit var quizManager: QuizRepository

    override val maskContainerView: View?
        get() = maskContainer

    /**
     * Like the other view getters here, this looks the view up on each read and yields null before
     * the view is created or after it is destroyed.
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

    private fun getStimulateContainer(): LinearLayout? {
        return view?.findViewById(R.id.stimulateContainer)
    }

    private fun getTagPptIv(): ImageView? {
        return view?.findViewById(R.id.tagPptIv)
    }

    private fun getIvEyeProtection(): ImageView? {
        return view?.findViewById(R.id.iv_eye_protection)
    }

    private fun getIvOnlyteacher(): ImageView? {
        return view?.findViewById(R.id.iv_onlyteacher)
    }

    private fun getIvUservideo(): ImageView? {
        return view?.findViewById(R.id.iv_uservideo)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<EVTrisplitMiniGroupLiveMaskViewModel>

    override fun layoutId(): Int = R.layout.fragment_mask_trisplit_minigroup_live

    override fun createViewModel(): EVTrisplitMiniGroupLiveMaskViewModel = ViewModelProviders.of(this, viewModelFactory).get(EVTrisplitMiniGroupLiveMaskViewModel::class.java)

    override val alphaShowTarget: List<View>?
        get() = buildTargets(addAlphaShowTarget(), ivScreenshot)

    override val alphaHideTarget: List<View>?
        get() = buildTargets(addAlphaHideTarget(), ivScreenshot)

    /**
     * Marking is allowed only while the room status is exactly CloseState.Playing; any other or
     * missing status shows the not-permitted tip.
     */
    override fun checkMarkClick() {
        if (viewModel?.roomStatusData?.value == CloseState.Playing) {
            doClickMark()
        } else {
            showTips(R.string.teach_tag_not_permitted)
        }
    }

    /**
     * Reading this property has a side effect: while a game is on, each read shows a toast and
     * returns false, and when the view model is of another type it counts as no game.
     */
    override val isRemarkable: Boolean
        get() {
            val isGameOn = (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.isGameOn() ?: false
            if (isGameOn) {
                UiConfig.instance.toast.showToast(context!!, "游戏期间不支持标记")
            }
            return !isGameOn
        }


    /**
     * Injection runs before super.onAttach so the lateinit factories and quizManager are set
     * before base-class lifecycle code can create view models.
     */
    override fun onAttach(context: Context) {
        ScopedComponentFinder.find(CompanionLiveMaskComponent::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stimulate container and PPT tag start hidden; the container is shown later only
        // through the maskVisibility observer in initStimulate.
        super.onViewCreated(view, savedInstanceState)
        (ivScreenshot as ImageView).setImageResource(R.drawable.selector_screenshot)
        getStimulateContainer()?.visibility = View.GONE
        getTagPptIv()?.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLiveData()
    }

    private fun initLiveData() {
        observeUserVideo()
        observeEnterRoomTime()
    }

    /**
     * Applies the current stage value at once, treating null as false, then follows every later
     * change for the life of the view.
     */
    private fun observeOnlyTeacher() {
        setOnlyTeacherViewState(imViewModel.stageEnabledData.value ?: false)

        imViewModel.stageEnabledData.observe(viewLifecycleOwner, Observer {
            setOnlyTeacherViewState(it)
        })
    }

    /**
     * The current camera state is applied before observing so the button is right even before the
     * first emission. With no state yet it passes false, which leaves the button selected.
     */
    private fun observeUserVideo() {
        (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.apply {
            setUserVideoViewState(cameraStateLiveData.value?.let {
                !isCameraReady(it)
            } ?: false)

            cameraStateLiveData.observe(viewLifecycleOwner, Observer {
                val isDisabled = !isCameraReady(it)
                setUserVideoViewState(isDisabled)
            })
        }
    }

    /**
     * 手动更新摄像头按钮UI
     **/
    private fun updateUserVideoView() {
        (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.apply {
            setUserVideoViewState(cameraStateLiveData.value?.let {
                !isCameraReady(it)
            } ?: false)
        }
    }

    /**
     * Returns null when the state, camera_open or has_auth is missing. Otherwise the inner return
     * leaves the whole function with true unless the camera is open, authorised and the CAMERA
     * permission is granted.
     */
    private fun isUserCameraMute(state: UserStateStore?): Boolean? {
        return state?.cameraState?.camera_open?.let { open ->
            return@let state.cameraState?.has_auth?.let { auth->
                return !(open && auth && hasCameraPermission())
            }
        } ?: null
    }

    /**
     * Checks against the context held by ClassroomConfig2 rather than the fragment's own context.
     */
    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(ClassroomConfig2.getInstance().context ,android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        // The result comes back through onRequestPermissionsResult into PermissionManager, which
        // then calls permissionAction.
        PermissionManager.getInstance().requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), permissionAction)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Forwards only the permissions and grant results; the request code is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(activity as Activity, permissions, grantResults)
    }

    /**
     * Runs after the permission dialog and finishes the camera click that was interrupted by the
     * missing permission.
     */
    inner class CameraPermissionCallback : PermissionCallback {
        override fun onGranted() {
            (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.apply {
                // Stays null when no camera state has arrived, in which case the grant does
                // nothing further.
                val hasEnableCamera = cameraStateLiveData.value?.let {
                    isCameraReady(it)
                }
                when (hasEnableCamera) {
                    false -> {
                        // When isCameraReady reports false, the same call the toggle makes is
                        // used. The turned-on message goes to n.a only after the callback reports
                        // success.
                        setCameraEnabled(false) {
                            if (!it) {
                                return@setCameraEnabled
                            }
                            n.a(context, "已开启实时视频~")
                        }
                    }
                    true -> {
                        // When the camera is already ready, no request is sent; only the button
                        // and message are refreshed.
                        updateUserVideoView()
                        n.a(context, "已开启实时视频~")
                    }
                    null -> {
                    }
                }

            }
        }

        override fun onDenied(permissionStr: String) {
            context?: return
            n.a(context, "授权失败")
        }
    }

    /**
     * One callback instance is created with the fragment and reused for every permission request.
     */
    private val permissionAction = CameraPermissionCallback()

    inner class CameraToggleClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Without permission, the click only starts the request; the toggle resumes in
            // CameraPermissionCallback.onGranted.
            if (!hasCameraPermission()) {
                requestCameraPermission()
                return
            }

            (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.apply {
                // In an audio-video link, while isCameraEnabledForSelf holds, the click is
                // refused. The return exits onClick itself because apply and let are inline.
                if (this.getLinkType() == LinkType.AUDIO_VIDEO) {
                    cameraStateLiveData.value?.let {
                        if (isCameraEnabledForSelf(it)) {
                            n.a(context, R.string.class_room_compete_mic_video_connected_mute_toast)
                            return
                        }
                    }
                }
            }

            (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.apply {
                // Does nothing until a camera state exists. For example, isCameraReady true gives
                // hasEnableCamera false, so it calls setCameraEnabled(true), logs "close" and
                // sends the turned-off message on success.
                cameraStateLiveData.value?.let {cameraState->
                    val hasEnableCamera = !isCameraReady(cameraState)
                    setCameraEnabled(!hasEnableCamera) {
                        if (!it) {
                            return@setCameraEnabled
                        }

                        // A null quiz flag counts as not in a quiz, so the event is still logged.
                        if (quizManager.isQuizEnabledData.value != true) {
                            appLog.onEvent("self_study_open_camera", Bundle().apply {
                                putString("type" , if (hasEnableCamera) "open" else "close")
                            })
                        }

                        n.a(context, if (hasEnableCamera) "已开启实时视频~" else "已关闭实时视频~")
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Reports the time spent with eye protection on when the fragment stops. For example,
        // opened at elapsed 120000 ms and stopped at 185500 ms gives 65 s after integer division.
        if (EyeProtectManager.isEyeProtectEnabled() && mEyesOpenTime > 0) {
            val stayTime = (SystemClock.elapsedRealtime() - mEyesOpenTime) / 1000
            // The start time is cleared first so a later stop does not report the same interval
            // twice.
            mEyesOpenTime = 0
            onEyeShieldChangeEvent(true, stayTime)
        }
    }

    override fun initView() {
        // The base setup runs first, then the coin counter starts at 0 until the gold observer in
        // initStimulate delivers a value.
        super.initView()
        initEyeProtectionView()
        setCoinCount(0)
        initFeedback()
        initStimulate()
        initOnlyTeacher()
        initUserVideo()
    }

    private fun initEyeProtectionView() {
        setEyeProtectionViewState(EyeProtectManager.isEyeProtectEnabled())
        getIvEyeProtection()?.setOnClickListener {
            // The state is read at click time and the icon is set from the flipped value rather
            // than read back from EyeProtectManager.
            val isEyeProtectEnabled = EyeProtectManager.isEyeProtectEnabled()
            handleEyeShieldChange(!isEyeProtectEnabled)
            setEyeProtectionViewState(!isEyeProtectEnabled)
        }
    }

    override fun bindClassroomFragmentBuilder() {
        super.bindClassroomFragmentBuilder()
        // Builders are stored as lambdas under string keys, and showClassroomFragment and
        // showRightFragment look them up by the same keys. A fragment is only created when its
        // lambda runs.
        with(classroomFragmentMap) {
            put("feedback_fragment") {
                buildFeedbackFragment()
            }
            put("ai_feedback_fragment") {
                buildAIFeedbackFragment()
            }
            put("more_fragment") {
                buildMoreFragment()
            }
        }
    }

    /**
     * Filled by the screenshot callback of MoreFragment and handed to the next AI feedback panel.
     */
    private var feedbackScreenshot: Bitmap? = null
    private fun buildAIFeedbackFragment(): Fragment {
        return AIFeedbackFragment().apply {
            viewShot = feedbackScreenshot
            setOnClose {
                if (checkHideFragment()) {
                   showTitleContainerWithoutCheck()
                }
            }

            // Cleared after handing over, so a later AI feedback panel does not reuse an old
            // screenshot unless the more panel captured a new one.
            feedbackScreenshot = null
        }
    }

    private fun buildFeedbackFragment(): Fragment {
        return TriFeedbackFragment().apply {
            // The screenshot reaches the panel whenever the callback fires, not necessarily before
            // it is shown.
            bitmapGetter?.requestViewShot {
                viewShot = it
            }
            setOnClose {
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
        }
    }

    private fun buildMoreFragment(): Fragment {
        return MoreFragment().apply {
            bitmapGetter?.requestViewShot {
                viewShot = it
                feedbackScreenshot = it
            }
            setOnClose {
                if (checkHideFragment()) {
                    showTitleContainerWithoutCheck()
                }
            }
            setShowAIFeedback {
                // The AI feedback panel opens on the right and takes the screenshot this panel
                // stored in feedbackScreenshot.
                showRightFragment("ai_feedback_fragment")
            }
            onSettingSwitchChangeListener = object : EVTrisplitSettingsFragment.SettingSwitchChangeListener {
                override fun onSettingSwitchChanged(type: EVTrisplitSettingsSwitchType, isChecked: Boolean) {
                    when (type) {
                        // Only the eye-protection switch is handled; this path calls
                        // handleEyeShieldChange but does not redraw the bar icon.
                        EVTrisplitSettingsSwitchType.EyeProtection -> {
                            handleEyeShieldChange(isChecked)
                        }
                    }
                }
            }
        }
    }

    private fun setEyeProtectionViewState(isOpen: Boolean) {
        getIvEyeProtection()?.setImageResource(if (isOpen) {
            R.drawable.icon_trisplit_minigroup_mask_eyeprotection_on
        } else {
            R.drawable.icon_trisplit_minigroup_mask_eyeprotection_off
        })
    }

    fun initOnlyTeacher() {
        getIvOnlyteacher()?.setOnClickListener {
            // A click is ignored until the stage flag has a value. For example, false becomes
            // true, the icon becomes selected and the "see teacher only on" string is passed to
            // n.a.
            val value = imViewModel.stageEnabledData.value ?: return@setOnClickListener
            imViewModel.stageEnabledData.value = !value
            it.isSelected = !value
            n.a(context,
                    if ((!value)) context?.getString(R.string.see_teacher_only_on) ?: "" else context?.getString(R.string.see_teacher_only_off) ?: "")
        }
    }

    private fun setOnlyTeacherViewState(isOnlyTeacher: Boolean) {
        getIvOnlyteacher()?.setImageResource(
                if (isOnlyTeacher) R.drawable.icon_trisplit_minigroup_mask_onlyteacher_on else R.drawable.icon_trisplit_minigroup_mask_onlyteacher_off)
    }

    fun initUserVideo() {
        getIvUservideo()?.setOnClickListener(CameraToggleClickListener())
    }

    /**
     * Turns the camera off without a message and does nothing without permission or camera state.
     * It acts only when isCameraReady is true, so the logged type is always "close".
     */
    fun closeCamera() {
        if (!hasCameraPermission()) return

        (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.apply {
            cameraStateLiveData.value?.let { cameraState->
                val hasEnableCamera = !isCameraReady(cameraState)
                if (hasEnableCamera) return
                setCameraEnabled(!hasEnableCamera) {
                    if (!it) {
                        return@setCameraEnabled
                    }
                    if (quizManager.isQuizEnabledData.value != true) {
                        appLog.onEvent("self_study_open_camera", Bundle().apply {
                            putString("type", if (hasEnableCamera) "open" else "close")
                        })
                    }
                }
            }
        }
    }

    private fun setUserVideoViewState(isOn: Boolean) {
        // Selection is the inverse of the argument; callers pass "not ready", so the button is
        // selected exactly when isCameraReady is true.
        getIvUservideo()?.isSelected = !isOn
    }

    private fun getTvCoinCount(): TextView? {
        return view?.findViewById(R.id.tvCoinCount)
    }

    private fun getIvFeedback(): ImageView? {
        return view?.findViewById(R.id.iv_feedback)
    }

    private fun getHolderLView(): View? {
        return view?.findViewById(R.id.ai_holder)
    }

    fun initFeedback() {
        // Shown when the feedbackEnabled setting is on or the layout has an ai_holder view, even
        // with the setting off.
        getIvFeedback()?.visibility = if (ClassroomConfig2.getInstance().settings.feedbackEnabled.invoke() || getHolderLView() != null) View.VISIBLE else View.GONE
        getIvFeedback()?.setOnClickListener {
            // When checkHideFragment returns true, the click is used up by it and opens nothing.
            if (checkHideFragment()) {
                return@setOnClickListener
            }
            // Layouts with ai_holder open the more panel, which leads to AI feedback; others open
            // plain feedback directly.
            if (getHolderLView() == null) {
                showClassroomFragment("feedback_fragment")
            } else {
                showClassroomFragment("more_fragment")
            }
        }
    }

    private fun initStimulate() {
        (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.maskVisibility?.observe(viewLifecycleOwner, Observer { isVisible ->
            getStimulateContainer()?.visibility = if (isVisible!!) View.VISIBLE else View.GONE
        })

        (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.fetchData()

        (viewModel as? EVTrisplitMiniGroupLiveMaskViewModel)?.observeAwardCurrency(AwardCurrency.AwardCurrencyGold, {
            setCoinCount(it)
        })
    }

    private fun setCoinCount(coinCount: Int) {
        getTvCoinCount()?.text = coinCount.toString()
        UiConfig.instance.fontSupport.getLightTypeface()?.let {
            getTvCoinCount()?.typeface = it
        }
        context?.let { mContext ->
            val drawable = resources.getDrawable(R.drawable.icon_gold_ev)
            drawable.setBounds(0, 0, n.a(mContext, DIAMOND_AND_GOLD_ICON_SIZE).toInt(),
                    n.a(mContext, DIAMOND_AND_GOLD_ICON_SIZE).toInt())
            getTvCoinCount()?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    override fun onEyeShieldChangeEvent(load: Boolean, load2: Long?) {
        appLog.onEvent("eyes_protect_inside",
                Bundle().apply {
                    putString("room_id", roomId)
                    putString("is_first_alltime", if (mIsFirstEnter) "yes" else "no")
                    putString("status", if (load) "on" else "off")
                    // Only an explicit false gives "off"; a null initial status is logged as "on".
                    putString("initial_status", if (mEyeProtectionInitStatus == false) "off" else "on")
                    // stay_time is added only when a duration is given, as in onStop.
                    load2?.run {
                        putLong("stay_time", this)
                    }
                })
    }

    override fun exitRoomAppLogEvent(type: String) {
        if (TextUtils.isEmpty(type)) {
            return
        }

        (viewModel as? MaskViewModel)?.roomInfoData?.value?.let { roomInfo ->
            val leaveTime = NtpClock.currentTimeMillis() / 1000 - roomInfo.scheduled_begin_ts
            var duration = -1L
            if (mEnterRoomTime != 0L) {
                duration = leaveTime - mEnterRoomTime
                // The enter time is reset so a second leave event in the same session reports
                // duration -1.
                mEnterRoomTime = 0L
            }
            appLog.onEvent("leave_classroom", Bundle().apply {
                putLong("leave_time", leaveTime)
                putString("type", type)
                putLong("duration", duration)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getBitmapGetter(): ViewShotProvider? {
        return bitmapGetter
    }

    /**
     * Set by the host; null makes the feedback and more panels open without a screenshot.
     */
    fun setBitmapGetter(mBitmapGetter: ViewShotProvider?) {
        this.bitmapGetter = mBitmapGetter
    }

    companion object {
        /**
         * Passed to n.a to get the pixel width and height of the gold icon in the coin counter.
         */
        private const val DIAMOND_AND_GOLD_ICON_SIZE = 18f
    }
}
