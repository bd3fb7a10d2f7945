/*
 * Hosts one lesson room. It enters the room through the view model, reads the room state machine
 * to choose the current part, and swaps that part's fragment into the container under one shared
 * tag. The LiveData observers registered in shouldRestoreState lead to handleFsmField and then
 * enterRoomPart. Retry clicks, RoomStatusListener and dispatchEnterNextPart return into that same
 * path when loading fails or a part ends. The fields currentPartInfo, partType, businessScene,
 * startTimeMs and roomFrom are shared state that tracking and monitor reports read. Full-window
 * eye-shield and transition animations are drawn above the loading and failure screens.
 */
package com.edu.daliai.middle.airoom.lesson

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.bytedance.news.common.service.manager.ServiceLocator
import com.bytedance.news.common.service.manager.ext.getServiceOrNull
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.core.Scene
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.CloseType
import com.edu.classroom.teach.ClassroomFragment
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.LessonDetail
import com.edu.daliai.middle.airoom.core.LessonPreferences
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.MaskHost
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.airoom.core.MaskHostProvider
import com.edu.daliai.middle.airoom.core.gesture.ScreenBrightnessManager
import com.edu.daliai.middle.airoom.core.model.RoomData
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.model.RoomLeaveRequest
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.widget.ClassRoomStateView
import com.edu.daliai.middle.airoom.lesson.listener.EyeShieldListener
import com.edu.daliai.middle.airoom.lesson.utils.BaseGroupProvider
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.airoom.lessonplayer.bean.partTypeLabel
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.bsframework.baseview.CommonDialog
import com.edu.daliai.middle.common.bsframework.net.AiException
import com.edu.daliai.middle.common.bsframework.net.NetworkStateMonitor
import com.edu.daliai.middle.common.commonapi.study.StudyApi
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import com.edu.daliai.middle.common.commonapi.update.UpdateMarker
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.room.PartInfo
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.roma.model.airoom.LessonSchemeModel
import com.squareup.wire.ProtoAdapter

import edu.drariza.common.ClientType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

open class LessonActivity : BaseActivity(), MaskHostProvider,
        ScreenBrightnessManager.BrightnessListener,
        EyeShieldListener, RoomFailureListener, UpdateMarker {

    /**
     * Empty until initRoomRequest fills it from the schema model. It keys the stored
     * "currentRoomId", the eye-shield preference, and the enter, fsm and leave requests.
     */
    private var roomId = ""
    /**
     * Read through getBusinessScene. onDestroy leaves the room only when this is Live, and
     * RoomStatusListener acts on close statuses only in Live.
     */
    private var businessScene = BusinessScene.Live
    /**
     * Set by updateCurrentPart to the type of the part being left, not the one shown.
     * enterMonitorParams labels its reports with it.
     */
    private var partType = PartType.PartTypeUnknown
    /**
     * Elapsed-realtime start of the current enter attempt, or -1 before onCreate. hideLoading and
     * onRoomFailed subtract it from the clock to get "duration". It is reset when a closed room
     * moves to its next part and when self-study is entered with a transition.
     */
    private var startTimeMs = -1L
    /**
     * Reported as "enter_from". RoomStatusListener switches it to OtherRoom when a closed room
     * moves on to its next part.
     */
    private var roomFrom = RoomFrom.NewOpen
    /**
     * Read once from the launch intent's extras. It is null when the extra is missing or is not a
     * LessonSchemeModel; the ids then fall back to empty strings.
     */
    private val schemaModel: LessonSchemeModel? by lazy {
        (intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? LessonSchemeModel)
    }
    /**
     * Scoped to this activity, so it outlives a recreation. That is why shouldRestoreState resets
     * its observers before observing again.
     */
    val viewModel: LessonRoomViewModel by lazy {
        ViewModelProvider(this).get(LessonRoomViewModel::class.java)
    }
    /**
     * One listener per activity, handed to every ClassroomFragment through roomListener.
     */
    private val roomEventListener: RoomListener by lazy { createRoomEventListener() }

    /**
     * Full-window mask whose background is either the eye-protection tint or transparent.
     */
    private val eyeProtectionView by lazy { View(this) }
    /**
     * Plays the shield animation from bundled assets when the shield turns on, stretched to fill
     * the window.
     */
    private val eyeProtectionLottieView: LottieAnimationView by lazy {
        LottieAnimationView(this).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageAssetsFolder("ai_eye_protection/")
            setAnimation("ai_eye_protection/aieyeshield.json")
        }
    }

    /**
     * Bound in initLayout; playTransitionWithCallbacks relies on it being set by then.
     */
    private lateinit var transitionLottieView: LottieAnimationView
    /**
     * The part now shown, null until the first part is entered. It is the source of goto reports
     * and decides whether AI-room enter tracking runs.
     */
    private var currentPartInfo: PartInfo? = null
    /**
     * Writes this activity's monitor actions, successes and failures through the lesson tracker.
     */
    private val logger = LessonLogger(LessonTracker.tracker)

    companion object {
        private const val TAG = "LessonActivity"
        private const val CLASSROOM_FRAGMENT_TAG = "classroom_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so roomId, the view model's LessonDetail and the stored
        // "currentRoomId" exist before the base class starts its creation work.
        initRoomRequest()
        LessonPreferences.preferences.edit()
                .putString("currentRoomId", roomId).apply()
        // Start of the first enter attempt, used for the first reported "duration".
        startTimeMs = SystemClock.elapsedRealtime()
        // The lesson's components keep their prefs there (the self QA's guidance); as the AI room's test screen does.
        LessonPrefs.init(applicationContext)
        super.onCreate(savedInstanceState)
        // On Android P and later, lets the window draw into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Removed again by clearListeners in onDestroy.
        ScreenBrightnessManager.addListener(this)
        // The room is marked with the study service only when the lookup returns one.
        ServiceLocator.get(StudyApi::class.java)?.markAIRoom(roomId)
    }

    /**
     * Stops the shield animation and fades the mask out over 180 ms. The end action makes the mask
     * transparent and restores alpha to 1, so the next tint shows at full opacity.
     */
    override fun onEyeShieldOff() {
        eyeProtectionLottieView.cancelAnimation()
        eyeProtectionLottieView.visibility = View.GONE
        eyeProtectionView.animate().setDuration(180).alpha(0f).withEndAction {
            eyeProtectionView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            eyeProtectionView.alpha = 1f
        }.start()
    }

    /**
     * 播放眼盾动画，结束后加上护眼遮罩颜色
     */
    override fun onEyeShieldOn() {
        // Cancelling matters: a fade still running from onEyeShieldOff would otherwise reach its end
        // action and reset the mask to transparent after the shield color below is set.
        eyeProtectionView.animate().cancel()
        // Each call adds another listener. When the animation ends, the listener hides the Lottie
        // view and tints the mask.
        eyeProtectionLottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                Logger2.debug("zx-lottie", "onAnimationRepeat")
            }

            override fun onAnimationEnd(animation: Animator?) {
                Logger2.debug("zx-lottie", "onAnimationEnd")
                eyeProtectionLottieView.visibility = View.GONE
                // The tint is applied only after the shield animation ends, so the mask keeps its
                // previous color while the animation plays.
                eyeProtectionView.setBackgroundColor(Color.parseColor("#26FFB100"))
            }

            override fun onAnimationCancel(animation: Animator?) {
                Logger2.debug("zx-lottie", "onAnimationCancel")
            }

            override fun onAnimationStart(animation: Animator?) {
                Logger2.debug("zx-lottie", "onAnimationStart")
            }

        })
        eyeProtectionLottieView.visibility = View.VISIBLE
        eyeProtectionLottieView.playAnimation()

    }

    /**
     * 把护眼遮罩和眼盾动画铺满整个窗口
     */
    fun addEyeShieldViews() {
        // Restores the shield state stored for this room, defaulting to off, so the mask starts
        // with the matching color.
        val isEyeShield = LessonPreferences.preferences.getBoolean("eyeShield-$roomId", false)
        val colorId = if (isEyeShield) R.color.eye_protect_mask_color else R.color.transparent
        eyeProtectionView.setBackgroundColor(ContextCompat.getColor(this, colorId))

        val lp = WindowManager.LayoutParams()
        lp.format = PixelFormat.RGBA_8888
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Both views cover the whole window above the content. The Lottie view is added second, so
        // it draws above the mask.
        window.addContentView(eyeProtectionView, lp)

        val lpLottie = WindowManager.LayoutParams()
        lpLottie.format = PixelFormat.RGBA_8888
        lpLottie.width = ViewGroup.LayoutParams.MATCH_PARENT
        lpLottie.height = ViewGroup.LayoutParams.MATCH_PARENT

        window.addContentView(eyeProtectionLottieView, lpLottie)
    }

    /**
     * Open for subclasses. It takes roomId and the LessonDetail ids from the schema model in the
     * Live scene, substituting empty strings for any missing value.
     */
    open fun initRoomRequest() {
        roomId = schemaModel?.roomId ?: ""
        viewModel.roomListener =
            LessonDetail(schemaModel?.keciId
                ?: "", schemaModel?.keciIdx ?: "", "", schemaModel?.roomId
                ?: "", "", BusinessScene.Live)
    }

    /**
     * Binds the loading and transition views that later methods use without null checks.
     */
    override fun initLayout() {
        setContentView(R.layout.lesson_activity)
        roomLoadingStateView = findViewById(R.id.loadingView)
        transitionLottieView = findViewById(R.id.transition_lottie)
    }

    /**
     * Adds the eye-shield views once the layout has been set.
     */
    override fun initListeners() {
        addEyeShieldViews()
    }

    /**
     * Starts the enter flow. It shows loading, drops any restored classroom fragment, registers
     * the observers and requests room entry. It returns true in every case.
     */
    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        logger.logAction("live enter init data start")

        showLoading()

        /**
         * 重建时移除旧的教室 Fragment，并重置 viewModel 中的教室信息
         */
        if (savedInstanceState != null) {
            // A fragment restored by the framework would sit beside the one handleFsmField
            // creates, so it is removed first.
            supportFragmentManager.findFragmentByTag(CLASSROOM_FRAGMENT_TAG)?.let {
                supportFragmentManager.apply {
                    beginTransaction().apply {
                        remove(it)
                        commitAllowingStateLoss()
                    }
                }
            }

            viewModel.resetObservers(this)
            AiRoomLogger.logDebug(TAG, "教室被销毁重建，创建新教室，并重置viewModel中的教室信息")
            logger.logAction("live re enter init data,recreate")
        }

        // Each observer is removed before it is added again, so a repeated call does not stack
        // duplicate handlers on the same LiveData.
        viewModel.roomInfo.removeObservers(this)
        // A successful enter leads straight into the public state machine to choose the part.
        viewModel.roomInfo.observe(this) { roomInfo ->
            AiRoomLogger.logDebug(TAG, "enter room接口请求成功")
            logger.logOk("live enter room request success", null)
            handleFsmField(roomInfo.public_fsm)
        }
        viewModel.currentFsm.removeObservers(this)
        // Fed by requestCurrentFsm, which retries and RoomStatusListener issue. It reuses
        // handleFsmField to open whatever part is now current.
        viewModel.currentFsm.observe(this) {
            AiRoomLogger.logDebug(TAG, "最新状态机接口请求成功")
            logger.logOk("live current fsm request success", null)
            handleFsmField(it.current_room_fsm)
        }
        viewModel.currentFsmError.removeObservers(this)
        // Marks the load as failed, then classifies the error. An AiException with code -2997
        // gives "room_closed"; otherwise an available network gives "net_error", and anything else
        // gives "data_error".
        viewModel.currentFsmError.observe(this) { e ->
            AiRoomLogger.logDebug(TAG, "最新状态机接口请求失败${e?.message}")
            onRoomFailed(RoomFailedReason.ClsrmLoad)
            val failMsg = when {
                e is AiException && e.code == -2997 -> "room_closed"
                NetworkStateMonitor.isNetworkAvailable() -> "net_error"
                else -> "data_error"
            }
            // A failed goto is tracked only when leaving a known part that is not an AI part. "9"
            // fills the fields that have no value here.
            if (currentPartInfo != null && currentPartInfo?.part_type != PartType.PartTypeAIPart) {
                LessonTracker.trackEvent(
                    "ai_clsrm_goto_action",
                    mapOf(
                        "goto_type" to PartTypeCodeHelper.buildPartKey(currentPartInfo, null),
                        "has_more_ai" to "9",
                        "is_end" to "9",
                        "goto_status" to "fail",
                        "fail_msg" to failMsg
                    )
                )
            }
            logger.logFailure(
                "live current fsm request failed",
                JSONObject().put("failMsg", failMsg)
                    .put("exceptionMsg", e?.message ?: "e?.message == null")
            )
        }

        viewModel.enterError.removeObservers(this)
        // Uses the same classification as the fsm failure, but sends no goto event because no part
        // was being switched.
        viewModel.enterError.observe(this) { e ->
            AiRoomLogger.logDebug(TAG, "enter room接口请求失败${e?.message}")
            onRoomFailed(RoomFailedReason.ClsrmLoad)
            val failMsg = when {
                e is AiException && e.code == -2997 -> "room_closed"
                NetworkStateMonitor.isNetworkAvailable() -> "net_error"
                else -> "data_error"
            }
            logger.logFailure(
                "live enter room request failed",
                JSONObject().put("failMsg", failMsg)
                    .put("exceptionMsg", e?.message ?: "e?.message == null")
            )
        }
        // The result comes back through the roomInfo or enterError observer registered above.
        viewModel.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId(roomId).build())
        return true
    }

    /**
     * Opens the part named by the "room_status" field and finishes the activity when anything is
     * missing.
     */
    private fun handleFsmField(fsm: Fsm) {
        val fsmField = fsm.field_map["room_status"]
        if (fsmField == null) {
            finish()
            logger.logAction("live room handleFsmField failed because fsmField == null")
            return
        }

        val roomStatus = fsmField.field_status
        // Only the before-teaching and during-teaching statuses can be entered. Any other status
        // logs its name and finishes.
        if (!(roomStatus == FsmFieldStatus.FsmFieldStatusRoomStatusTeachingDuring
                        || roomStatus == FsmFieldStatus.FsmFieldStatusRoomStatusTeachingBefore)) {
            logger.logAction("live room handleFsmField failed because roomStatus can not enter room: current status ${roomStatus.name}")
            finish()
            return
        }

        // The field's data bytes decode as RoomData to give the part id, which must match a part
        // in the loaded roomInfo.
        val partId = ProtoAdapter.get(RoomData::class.java).decode(fsmField.data).part_id
        val currentPartInfo = findPartById(partId)
        if (currentPartInfo == null) {
            logger.logAction("live room findCurrentPartShouldOpen failed: partId = $partId")
            finish()
            return
        }

        enterRoomPart(currentPartInfo, BusinessScene.Live)
    }

    /**
     * Reports the goto first, while currentPartInfo still names the old part. Then it builds the
     * fragment, updates currentPartInfo and the view model's LessonDetail, and swaps the
     * fragments. If the part type has no fragment, the activity finishes.
     */
    fun enterRoomPart(currentPartInfo: PartInfo, businessScene: BusinessScene) {
        reportGotoAction(this.currentPartInfo, currentPartInfo)
        val fragment = createFragment(currentPartInfo, businessScene)
        if (fragment == null) {
            logger.logAction("live room createFragment failed: partId = $currentPartInfo scene = ${businessScene.name}")
            finish()
            return
        }
        updateCurrentPart(currentPartInfo)
        // part_id passes through toInt, so the stored string is the id's integer form.
        viewModel.roomListener?.part_id = currentPartInfo.part_id.toInt().toString()
        viewModel.roomListener?.aiWareId = currentPartInfo.aiware_id
        viewModel.roomListener?.scene = businessScene
        /**
         * 移除旧的教室 Fragment
         */
        supportFragmentManager.apply {
            val oldFragment = findFragmentByTag(CLASSROOM_FRAGMENT_TAG)
            beginTransaction().apply {
                oldFragment?.let { remove(it) }
            }.commitAllowingStateLoss()
        }
        logger.logAction("live room createFragment success, really enter room：" + currentPartInfo.part_type.name)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, CLASSROOM_FRAGMENT_TAG)
        }.commitAllowingStateLoss()
    }

    /**
     * Tracks "ai_clsrm_goto_action" for a move away from source. Nothing is sent without a source,
     * as on first entry. destination is null when the room is being left.
     */
    fun reportGotoAction(source: PartInfo?, destination: PartInfo?) {
        if (source == null) {
            return
        }
        val gotoType = PartTypeCodeHelper.buildPartKey(source, destination)
        // Checked against the loaded part list, which is null while roomInfo is not loaded.
        val hasMoreAi = PartTypeCodeHelper.hasAiPartBefore(source, viewModel.roomInfo.value?.room_part_info_list)
        // The value is null when the tagged fragment is not a MaskHost, which maps to "9".
        val isEnd = getMaskHost()?.hasArrivePathEnd().let {
            when (it) {
                null -> "9"
                true -> "1"
                false -> "0"
            }
        }
        // This value is sent as has_more_ai: "1" when hasAiPartBefore is true, otherwise "0".
        val gotoStatus = if (!hasMoreAi) {
            "0"
        } else {
            "1"
        }
        val params = mutableMapOf<String, String>(
            "goto_type" to gotoType,
            "has_more_ai" to gotoStatus,
            "is_end" to isEnd
        )
        // goto_status is added only for moves into an AI part.
        if (destination?.part_type == PartType.PartTypeAIPart) {
            params["goto_status"] = "succ"
        }
        LessonTracker.trackEvent("ai_clsrm_goto_action", params)
    }

    /**
     * AI parts get AiRoomFragment, with monitor params from the current start time. The two live
     * part types get ClassroomFragment, in Scene.Live only for the Live scene and in Playback for
     * every other scene. Any other type yields null, and every caller then finishes the activity.
     */
    private fun createFragment(currentPartInfo: PartInfo, businessScene: BusinessScene): Fragment? {
        var fragment: Fragment? = null
        when (currentPartInfo.part_type) {
            PartType.PartTypeAIPart -> {
                fragment = AiRoomFragment.newInstance(
                    roomId,
                    currentPartInfo,
                    businessScene,
                    EnterMonitorParams(
                        startTimeMs,
                        partTypeLabel(partType),
                        businessScene.toSceneName()
                    )
                )
            }
            // Both ClassroomFragment branches share the activity's room listener and pass keci_id
            // for app logging. They differ only in classroom type.
            PartType.PartTypeLiveAccompanyPart -> {
                fragment = ClassroomFragment.Builder(currentPartInfo.live_room_id)
                        .withScene(if (businessScene == BusinessScene.Live) Scene.Live else Scene.Playback)
                        .withClientType(ClientType.ClientTypeStudentNormal)
                        .withClassroomType(ClassroomType.Accompany)
                        .withRoomEventListener(roomListener)
                        .withAppLogCommonBundle(Bundle().apply {
                            putString("keci_id", schemaModel?.keciId)
                        })
                        .build()
            }
            PartType.PartTypeLiveTriSplitPart -> {
                fragment = ClassroomFragment.Builder(currentPartInfo.live_room_id)
                        .withScene(if (businessScene == BusinessScene.Live) Scene.Live else Scene.Playback)
                        .withClientType(ClientType.ClientTypeStudentNormal)
                        .withClassroomType(ClassroomType.TriSplit)
                        .withRoomEventListener(roomListener)
                        .withAppLogCommonBundle(Bundle().apply {
                            putString("keci_id", schemaModel?.keciId)
                        })
                        .build()
            }
            else -> {
            }
        }
        return fragment
    }

    //回放
    fun playbackEnter(roomId: String, currentPart: PartInfo, cilkSec: Long) {
        // Swaps in the part for playback without a goto report. cilkSec becomes the fragment's
        // "init_sec" argument only when the fragment already has an arguments bundle. The scene
        // becomes Playback after the transactions are committed.
        val fragment = createFragment(currentPart, BusinessScene.Playback)
        if (fragment == null) {
            finish()
            return
        }
        updateCurrentPart(currentPart)
        fragment.arguments?.putLong("init_sec", cilkSec)

        showLoading()
        supportFragmentManager.apply {
            val oldFragment = findFragmentByTag(CLASSROOM_FRAGMENT_TAG)
            beginTransaction().apply {
                oldFragment?.let { remove(it) }
            }.commitAllowingStateLoss()
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, CLASSROOM_FRAGMENT_TAG)
        }.commitAllowingStateLoss()
        setBusinessScene(BusinessScene.Playback)
    }


    /**
     * Follows the same flow as playbackEnter, but for the HomeworkDoing scene. Live part types
     * still open in Playback, because createFragment maps every non-Live scene there.
     */
    fun enterHomework(keciId: String, currentPart: PartInfo) {
        val fragment = createFragment(currentPart, BusinessScene.HomeworkDoing)
        if (fragment == null) {
            finish()
            return
        }
        updateCurrentPart(currentPart)
        showLoading()
        supportFragmentManager.apply {
            val oldFragment = findFragmentByTag(CLASSROOM_FRAGMENT_TAG)
            beginTransaction().apply {
                oldFragment?.let { remove(it) }
            }.commitAllowingStateLoss()
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment, CLASSROOM_FRAGMENT_TAG)
        }.commitAllowingStateLoss()
        setBusinessScene(BusinessScene.HomeworkDoing)
    }

    /**
     * Returns the first loaded part whose id, as an Int, equals partId. It returns null when
     * roomInfo is not loaded or nothing matches.
     */
    private fun findPartById(partId: Int): PartInfo? {
        viewModel.roomInfo.value?.let { lessonDetail ->
            lessonDetail.room_part_info_list.forEach {
                if (it.part_id?.toInt() == partId) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Plays the transition and shows loading once the animation reaches its frame threshold. When
     * it ends, the part is entered in Live, or the activity finishes if the id is not in the list.
     */
    fun dispatchEnterNextPart(partId: Int) {
        playTransitionWithCallbacks({
            val partInfo = findPartById(partId)
            partInfo?.let { currentPartInfo ->
                enterRoomPart(currentPartInfo, BusinessScene.Live)
            } ?: run {
                finish()
            }
        }, {
            showLoading()
        })
    }

    /**
     * playTransition 为 false 时不播放转场动画，直接替换 Fragment
     */
    fun enterSelfStudy(roomId: String, currentPartInfo: PartInfo, playTransition: Boolean = true) {
        // Only an entry with a transition resets startTimeMs; a direct switch keeps the earlier
        // start for duration reports.
        if (playTransition) {
            startTimeMs = SystemClock.elapsedRealtime()
        }
        val fragment = createFragment(currentPartInfo, BusinessScene.SelfStudy)
        if (fragment == null) {
            logger.logAction("live room enterSelfStudy createFragment failed")
            finish()
            return
        }
        updateCurrentPart(currentPartInfo)

        // Local, so both branches below share one swap. With a transition, it runs only when the
        // animation ends.
        fun replaceFragment() {
            logger.logAction("live room enterSelfStudy success")
            supportFragmentManager.apply {
                val oldFragment = findFragmentByTag(CLASSROOM_FRAGMENT_TAG)
                beginTransaction().apply {
                    oldFragment?.let { remove(it) }
                }.commitAllowingStateLoss()
            }
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, fragment, CLASSROOM_FRAGMENT_TAG)
            }.commitAllowingStateLoss()
            setBusinessScene(BusinessScene.SelfStudy)
        }

        if (playTransition) {
            playTransitionWithCallbacks({
                replaceFragment()
            }, {
                showLoading()
            })
        } else {
            replaceFragment()
        }
    }

    /**
     * Hides nothing on vivo and oppo devices. Elsewhere the bars are hidden on every focus gain,
     * and on the first gain a second hide is posted 1000 ms later on the content root.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) return
        val manufacturer = Build.MANUFACTURER
        if (manufacturer.equals("vivo", true)
                || manufacturer.equals("oppo", true)) {
            return
        }

        // 首次隐藏系统栏时，1000 毫秒后再隐藏一次
        if (!systemUiHider.isHidden()) {
            (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.postDelayed(systemUiHider, 1000)
        }
        systemUiHider.run()
    }

    /**
     * Hides the status and navigation bars with sticky immersive flags. hidden turns true on the
     * first run and is never reset, which limits the delayed repeat to once.
     */
    private val systemUiHider = object : Runnable {
        private var hidden = false
        fun isHidden(): Boolean {
            return hidden
        }

        override fun run() {
            hidden = true
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * 展示错误弹窗，确认后退出该教室
     */
    fun showErrorDialog(tip: String) {
        // A second error while the dialog is showing is dropped, so at most one error dialog is
        // shown.
        if (supportFragmentManager.findFragmentByTag("error_dialog") != null) return
        val dialog = CommonDialog.Builder()
            .setDialogType(CommonDialog.Type.TYPE_COMMON)
            .setMainTitleText(tip)
            .setOnClickAdapter(object : CommonDialog.ClickListener {
                override fun onSingleButtonClick(dialogFragment: DialogFragment) {
                    finish()
                }
            })
            .setRightBtnText("我知道了")
            .build()
        // Not cancelable, so the only way out is its one button, which finishes the activity.
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager, "error_dialog")
    }

    /**
     * 教室相关
     */
    private lateinit var roomLoadingStateView: ClassRoomStateView
    /**
     * Last failure reason, sent as "retry_type" with retry clicks. onRoomFailed replaces it with
     * Network when the device is offline.
     */
    private var failedReason = RoomFailedReason.Unknown
    /**
     * Repeats whichever step failed. Without roomInfo the whole enter is repeated; otherwise only
     * the current state machine is requested. Both answers return through the observers set up in
     * shouldRestoreState.
     */
    private val retryOnClickListener by lazy {
        View.OnClickListener {
            LessonTracker.trackEvent("ai_clsrm_retry_btn_click", mapOf("retry_type" to failedReason.reason))
            viewModel.run {
                if (roomInfo.value == null) {
                    showLoading()
                    enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId(getRoomId()).build())
                    AiRoomLogger.logDebug(TAG, "教室加载失败，roomInfo没请求下来，重试请求enter room")
                } else {
                    showLoading()
                    requestCurrentFsm(getRoomId())
                    AiRoomLogger.logDebug(TAG, "教室加载失败，roomInfo请求下来了，请求最新状态机信息")
                }
            }
        }
    }

    private fun createRoomEventListener(): RoomListener = RoomStatusListener(this)

    /**
     * Every enter-room result hides loading. Close statuses are handled only in the Live scene:
     * kick-out shows the error dialog with its tips (empty when absent) and force close is ignored.
     */
    class RoomStatusListener(private val activity: LessonActivity) : RoomListener {
        override fun onEnterRoom(result: Any) {
            activity.hideLoading()
        }

        override fun onRoomStatusChanged(status: CloseState) {
            if (status is CloseState.Close) {
                activity.logger.logAction("sdk room receive ClassroomStatus.Close status")
                if (activity.businessScene != BusinessScene.Live) {
                    activity.logger.logAction("sdk room end but scene != BusinessScene.Live")
                    return
                }

                when (status.reason) {
                    CloseType.KickOut -> {
                        activity.logger.logAction("sdk room end because kick out ")
                        activity.showErrorDialog(status.info?.tips ?: "")
                    }
                    CloseType.ForceClose -> return
                    else -> {
                        /**
                         * 存的 parts 为空时重新请求进入教室；当前 part 是最后一个时退出教室，否则切换到下一个 part
                         */
                        val partList = activity.viewModel.roomInfo.value?.room_part_info_list
                        // When the part list is missing or empty, entering again reloads it, and
                        // the roomInfo observer then picks the current part.
                        if (partList.isNullOrEmpty()) {
                            activity.logger.logAction("sdk room end need goto next room but saved parts dismiss，requestRoomEnter again")
                            activity.viewModel.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId(activity.roomId).build())
                            return
                        }
                        val lastPartId = partList.last().part_id
                        // When the current part is the last in the list, the exit is reported with
                        // no destination and the activity finishes.
                        if ((lastPartId == activity.currentPartInfo!!.part_id)) {
                            activity.logger.logAction("sdk room end and current is last, exit room")
                            activity.reportGotoAction(activity.currentPartInfo, null)
                            activity.finish()
                            return
                        }
                        // Otherwise the next enter is timed from here and tagged OtherRoom. After
                        // the transition, the fsm request reaches handleFsmField through the
                        // currentFsm observer.
                        activity.startTimeMs = SystemClock.elapsedRealtime()
                        activity.roomFrom = RoomFrom.OtherRoom
                        activity.playTransitionWithCallbacks({
                            activity.logger.logAction("sdk room end need goto next room，start requestCurrentFsm")
                            activity.viewModel.requestCurrentFsm(activity.getRoomId())
                        }, {
                            activity.showLoading()
                        })
                    }
                }
            }
        }

        override fun onExitRoom(result: Any) {}
    }

    /**
     * The classroom fragments ask isActive when their loading ends and isReady when it starts.
     */
    override fun isActive(): Boolean = hideLoading()

    override fun isReady(): Boolean = showLoading()

    /**
     * Hides loading and reports API success. For an AI part it also tracks a successful
     * "ai_clsrm_enter" with its duration; for example, a start of 10000 with the clock at 12500
     * gives 2500 ms. It always returns true, which isActive passes on.
     */
    open fun hideLoading(): Boolean {
        roomLoadingStateView.hide()
        if (currentPartInfo?.part_type == PartType.PartTypeAIPart) {
            LessonTracker.trackPairs(
                "ai_clsrm_enter" ,
                "enter_status" to "succ",
                "duration" to SystemClock.elapsedRealtime() - startTimeMs,
                "enter_from" to roomFrom.value)
        }
        enterMonitorParams.reportEnterRoomApiSuccess()
        return true
    }

    /**
     * Always returns true, which isReady passes on.
     */
    open fun showLoading(): Boolean {
        roomLoadingStateView.showState(ClassRoomStateView.RoomViewState.Loading)
        return true
    }

    /**
     * Asks the update checker to check, when the service lookup returns one, then finishes.
     */
    fun exitWithUpdateCheck() {
        getServiceOrNull(UpdateCheckProvider::class)?.checkUpdate(false, true)
        finish()
    }

    /**
     * Shows the failure screen and tracks it. A CMS mismatch shows the intercept state with an
     * exit button and also exits by itself after 2000 ms; that job runs in lifecycleScope, so it
     * is cancelled if the activity is destroyed first. Every other reason shows either the offline
     * state or the failed state, with the retry listener.
     */
    override fun onRoomFailed(reason: RoomFailedReason) {
        failedReason = reason
        val state = when (reason) {
            RoomFailedReason.CMSVersionMismatch -> {
                roomLoadingStateView.showState(ClassRoomStateView.RoomViewState.ClassRoomIntercept)
                roomLoadingStateView.setExitRoomClickListener {
                    LessonTracker.tracker.logInfo(
                            "cms_mismatch_exit",
                            BaseGroupProvider,
                            JSONObject().put("type", "click_intercept_button"))
                    LessonTracker.trackEvent("ai_clsrm_retry_btn_click",
                            mapOf("retry_type" to failedReason.reason))
                    exitWithUpdateCheck()
                }
                lifecycleScope.launch {
                    delay(2000)
                    LessonTracker.tracker.logInfo(
                            "cms_mismatch_exit",
                            BaseGroupProvider,
                            JSONObject().put("type", "auto_back"))
                    exitWithUpdateCheck()
                }
                "interrupt"
            }
            else -> {
                // Being offline overrides the given reason, so a later retry click reports
                // Network.
                if (NetworkStateMonitor.isNetworkAvailable().not()) {
                    roomLoadingStateView.showState(ClassRoomStateView.RoomViewState.NetNotAvailable)
                    failedReason = RoomFailedReason.Network
                } else {
                    roomLoadingStateView.showState(ClassRoomStateView.RoomViewState.Failed)
                }
                roomLoadingStateView.setRetryClickListener(getRetryClickListener())
                "fail"
            }
        }
        // Enter failure with state "interrupt" or "fail" is tracked only for AI parts, while the
        // room API failure is reported for every part.
        if (currentPartInfo?.part_type == PartType.PartTypeAIPart) {
            LessonTracker.trackPairs(
                "ai_clsrm_enter",
                "enter_status" to state,
                "duration" to SystemClock.elapsedRealtime() - startTimeMs,
                "enter_from" to roomFrom.value
            )
            enterMonitorParams.reportEnterAiRoomFailure(Exception("api error:${reason.reason}"))
        }
        enterMonitorParams.reportEnterRoomApiFailure()
    }

    /**
     * Starts the transition, then clears the view's listeners so only this call's callbacks fire.
     * action2 runs once when the animation first reaches frame 13, and action1 runs once when it
     * ends. Each listener removes itself after firing.
     */
    private fun playTransitionWithCallbacks(action1: () -> Unit, action2: (() -> Unit)?) {
        transitionLottieView.playAnimation()
        transitionLottieView.removeAllAnimatorListeners()
        transitionLottieView.removeAllUpdateListeners()
        val animationListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                AiRoomLogger.logDebug(TAG, "lottie 结束回调")
                transitionLottieView.removeAnimatorListener(this)
                action1()
            }
        }
        transitionLottieView.addAnimatorListener(animationListener)
        transitionLottieView.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                if (transitionLottieView.frame >= 13) {
                    transitionLottieView.removeUpdateListener(this)
                    AiRoomLogger.logDebug(TAG, "lottie 全屏回调")
                    action2?.invoke()
                }
            }
        })
    }

    /**
     * Quit is reported only while the loading view is still visible. AI parts also report the
     * AI-room quit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (roomLoadingStateView.visibility == View.VISIBLE) {
            if (currentPartInfo?.part_type == PartType.PartTypeAIPart) {
                enterMonitorParams.reportEnterAiRoomQuit()
            }
            enterMonitorParams.reportEnterRoomApiQuit()
        }
    }

    /**
     * Removes the pending delayed hide first, so it does not run after destruction. Only the Live
     * scene sends a leave request. The brightness listeners added in onCreate are cleared here.
     */
    override fun onDestroy() {
        (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.removeCallbacks(systemUiHider)
        super.onDestroy()
        if (getBusinessScene() == BusinessScene.Live) {
            viewModel.leaveRoom(RoomLeaveRequest.Builder().setRoomId(roomId).build())
        }
        ScreenBrightnessManager.clearListeners()
        ScreenBrightnessManager.unregister()
    }

    override fun shouldLaunchHomeOnFinish(): Boolean {
        return true
    }

    /**
     * Returns the fragment under the shared tag, or null when there is none or it is not a
     * MaskHost.
     */
    override fun getMaskHost(): MaskHost? {
        return supportFragmentManager.findFragmentByTag(CLASSROOM_FRAGMENT_TAG) as? MaskHost
    }

    /**
     * Converts the manager's level to the fraction the window expects. For example, 128 against a
     * maximum of 255 gives about 0.50. Assigning the attributes back is what applies the change.
     */
    override fun onBrightnessChanged(brightness: Int) {
        val brightnessValue = brightness.toFloat() / ScreenBrightnessManager.getMaxBrightness()
        window?.let {
            val param = it.attributes
            param?.screenBrightness = brightnessValue
            it.attributes = param
        }
    }

    /**
     * Built fresh on each access, so it carries the current start time, the stored partType and
     * the current scene.
     */
    private val enterMonitorParams: EnterMonitorParams
        get() = EnterMonitorParams(startTimeMs, partTypeLabel(partType), getBusinessScene().toSceneName())

    /**
     * partType takes the outgoing part's type before currentPartInfo moves on. For example, going
     * from an AI part to a live part leaves partType as the AI type; on the first call it is
     * Unknown.
     */
    private fun updateCurrentPart(partInfo: PartInfo) {
        partType = currentPartInfo?.part_type ?: PartType.PartTypeUnknown
        currentPartInfo = partInfo
    }

    /**
     * Open, as setBusinessScene is, so subclasses can change how the scene is kept.
     */
    open fun getBusinessScene(): BusinessScene {
        return businessScene
    }

    open fun setBusinessScene(businessScene: BusinessScene) {
        this.businessScene = businessScene
    }

    private val roomListener: RoomListener
        get() = roomEventListener

    fun getRoomId(): String {
        return roomId
    }

    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }

    open fun getRetryClickListener(): View.OnClickListener {
        return retryOnClickListener
    }

    /**
     * Files this activity's monitor log lines under the BaseGroupProvider title.
     */
    private class LessonLogger(target: MonitorLogger) : AimRoomLogger(target) {
        override fun getLogTitle(): LogTitles {
            return BaseGroupProvider
        }
    }
}
