/*
 * Overlay for the lesson room with a top bar, shadows, a screenshot button and, in playback, a
 * seek bar. It slides in or out on a single tap and hides itself 3 seconds after the last restart
 * of its timer. While showing, it holds a RepelManager registration, so the more panel, chat or
 * leave dialog can push it away. The back key, the back button and the other bar buttons open the
 * leave dialog, the note area, the study map, chat or the more panel. The screenshot button and
 * system screenshots both end in a note collection created on the server. onAttach hooks the title
 * bus and back handling, onViewCreated binds views and claims the manager, and onActivityCreated
 * attaches tap handling and starts the first countdown.
 */
package com.edu.daliai.middle.airoom.lesson

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.eai.monitor.MonitorActionLogger
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.show as showQuitDialog
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.LessonPreferences
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.ScreenshotWatcher
import com.edu.daliai.middle.airoom.core.ViewShotHelper
import com.edu.daliai.middle.airoom.core.exception.ScreenShotException
import com.edu.daliai.middle.airoom.core.gesture.GestureEventListener
import com.edu.daliai.middle.airoom.core.gesture.RoomGesturePriority
import com.edu.daliai.middle.airoom.core.model.CreateCollectionRequest
import com.edu.daliai.middle.airoom.core.model.CreateCollectionResponse
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.util.SystemRepelStrategy
import com.edu.daliai.middle.airoom.core.widget.AiClassroomRootView
import com.edu.daliai.middle.airoom.lesson.more.AIRoomMoreFragment
import com.edu.daliai.middle.airoom.lesson.playback.PlaybackControl
import com.edu.daliai.middle.airoom.lesson.playback.PlaybackSeekBarFragment
import com.edu.daliai.middle.airoom.lesson.utils.AiwareTitleSubscriber
import com.edu.daliai.middle.airoom.lessonplayer.homework.HomeworkViewModel
import com.edu.daliai.middle.common.CollectionContent
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.CollectionType
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.FileUtils2
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.findTargetFragment
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.framework.network.AiApiServerException
import com.edu.daliai.middle.imagex.ImageUploader
import com.edu.daliai.middle.imagex.ImageXUploadException
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.ttuploader.TTImageXInfo
import io.reactivex.SingleSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * As a RepelComponent of type Mask, it holds a manager registration only while isShowing is true.
 * onRepelPause hides it, so a component that wins the manager makes the mask give way.
 */
open class AiRoomMaskFragment : BaseFragment(), RepelComponent {

    /**
     * One lazily built instance serves every open and close of the more panel. The remove branch
     * in the more click therefore removes the same object that was added, and RepelManager sees
     * the same component each time.
     */
    private val moreFragment: AIRoomMoreFragment by lazy { AIRoomMoreFragment() }

    private lateinit var topView: View
    private lateinit var topShadow: View
    private lateinit var bottomShadow: View
    private lateinit var moreView: View
    private lateinit var screenCapture: View
    private lateinit var back: View
    private lateinit var title: TextView
    private lateinit var note: View
    private lateinit var studyMap: View
    private lateinit var teacherPortrait: SimpleDraweeView

    /**
     * Scoped to the activity and read only in initData for the tutor avatar. Casting a null
     * activity throws, so first access must happen while attached.
     */
    private val lessonViewModel: LessonRoomViewModel by lazy { ViewModelProvider(activity as ViewModelStoreOwner).get(LessonRoomViewModel::class.java) }
    private val homeworkViewModel: HomeworkViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeworkViewModel::class.java)
    }

    /**
     * Scoped to the parent fragment, so this fragment must be hosted as a child of another
     * fragment; otherwise the cast throws on first access. It supplies scene, course, node and
     * duration values for the leave decision and the collection requests.
     */
    private val dispatcherViewModel: AiDispatcherVM by lazy {
        ViewModelProvider(parentFragment as ViewModelStoreOwner).get(AiDispatcherVM::class.java)
    }

    /**
     * Registered with RepelManager while the leave dialog is up. The cancel callback removes it,
     * and onDestroy removes it too.
     */
    private val backRepelComponent: SystemRepelStrategy by lazy {
        AiRoomMaskFragmentBackRepelComponent()
    }

    /**
     * Subscribed to BusMsgBus in onAttach and disposed in onDetach. Each title it receives goes
     * through changeTitle, which filters it by scene and view state.
     */
    private val aiwareTitleHandler = AiwareTitleSubscriber {
        changeTitle(it)
    }

    /**
     * Set only in the Playback scene by initSeekBar. In other scenes it stays null, so the doHide
     * and doShow calls in hideMask and showMask are skipped.
     */
    var playerSeekBar: PlaybackControl? = null

    companion object {
        /**
         * The subfolder of the app's external files dir that holds screenshots saved by
         * startCreateNoteChainFromShot.
         */
        private const val MASK_SCREEN_SHOT_DIR = "mask_screen_shot"
        /**
         * Delay in milliseconds between resetHideMask and the hideMask it posts.
         */
        private const val MASK_DELAY_HIDE_TIME = 3000L
    }

    private val monitorLog = AiRoomMaskFragmentBackRepel(LessonTracker.tracker)

    private val aiRoomFragmentViewModel: AiRoomFragmentViewModel by lazy {
       initAiRoomFragmentViewModel()
    }

    /**
     * Open so a subclass can supply the view model from another scope. The default shares the
     * parent fragment's instance, which is the same owner that dispatcherViewModel uses.
     */
    open fun initAiRoomFragmentViewModel(): AiRoomFragmentViewModel {
        return ViewModelProvider(parentFragment as ViewModelStoreOwner).get(AiRoomFragmentViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lesson_fragment_ai_mask, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topView = view.findViewById(R.id.top_view)
        topShadow = view.findViewById(R.id.top_shadow)
        bottomShadow = view.findViewById(R.id.bottom_shadow)
        moreView = view.findViewById(R.id.more)
        screenCapture = view.findViewById(R.id.screen_capture)
        title = view.findViewById(R.id.title)
        note = view.findViewById(R.id.note)
        studyMap = view.findViewById(R.id.study_map)
        teacherPortrait = view.findViewById(R.id.teacher_portrait)
        back = view.findViewById(R.id.back)
        // If the manager refuses the registration, the mask starts invisible with isShowing false.
        // The first single tap then goes through showMask, which asks the manager again.
        if (RepelManager.registerComponent(this)) {
            view.visibility = View.VISIBLE
            isShowing = true
        } else {
            view.visibility = View.INVISIBLE
            isShowing = false
        }

        // businessScene is read once here, so only a fragment created in Playback gets the seek
        // bar.
        if (aiRoomFragmentViewModel.businessScene == BusinessScene.Playback) {
            initSeekBar()
        }
    }

    private fun initSeekBar() {
        val transaction = childFragmentManager.beginTransaction()
        playerSeekBar = PlaybackSeekBarFragment()
        // Interaction with the seek bar restarts the auto-hide countdown instead of hiding. The
        // seek bar's own hide request hides the whole mask with animation.
        playerSeekBar!!.setClickCallback {
            resetHideMask()
        }
        playerSeekBar!!.setHideCallback {
            hideMask()
        }
        transaction.replace(R.id.playback_seek, playerSeekBar as PlaybackSeekBarFragment)
        // Allowing state loss lets the seek bar be added even if onViewCreated runs after state
        // has been saved.
        transaction.commitAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Walks up the view parents until it reaches an AiClassroomRootView and registers the tap
        // handler there at MASK priority. The loop stops when a parent is not a View. If no such
        // root exists, no handler is added and taps never reach gestureDetector.
        var v = requireView()
        while (true) {
            if (v is AiClassroomRootView) {
                v.addGestureHandler(gestureDetector, RoomGesturePriority.MASK)
                break
            }
            v = v.parent as? View ?: break
        }
        // Starts the first countdown, so a mask that became visible in onViewCreated hides itself
        // after MASK_DELAY_HIDE_TIME with no user input.
        resetHideMask()

        // Null part info is skipped, so the title keeps its previous text instead of being
        // cleared.
        aiRoomFragmentViewModel.partInfo.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                title.text = it.part_name
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled from the start. Because it is added with this fragment as
        // lifecycle owner, the dispatcher only uses it while the fragment is at least started and
        // drops it on destroy.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                this@AiRoomMaskFragment.handleOnBackPressed()
            }
        }
        // Paired with the dispose in onDetach; subscribing on every attach without that dispose
        // would stack handlers.
        BusMsgBus.subscribe(aiwareTitleHandler)
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }



    override fun initView() {
        // Goes through activity.onBackPressed, so it reaches the callback added in onAttach and
        // runs the same stay-or-leave logic as the system back key.
        back.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                activity?.onBackPressed()
            }
        })

        moreView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A shared debouncer is used instead of ThrottleClickListener; a click it rejects
                // does nothing, and the mask stays.
                if (!ClickDebouncer.isClickAllowed()) {
                    return
                }
                LessonTracker.onEvent("ai_clsrm_more_btn_click")
                // The button toggles on whatever occupies container_mask_content. If the container
                // is empty the panel opens; otherwise moreFragment is removed. Either way the mask
                // hides afterwards.
                if (parentFragmentManager.findFragmentById(R.id.container_mask_content) == null) {
                    // When the manager refuses the panel, the click returns before hideMask, so
                    // the mask stays as it was.
                    if (!RepelManager.registerComponent(moreFragment)) {
                        return // 队列互斥
                    }
                    // commitNow makes the panel present at once, so a quick second click finds it
                    // in the container and takes the close branch.
                    parentFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.core_common_slide_in,
                            R.anim.core_common_slide_out
                        )
                        .replace(R.id.container_mask_content, moreFragment)
                        .commitNowAllowingStateLoss()
                } else {
                    parentFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(
                            R.anim.core_common_slide_in,
                            R.anim.core_common_slide_out
                        )
                        .remove(moreFragment)
                        .commit()

                }
                // Reached after both opening and closing the panel.
                hideMask()
            }
        })

        note.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                // The safe cast means a parent that is not an AiRoomFragment makes this click only
                // track the event. The mask is not hidden on this path.
                LessonTracker.onEvent("ai_clsrm_note_icon_click")
                (parentFragment as? AiRoomFragment)?.openNoteArea()
            }
        })

        // See MapClickListener: it hides the mask before asking the study map to open.
        studyMap.setOnClickListener(MapClickListener())

        teacherPortrait.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                LessonTracker.onEvent("ai_clsrm_ta_chat_icon_click")
                parentFragmentManager.apply {
                    // Without a fragment in container_chat, the click returns before the manager
                    // or mask are touched.
                    val chatFragment  = findFragmentById(R.id.container_chat) ?: return
                    // The chat fragment must implement RepelComponent or this cast throws. If the
                    // manager refuses it, chat stays hidden and the mask stays up.
                    if (!RepelManager.registerComponent(chatFragment as RepelComponent)) {
                        return
                    }
                    beginTransaction()
                            .setCustomAnimations(
                                    R.anim.core_common_slide_in_with_alpha,
                                    R.anim.core_common_slide_out_with_alpha
                            )
                            .show(chatFragment)
                            .commitNowAllowingStateLoss()

                    // 隐藏蒙层
                    hideMask()
                }
            }
        })

        screenCapture.setOnClickListener(object : ThrottleClickListener(1000L) {
            override fun onThrottledClick(v: View) {
                // Button screenshots are tracked with type "1"; system screenshots caught by
                // ScreenshotWatcher use "2".
                LessonTracker.trackPairs("ai_clsrm_screenshot", "screenshot_type" to "1")
                // The lesson content fragment lives in the parent's child manager; its root view
                // is what gets captured. With no such fragment, an error toast is shown and
                // nothing is captured.
                val container = parentFragment?.childFragmentManager?.findFragmentById(R.id.container_lesson)
                container ?: run {
                    ToastUtils.showToast(v.context, getString(R.string.lesson_shot_screen_error))
                    return
                }
                // Below Android Q, write access is requested first. Both grant and denial still
                // run the capture, and the flag only picks which success toast is shown. From Q
                // on, the flag is always true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionManager.getInstance().requestPermissions(this@AiRoomMaskFragment, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback {
                        override fun onGranted() {
                            startCreateNoteChainFromShot(container.requireView(), true)
                        }

                        override fun onDenied(permission: String?) {
                            startCreateNoteChainFromShot(container.requireView(), false)
                        }
                    })
                } else {
                    startCreateNoteChainFromShot(container.requireView(), true)
                }
            }
        })

        // Receives paths of screenshots the system takes while the watcher is registered, which is
        // between onResume and onPause. Homework and Unknown scenes ignore them; the other scenes
        // upload the file directly.
        ScreenshotWatcher.addObserver { path ->
            val currentScene = aiRoomFragmentViewModel.businessScene
            if (currentScene == BusinessScene.HomeworkDoing ||
                    currentScene == BusinessScene.HomeworkDone ||
                    currentScene == BusinessScene.Unknown) {
                return@addObserver
            }
            LessonTracker.trackPairs("ai_clsrm_screenshot", "screenshot_type" to "2")
            startCreateNoteChainFromImageXUpload(path)
        }

        // Both run after the listeners are set, so the homework branch can hide buttons that
        // already have handlers.
        updateUiForSceneSelfStudy()
        handleHomework()
    }

    private fun handleHomework() {
        val scene = aiRoomFragmentViewModel.businessScene
        // Homework scenes lose notes, screenshots, the more panel and the divider line. The title
        // becomes a progress counter in place of the part name.
        if (scene == BusinessScene.HomeworkDoing || scene == BusinessScene.HomeworkDone) {
            // 没有笔记和截屏相关功能
            note.visibility = View.INVISIBLE
            screenCapture.visibility = View.INVISIBLE
            moreView.visibility = View.INVISIBLE
            view?.findViewById<View>(R.id.line)?.visibility = View.INVISIBLE

            // Each observer reads the other LiveData's current value, so whichever of the two
            // changes, the title shows the latest pair. For example, finished 2 and total 5 give a
            // title built from 2 and 5.
            homeworkViewModel.finishedQACount.observe(viewLifecycleOwner, Observer {
                title.text = "第${it}题 / 共${homeworkViewModel.totalQACount.value}题"
            })
            homeworkViewModel.totalQACount.observe(viewLifecycleOwner, Observer {
                title.text = "第${homeworkViewModel.finishedQACount.value}题 / 共${it}题"
            })
        }
    }

    private fun updateUiForSceneSelfStudy() {

        if (aiRoomFragmentViewModel.businessScene == BusinessScene.SelfStudy) {
            val preferences = LessonPreferences.preferences
            // The key appends the room id to a fixed prefix, so the self-study reminder toast
            // appears once per room id and is remembered in LessonPreferences.
            val key = "self-study-record" + aiRoomFragmentViewModel.roomId.value
            val hasShowPoster = preferences.getBoolean(key, false)
            if (!hasShowPoster) {
                ToastUtils.showToastRes(context, R.string.lesson_self_study_remind)
                preferences.edit().putBoolean(key, true).apply()
            }
        }

        // The teacher group, including the chat portrait, is only kept in the Live scene.
        if (aiRoomFragmentViewModel.businessScene != BusinessScene.Live) {
            view?.findViewById<View>(R.id.teacher_group)?.visibility = View.GONE
        }
    }

    /**
     * Hides the mask with animation, then looks up the study map fragment through
     * findTargetFragment. If none is found, only the tracking and the hide happen.
     */
    private inner class MapClickListener : ThrottleClickListener() {
        override fun onThrottledClick(v: View) {
            LessonTracker.trackPairs("ai_clsrm_tab_btn_click",
                "tab_type" to "map")
            hideMask()
            parentFragmentManager.apply {
                val studyMapFragment: AiRoomStudyMapFragment? = this@AiRoomMaskFragment.findTargetFragment(AiRoomStudyMapFragment::class.java)
                studyMapFragment?.openDrawer()
            }
        }
    }

    private fun handleOnBackPressed() {
        LessonTracker.onEvent("ai_clsrm_leave_btn_click")
        // The user is asked to stay while the room is teaching, or in SelfStudy or HomeworkDoing.
        // In every other state the stop is reported and the activity finishes at once.
        if (aiRoomFragmentViewModel.fsmFieldStatus.value == FsmFieldStatus.FsmFieldStatusRoomStatusTeachingDuring ||
                dispatcherViewModel.getBusinessScene() == BusinessScene.SelfStudy ||
                        dispatcherViewModel.getBusinessScene() == BusinessScene.HomeworkDoing) {
            persuadeUserToStay()
            monitorLog.logAction("mask back click, persuadeUserToStay")
        } else {
            val fragment: AiRoomFragment? = findTargetFragment(AiRoomFragment::class.java)
            // The stop report is sent before finish so it goes out while the room fragment still
            // exists; a missing AiRoomFragment just skips it.
            fragment?.userReportStop(true)
            monitorLog.logAction("mask back click, exit")
            activity?.finish()
        }
    }

    /**
     * Shows a white flash, captures the view to a bitmap, and on an IO thread saves it as WEBP,
     * adds it to the gallery and uploads it. The upload's store URI then becomes a
     * createCollections request. Results and errors are handled on the main thread, and the chain
     * is disposed at ON_DESTROY.
     */
    private fun startCreateNoteChainFromShot(view: View, hasAlbum: Boolean) {
        val fragment: AiRoomFragment? = findTargetFragment(AiRoomFragment::class.java)
        fragment?.showFlashWhite()

        ViewShotHelper.shot(view)
                .observeOn(Schedulers.io())
                .flatMap(Function<Bitmap, SingleSource<out TTImageXInfo>> { bitmap ->
                    val externalFilesDir = view.context.getExternalFilesDir(MASK_SCREEN_SHOT_DIR)!!
                    if (!externalFilesDir.exists()) {
                        externalFilesDir.mkdirs()
                    }
                    // The file is named by the current time in milliseconds, so successive shots
                    // do not overwrite each other.
                    val file = File(externalFilesDir, "${System.currentTimeMillis()}.webp")
                    file.outputStream().use {
                        // The bitmap is copied to RGB_565 and compressed as WEBP at quality 85.
                        // use closes the stream even if compress throws.
                        bitmap.copy(Bitmap.Config.RGB_565, true)?.compress(Bitmap.CompressFormat.WEBP, 85, it)
                    }
                    // The gallery insert happens on every shot, before the upload, whatever the
                    // permission answer was.
                    FileUtils2.insertImageToGallery(context, file)
                    ImageUploader(this).uploadImage(file.absolutePath)
                }).observeOn(Schedulers.io())
                .flatMap(Function<TTImageXInfo, SingleSource<out CreateCollectionResponse>> { imageXInfo ->
                    val isNoValidCourse = dispatcherViewModel.getCourseId().isNullOrEmpty()
                    val offsetSeconds = TimeUnit.MILLISECONDS.toSeconds(
                            dispatcherViewModel.getDuration() ?: 0L).toInt()
                    ClassRoomServiceHolder.service.createCollections(
                            CreateCollectionRequest.CreateCollectionRequestBuilder()
                                    .setAiwareId(aiRoomFragmentViewModel.partInfo.value?.aiware_id)
                                    .setCollectionType(CollectionType.CollectionTypeTip)
                                    .setCollectionSubType(CollectionSubType.CollectionSubTypeStudent)
                                    .setRoomId(aiRoomFragmentViewModel.roomId.value)
                                    .setCollections(listOf(
                                            CollectionContent.CollectionContentBuilder()
                                                    .setUri(imageXInfo.mStoreUri)
                                                    .buildCollectionContent()
                                    ))
                                    .setSerialNodeId(
                                            if (isNoValidCourse) dispatcherViewModel.getSerialNodeId() else dispatcherViewModel.getCourseId()
                                    )
                    .setOffsetSeconds(
                                            if (isNoValidCourse) dispatcherViewModel.getNodeDuration(dispatcherViewModel.getSerialNodeId() ?: "").toInt() else offsetSeconds
                    ).buildRequest()

                            )
                }).observeOn(AndroidSchedulers.mainThread()).compose(rxLifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribe(
                Consumer<CreateCollectionResponse> {
                    // hasAlbum only chooses between the two success messages; the upload itself
                    // does not depend on it.
                    ToastUtils.showToast(context, if (hasAlbum) getString(R.string.lesson_upload_note_collection_success) else getString(R.string.lesson_upload_note_collection_success_with_no_album))
                    LessonTracker.onEvent("ai_clsrm_note_save", mapOf("save_status" to "succ"))
                    monitorLog.logAction("mask create note success")
                },
                Consumer<Throwable> {
                    handleCollectionCreateError(it)
                }
        )
    }

    /**
     * Every failure is tracked and logged with its message first. The toast is then picked by
     * exception type, with one server error number given its own message.
     */
    private fun handleCollectionCreateError(throwable: Throwable) {
        LessonTracker.onEvent("ai_clsrm_note_save", mapOf("save_status" to "fail"))
        monitorLog.logAction("mask create note failed", JSONObject().put("errorMsg", throwable.message))
        when (throwable) {
            is ScreenShotException -> ToastUtils.showToast(
                    context,
                    getString(R.string.lesson_shot_screen_error)
            )
            is AiApiServerException -> {
                // Only errNo -5031 selects the limit-exceeded message; any other server error gets
                // the generic collection error.
                if (throwable.errNo == -5031) {
                    ToastUtils.showToast(
                            context,
                            getString(R.string.lesson_upload_note_collection_error_limit_exceed)
                    )
                } else {
                    ToastUtils.showToast(
                            context,
                            getString(R.string.lesson_upload_note_collection_error)
                    )
                }

            }
            is ImageXUploadException,
            is IOException ->
                ToastUtils.showToast(context, getString(R.string.lesson_upload_note_collection_error))
            else -> {
                // The !! throws if no AppInfoProvider is registered. Local builds show the raw
                // exception message, while others show the generic error.
                val appInfoService = ServiceLocator.getService(AppInfoProvider::class)!! as AppInfoProvider
                if (appInfoService.isLocal())
                    ToastUtils.showToast(context, throwable.message)
                else
                    ToastUtils.showToast(
                            context,
                            getString(R.string.lesson_upload_note_collection_error)
                    )
            }
        }
    }

    /**
     * Used for system screenshots: the file already exists at path, so there is no flash, local
     * save or gallery step. The request is built as in startCreateNoteChainFromShot, the success
     * toast is always the standard one, and no success action is logged.
     */
    private fun startCreateNoteChainFromImageXUpload(path: String) {
        // Wrapping the path in Single.just lets the upload start on the IO scheduler and not on
        // the thread that delivered the screenshot.
        Single.just(path)
                .observeOn(Schedulers.io())
                .flatMap(Function<String, SingleSource<out TTImageXInfo>> {
                    ImageUploader(this).uploadImage(path)
                }).observeOn(Schedulers.io())
                .flatMap(Function<TTImageXInfo, SingleSource<out CreateCollectionResponse>> { imageXInfo ->
                    val isNoValidCourse = dispatcherViewModel.getCourseId().isNullOrEmpty()
                    val offsetSeconds = TimeUnit.MILLISECONDS.toSeconds(
                            dispatcherViewModel.getDuration() ?: 0L).toInt()
                    ClassRoomServiceHolder.service.createCollections(CreateCollectionRequest.CreateCollectionRequestBuilder()
                            .setAiwareId(aiRoomFragmentViewModel.partInfo.value?.aiware_id)
                            .setCollectionType(CollectionType.CollectionTypeTip)
                            .setCollectionSubType(CollectionSubType.CollectionSubTypeStudent)
                            .setRoomId(aiRoomFragmentViewModel.roomId.value)
                            .setCollections(listOf(CollectionContent.CollectionContentBuilder()
                                    .setUri(imageXInfo.mStoreUri)
                                    .buildCollectionContent()))
                            .setSerialNodeId(if (isNoValidCourse) dispatcherViewModel.getSerialNodeId() else dispatcherViewModel.getCourseId())
                            .setOffsetSeconds(if (isNoValidCourse) dispatcherViewModel.getNodeDuration(dispatcherViewModel.getSerialNodeId() ?: "").toInt() else offsetSeconds)
                            .buildRequest())
                }).observeOn(AndroidSchedulers.mainThread()).compose(rxLifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)).subscribe(
                        Consumer<CreateCollectionResponse> {
                            ToastUtils.showToast(context, getString(R.string.lesson_upload_note_collection_success))
                            LessonTracker.onEvent("ai_clsrm_note_save", mapOf("save_status" to "succ"))
                        },
                        Consumer<Throwable> {
                            handleCollectionCreateError(it)
                        }
                )
    }

    /**
     * Seeds the title and tutor avatar from the current values. Later part changes arrive through
     * the partInfo observer and the title bus.
     */
    override fun initData(savedInstanceState: Bundle?) {
        title.text = aiRoomFragmentViewModel.partInfo.value?.part_name
        teacherPortrait.setImageURI(lessonViewModel.tutorInfo.value?.avatar_url)
    }

    /**
     * 显示挽留弹窗
     */
    private fun persuadeUserToStay() {
        // The same lazy instance is registered here and unregistered in rightCB, or in onDestroy
        // when the confirm path finishes the activity.
        RepelManager.registerComponent(backRepelComponent)
        // On confirm the stop is reported and the activity finishes.
        val leftCB: () -> Unit = {
            LessonTracker.onEvent("ai_clsrm_leave_alert_btn_click",
                    mapOf("btn_type" to "confirm"))
            val fragment: AiRoomFragment? = this@AiRoomMaskFragment.findTargetFragment(
                    AiRoomFragment::class.java)
            fragment?.userReportStop(true)
            activity?.finish()
            Logger2.debug("aiRoom", "persuadeUserToStay")
        }
        // On cancel the user stays and the leave component is removed, so other components can
        // take the manager again.
        val rightCB: () -> Unit = {
            LessonTracker.onEvent("ai_clsrm_leave_alert_btn_click",
                    mapOf("btn_type" to "cancel"))
            RepelManager.unregisterComponent(backRepelComponent)
        }
        LessonTracker.onEvent("ai_clsrm_leave_alert_show")
        // Only HomeworkDoing passes its own title, subtitle and button texts. Other scenes use the
        // dialog's default texts.
        if (dispatcherViewModel.getBusinessScene() == BusinessScene.HomeworkDoing) {
            showQuitDialog(childFragmentManager, leftCB, rightCB,
                    title = "确认要退出吗？",
                    subTitle = "未完成的题目将保存进度，下次进入从当前位置继续",
                    leftText = "我要离开",
                    rightText = "留下来")
        } else {
            showQuitDialog(childFragmentManager, leftCB, rightCB)
        }
    }

    private fun changeTitle(title: String?) {
        // The check runs when the posted block executes, not when the title arrives. If the view
        // is already gone, nothing is posted. Because && binds tighter than ||, the block also
        // returns in any scene other than Playback, Live or SelfStudy; a homework scene therefore
        // keeps its progress title.
        view?.post {
            if (view == null || !requireView().isAttachedToWindow || // 防止view未初始化或已销毁
                aiRoomFragmentViewModel.businessScene != BusinessScene.Playback &&
                    aiRoomFragmentViewModel.businessScene != BusinessScene.Live &&
                    aiRoomFragmentViewModel.businessScene != BusinessScene.SelfStudy) {
                return@post
            }
            if (title != null) {
                // A null title leaves the current text in place.
                this.title.text = title
            }
        }
    }

    /**
     * 隐藏蒙层 (上隐藏/下隐藏)
     *
     * @param fromUser 为 true 时播放隐藏动画，否则立即隐藏
     */
    fun hideMask(fromUser: Boolean = true) {
        // The isShowing guard makes repeated calls no-ops. Unregistering first frees the manager
        // for other components. Running animations are cancelled so a hide does not fight a show
        // that is still in progress.
        if (isShowing) {
            RepelManager.unregisterComponent(this)
            isShowing = false
            topView.animate().cancel()
            topShadow.animate().cancel()
            screenCapture.animate().cancel()
            bottomShadow.animate().cancel()
            playerSeekBar?.doHide(fromUser)
            // With fromUser, slides take 400 ms and fades take 180 ms. Otherwise both are 0, and
            // the mask jumps to its hidden state.
            val animDuration = if (fromUser) 400L else 0L
            val halfAnimDuration = if (fromUser) 180L else 0L
            // The top bar moves up by 50 dp. Its end action makes the whole fragment view
            // invisible. showMask cancels this animator, so the end action does not run if the
            // mask is shown again before the slide ends.
            topView.animate()
                .setDuration(animDuration)
                .setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                .translationY(-ToastUtils.dpToPx(50f))
                .withEndAction {
                    view?.visibility = View.INVISIBLE
                }
                .start()
            topShadow.animate()
                .setDuration(animDuration)
                .setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                .translationY(-ToastUtils.dpToPx(50f))
                .start()
            // The bottom shadow moves down by the same 50 dp that the top bar and top shadow move
            // up.
            bottomShadow.animate()
                .setDuration(animDuration)
                .setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                .translationY(ToastUtils.dpToPx(50f))
                .start()
            // Each view gets a second animation on the same animator. Here that is a linear fade
            // that finishes well before the slide.
            bottomShadow.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(0f)
                .start()
            topView.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(0f)
                .start()
            topShadow.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(0f)
                .start()
            // The screenshot button only fades; it is not translated.
            screenCapture.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(0f)
                .start()
            monitorLog.logAction("mask layer hide")
        }
    }

    /**
     * Overwritten in onViewCreated from the manager's answer. It is read by the tap handler,
     * hideMask and showMask to decide which way to go.
     */
    private var isShowing = true

    /**
     * 显示蒙层
     */
    private fun showMask(fromUser: Boolean = true) {
        // and evaluates both sides, so registerComponent is called on every showMask, even while
        // the mask is already showing. The block runs only when the mask is hidden and the manager
        // accepts it.
        if (!isShowing and RepelManager.registerComponent(this)) {
            isShowing = true
            // Restores the visibility that hideMask's end action removed before the slide-in
            // starts.
            view?.visibility = View.VISIBLE
            title.requestFocus()
            topView.animate().cancel()
            topShadow.animate().cancel()
            bottomShadow.animate().cancel()
            playerSeekBar?.doShow(fromUser)
            screenCapture.animate().cancel()

            val animDuration = if (fromUser) 400L else 0L
            val halfAnimDuration = if (fromUser) 180L else 0L

            // Translations return to 0 and alphas to 1, which reverses every property hideMask
            // changed.
            topView.animate()
                .setDuration(animDuration)
                .setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                .translationY(0f)
                .start()
            topShadow.animate()
                .setDuration(animDuration)
                .setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                .translationY(0f)
                .start()

            topView.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(1f)
                .start()
            bottomShadow.animate()
                .setDuration(animDuration)
                .setInterpolator(PathInterpolator(0.34f, 0.69f, 0.1f, 1.0f))
                .translationY(0f)
                .start()
            bottomShadow.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(1f)
                .start()

            topShadow.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(1f)
                .start()
            screenCapture.animate()
                .setDuration(halfAnimDuration)
                .setInterpolator(LinearInterpolator())
                .alpha(1f)
                .start()
            monitorLog.logAction("mask layer show")
        }
    }

    /**
     * 重置隐藏蒙层延迟
     */
    fun resetHideMask() {
        // Removing before posting keeps one pending hide at a time, so each call pushes the
        // deadline back. For example, a show at 0 s and a scroll at 2 s make the mask hide at 5 s.
        // With no view, nothing is scheduled.
        view?.removeCallbacks(hideMaskRunnable)
        view?.postDelayed(hideMaskRunnable, MASK_DELAY_HIDE_TIME)
    }

    /**
     * Registered on the classroom root at MASK priority in onActivityCreated.
     */
    private val gestureDetector = object : GestureEventListener() {
        // Scrolling only extends the countdown while the mask is visible. It returns false,
        // leaving the scroll unconsumed.
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (isShowing) {
                resetHideMask()
            }
            return false
        }

        // A confirmed single tap toggles the mask and is consumed by returning true.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (isShowing) {
                hideMask()
            } else {
                // If the manager refuses, showMask does nothing. The posted hide then finds
                // isShowing false and does nothing either.
                showMask()
                resetHideMask()
            }
            return true
        }
    }

    private val hideMaskRunnable: Runnable = Runnable { hideMask() }

    override fun onPause() {
        super.onPause()
        // The watcher only reports screenshots while this fragment is resumed.
        ScreenshotWatcher.unregister()
    }

    override fun onResume() {
        super.onResume()
        ScreenshotWatcher.register()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the watcher's state when the fragment goes away.
        ScreenshotWatcher.reset()
        // Left on the process-wide list, the leave dialog's System entry held the next room's videos
        RepelManager.unregisterComponent(backRepelComponent)
    }

    override fun onDetach() {
        super.onDetach()
        // The disposable may be null, so the safe call skips the dispose.
        aiwareTitleHandler.disposable?.dispose()
    }

    /**
     * 显示蒙层 定时收起
     */
    fun requestShowMask() {
        // Shows without animation and then starts the normal countdown, so the mask hides itself
        // with animation later.
        showMask(false)
        resetHideMask()
    }

    /**
     * 隐藏蒙层 (默认无动效)
     */
    fun requestHideMask() {
        // Hides without animation.
        hideMask(false)
    }

    /**
     * Returns the screen center of the note icon. For example, a location of (100, 40) and a 48x48
     * icon give Point(124, 64).
     */
    fun getNoteViewLocation(): Point = IntArray(2).also { note.getLocationOnScreen(it) }.run { Point(this[0] + note.width / 2, this[1] + note.height / 2) }

    override fun getSelfType(): RepelType {
        return RepelType.Mask
    }

    /**
     * Left empty: regaining the manager does not bring the mask back on its own. It reappears only
     * through showMask, from a tap or requestShowMask.
     */
    override fun onRepelResume() {
    }

    /**
     * Losing the manager hides the mask with animation. hideMask's unregister call comes after
     * that loss.
     */
    override fun onRepelPause() {
        hideMask()
    }
}
