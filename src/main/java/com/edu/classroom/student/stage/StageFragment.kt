/*
 * Shows the student's classroom stage: a two-column grid of six camera tiles, with the local
 * user's tile kept in slot 0. The tile list lives in viewModel.stageViewItems; stage events arrive
 * through the StageListener and DefaultAreaListener callbacks, which this fragment registers on
 * the view model's stage manager between onViewCreated and onDestroyView. Each callback changes
 * that list in place and then sends the matching adapter notification. The local user's state is
 * an immutable message in fakeCurUserStageInfo, rebuilt from camera, hand-up and stage updates and
 * swapped into slot 0's wrapper. When entering the room succeeds, the slots are created and
 * runtime permissions are checked before publishing starts.
 */
package com.edu.classroom.student.stage

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItemAdapter
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.animators.ScaleInAnimator
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.ui.StudyChatBubbleContainer
import com.edu.classroom.base.ui.StudyChatBubbleView
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ListenDialog
import com.edu.classroom.base.ui.widget.TouchControlRecyclerView
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.stagereport.StageEventReporter
import com.edu.classroom.student.stage.item.StageFragmentInjector
import com.edu.classroom.student.stage.userstage.UserStageDispatcher.DefaultAreaListener
import com.edu.classroom.student.stage.userstage.UserStageDispatcher.OutScreenListener
import com.edu.classroom.student.stage.userstage.UserStageDispatcher.StageListener
import com.edu.classroom.student.stage.userstage.ViewUIInfo
import com.edu.classroom.tools.handup.ui.HandsUpViewModel
import com.edu.classroom.user.api.hasCameraPermissionSelf
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserStateStore
import com.edu.daliai.middle.ResourceIds
import edu.drariza.chat.ChatItem
import edu.drariza.common.ClientType
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserHandUpAttr
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserStageStatus
import edu.drariza.stage.UserStageInfo
import edu.drariza.student.list.HandupStatus
import edu.drariza.student.list.StatusType
import edu.drariza.student.list.StudentStatus
import javax.inject.Inject

class StageFragment : Fragment(), DefaultAreaListener, StageListener {

    @Inject
    lateinit var userInfoManager: UserInfoSource

    @Inject
    lateinit var boardManager: BoardObserver

    @Inject
    lateinit var roomInfoManager: RoomContext

    @Inject
    lateinit var funAuthManager: ClassroomDependencies

    @Inject
    lateinit var clientType: ClientType

    @Inject
    lateinit var adapter: ViewItemAdapter

    @Inject
    lateinit var handsUpViewModel: HandsUpViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StageViewModel>

    /**
     * Created on first access from the injected factory, so nothing may read it before onAttach
     * has run injection.
     */
    private val viewModel: StageViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[StageViewModel::class.java]
    }

    /**
     * Stays non-null once built, so the camera-denied dialog is created at most once per fragment
     * instance.
     */
    private var requestDialog:ListenDialog? = null

    /**
     * These view lookups return null before onCreateView and after the view is destroyed, so every
     * caller null-checks them.
     */
    private fun getStageRoot(): FrameLayout? {
        return view?.findViewById(ResourceIds.id.stageRoot)
    }

    private fun getRecyclerStudents(): TouchControlRecyclerView? {
        return view?.findViewById(ResourceIds.id.recyclerStudents)
    }

    private fun getTeacherBubbleContainer(): StudyChatBubbleContainer? {
        return view?.findViewById(ResourceIds.id.teacherBubbleContainer)
    }

    /**
     * Matched in onRequestPermissionsResult to tell this fragment's own request from others.
     */
    private val REQUEST_PEREMISSION_CODE = 100

    /**
     * Callback saved by checkPermission when a request is needed, so the dialog can retry with the
     * same action.
     */
    private var onPermissionGranted: (() -> Unit)? = null

    private var outScreenPositionOperatorField: OutScreenListener? = null//默认为null
    /**
     * The getter reads the listener straight from the stage manager; moveStageToOutScreenPosition
     * calls through it.
     */
    var outScreenPositionOperator: OutScreenListener?
        get() = viewModel.stageManager.outScreenListener
        set(value) {
            outScreenPositionOperatorField = value
        }

    /**
     * Starts at 0, which matches neither the portrait nor the landscape constant, so the first
     * configuration change only records the orientation.
     */
    private var curOrientation = 0

    /**
     * Defers to the interface's default implementation.
     */
    override fun goOutScreenDefaultToDefault(user: UserStageInfo) {
        super.goOutScreenDefaultToDefault(user)
    }

    override fun leaveDefaultOutScreen(user: UserStageInfo) {
    }

    override fun moveDefaultToStage(oldUser: UserStageInfo, newUser: UserStageInfo) {
        super.moveDefaultToStage(oldUser, newUser)
    }

    override fun moveOutScreenDefaultToPosition(oldUser: UserStageInfo, newUser: UserStageInfo) {
        super.moveOutScreenDefaultToPosition(oldUser, newUser)
    }

    /**
     * Injection runs before super.onAttach so the lateinit fields, and through viewModelFactory
     * the lazy viewModel, are set before any later lifecycle step uses them.
     */
    override fun onAttach(context: Context) {
        ScopedComponentFinder.find(StageFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceIds.layout.fragment_stage, container, false)
    }

    /**
     * Read once when the fragment is constructed; every check of whether a stage user is the local
     * user compares against this.
     */
    private val currentUid = ClassroomConfig2.getInstance().accountInfo.userId()

    /**
     * Six slots fill the grid's two columns by three rows, which the item decoration's height
     * split assumes.
     */
    private val maxStageCount = 6

    /**
     * Assigned near the end of onViewCreated. The observers registered above it read it, but
     * LiveData only delivers once the view lifecycle is started, after onViewCreated returns.
     */
    private lateinit var fakeCurUserStageInfo: UserStageInfo

    private var lastHandUpStatus: UserHandUpAttr? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getRecyclerStudents()?.apply {
            layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Horizontal gap on each side of a tile, 3dp converted to pixels.
                private val spacing = UIUtils.dip2Px(activity, 3F).toInt()
                private var lastMeasuredWidth = 0
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Views no longer bound to an adapter position, such as items animating out,
                    // keep their offsets untouched.
                    if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                        return
                    }
                    val currentWidth = getRecyclerStudents()?.measuredWidth ?: 0
                    // When the list measures narrower than the widest width seen so far, this
                    // returns after super has zeroed the offsets and leaves the item sizes as last
                    // set.
                    if (currentWidth < lastMeasuredWidth) {
                        return
                    }
                    lastMeasuredWidth = getRecyclerStudents()?.measuredWidth ?: 0
                    // Each tile takes half the width minus both side gaps. Example: width 720,
                    // spacing 6, height 900 gives itemWidth 348, itemHeight 261 and vInterval (900
                    // - 783) / 6 = 19, so three rows of 261 + 38 fit in 900.
                    val itemWidth = (getRecyclerStudents()?.measuredWidth?.div(2) ?: 0) - spacing * 2
                    // Tiles use a 4:3 width-to-height ratio.
                    val itemHeight = itemWidth * 3 / 4
                    val vInterval = ((getRecyclerStudents()?.measuredHeight ?: 0) - itemHeight * 3) / 6
                    outRect.set(spacing, vInterval, spacing, vInterval)
                    val itemLayoutParams = view.layoutParams as? GridLayoutManager.LayoutParams
                    itemLayoutParams?.width = itemWidth
                    itemLayoutParams?.height = itemHeight
                    view.layoutParams = itemLayoutParams
                }
            })
            adapter = this@StageFragment.adapter
            // Tiles scale in and out over 300 ms along a cubic Bézier curve.
            val animator = ScaleInAnimator(CubicBezierInterpolator(PointF(.32F, .94F), PointF(.6F, 1F)))
            animator.removeDuration = 300
            animator.addDuration = 300
            itemAnimator = animator
        }


        // From here on the stage manager calls this fragment; onDestroyView clears both
        // references.
        viewModel.stageManager.stageListener = this
        viewModel.stageManager.defaultAreaListener = this
        // The adapter is given the view model's list; every later change to that list here is
        // followed by an explicit notify call.
        adapter.submitList(viewModel.stageViewItems)

        // On a true value, every tile is rebound and the current stageInfo, if any, goes through
        // leaveDefaultOutScreen.
        viewModel.liveStateData.observe(viewLifecycleOwner, Observer {
            if (it) {
                adapter.notifyDataSetChanged()
                viewModel.stageInfo?.let(::leaveDefaultOutScreen)
            }
        })

        // Hand-up changes update the local tile's hand_up_attr and report the matching enable or
        // disable status on the local user's message channel.
        handsUpViewModel.showHandUpData.observe(viewLifecycleOwner, Observer<Boolean> { handsUp ->
            setFakeUserStageInfo(fakeCurUserStageInfo.newBuilder()
                .hand_up_attr(fakeCurUserStageInfo.hand_up_attr.newBuilder().is_hand_up(handsUp).build()).build())
            userInfoManager.getMessageChannel(currentUid).setStudentStatus(StudentStatus.Builder()
                .handup_status(
                    HandupStatus.Builder().status(if (handsUp) StatusType.StatusTypeEnable else StatusType.StatusTypeDisable).build()
                ).build())
        })

        // Null chat items are ignored; others are shown as teacher bubbles.
        viewModel.teacherChatItems.observe(viewLifecycleOwner, Observer<ChatItem?> { chatItem ->
            if (chatItem != null) {
                getTeacherBubbleContainer()?.processChatItem(
                    StudyChatBubbleView.MODE.TEACHER,
                    chatItem
                )
            }
        })

        // The local info takes the latest camera state. An open camera starts publishing only
        // while camera permission is held, a closed camera stops it, and a null camera state
        // changes neither.
        userInfoManager.userStateLiveData.observe(
            viewLifecycleOwner,
            Observer<UserStateStore> { userState ->
                setFakeUserStageInfo(fakeCurUserStageInfo.newBuilder().video_state(userState.cameraState).build())
                if (userState.cameraState?.camera_open == true) {
                    if (userState.cameraState?.let { hasCameraPermissionSelf(it) } == true) {
                        viewModel.startPublishingIfCameraOn()
                    }
                } else if (userState.cameraState?.camera_open == false) {
                    viewModel.stopPublishing()
                }
            })

        // Built after the observers are registered; see the field comment for why that order still
        // works.
        fakeCurUserStageInfo = createFakeUserStageInfo()

        // A true value, named for room entry, creates the six slots when the grid exists, and
        // non-supervisor clients then check permissions before publishing.
        viewModel.rotatingData.observe(viewLifecycleOwner, Observer<Boolean> { enterRoomSuccess ->
            if (enterRoomSuccess) {
                if (getRecyclerStudents() != null) {
                    stageInitialize()
                }
                if (clientType != ClientType.ClientTypeSupervisor) {
                    checkPermission { viewModel.startPublishingIfCameraOn() }
                }
            }
        })

        // Schedules one full rebind once the main queue goes idle after setup.
        refreshRecyclerView()
    }

    /**
     * Does nothing when the fragment is detached. With all three permissions held, the action runs
     * at once; otherwise it is saved and only the missing permissions are requested. Example:
     * camera held, microphone denied asks for RECORD_AUDIO, plus MODIFY_AUDIO_SETTINGS only if
     * that is also missing.
     */
    private fun checkPermission(onPermissionGranted: () -> Unit) {
        val context = context ?: return
        val hasMic =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        val hasCamera =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        val hasMicSetting =
            ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
        if (hasMic && hasCamera && hasMicSetting) {
            ApertureLogger.i("stage all permission valid start publish")
            onPermissionGranted()
        } else {
            ApertureLogger.i("stage no full permission hasMic : $hasMic   hasCamera : $hasCamera   hasMicSetting $hasMicSetting")
            this.onPermissionGranted = onPermissionGranted

            val disabledPermissions = mutableListOf<String>()
            if (!hasCamera) disabledPermissions.add(Manifest.permission.CAMERA)
            if (!hasMic) disabledPermissions.add(Manifest.permission.RECORD_AUDIO)
            if (!hasMicSetting) disabledPermissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
            requestPermissions(disabledPermissions.toTypedArray(), REQUEST_PEREMISSION_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // sdkManage stays true only when every returned result is granted, and superAdmin turns
        // false only when the camera was denied. An empty result array leaves sdkManage true, so
        // publishing starts.
        if (REQUEST_PEREMISSION_CODE == requestCode) {
            var sdkManage = true
            var superAdmin = true
            permissions.forEachIndexed { index, permission ->
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    return@forEachIndexed
                }
                sdkManage = false
                if (permission == Manifest.permission.CAMERA) {
                    superAdmin = false
                }
            }
            // When all permissions were granted, publishing starts directly rather than through
            // the saved callback.
            if (sdkManage)
                viewModel.startPublishingIfCameraOn()
            else if (!superAdmin && requestDialog == null && context != null) {
                requestDialog = ListenDialog(context!!)
                requestDialog?.window?.setBackgroundDrawableResource(ResourceIds.Color2.transparent)
                requestDialog?.listen = {
                    onPermissionGranted?.let { checkPermission(it) }
                    requestDialog?.dismiss()
                    false
                }
                requestDialog?.show()
            }
        }

        // Every result, whatever its request code, is also passed to PermissionManager while an
        // activity is attached; super only handles it otherwise.
        activity?.let { PermissionManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults) }
            ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ApertureLogger.d("stage onConfigurationChanged newConfig : ${newConfig.orientation}, curOrientation : $curOrientation")
        // Only a switch from portrait to landscape triggers the deferred rebind.
        if (curOrientation == Configuration.ORIENTATION_PORTRAIT && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            refreshRecyclerView()
        }
        curOrientation = newConfig.orientation
    }

    /**
     * Appends one local tile followed by five empty slots to whatever the list already holds,
     * notifying each insert at its final index.
     */
    private fun stageInitialize() {
        for (i in 0 until maxStageCount) {
            if (i == 0) {
                viewModel.stageViewItems.add(StageUserViewItem(UserInfoWrapper(fakeCurUserStageInfo), viewModel))
            } else {
                viewModel.stageViewItems.add(StageEmptyViewItem(viewModel))
            }
            adapter.notifyItemInserted(viewModel.stageViewItems.size - 1)
        }

    }

    /**
     * Builds the local user's stage info from account data. Microphone and camera count as open,
     * with has_auth matching, only when the runtime permission is granted. A null context compares
     * null against GRANTED and gives false. Pushing starts disabled and the status is on top
     * stage.
     */
    private fun createFakeUserStageInfo(): UserStageInfo {
        return UserStageInfo.Builder()
            .user_id(currentUid)
            .user_name(ClassroomConfig2.getInstance().accountInfo.nickName().toString())
            .audio_state(UserMicrophoneState.Builder().apply {
                microphone_open = context?.let {
                    ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO)
                } == PackageManager.PERMISSION_GRANTED
                enable_push_audio = false
                has_auth = microphone_open
            }.build())
            .video_state(UserCameraState.Builder().apply {
                camera_open = context?.let {
                    ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA)
                } == PackageManager.PERMISSION_GRANTED
                enable_push_video = false
                has_auth = camera_open
            }.build())
            .hand_up_attr(UserHandUpAttr.Builder().build())
            .status(UserStageStatus.UserStageStatusOnTopStage)
            .build()
    }

    /**
     * Copies only state fields and keeps user_id and user_name. The slot 0 item's wrapper takes the
     * new info, so notifying item 0 shows the change.
     */
    private fun updateFakeUserStageInfo(fakeUserStageInfo: UserStageInfo) {
        setFakeUserStageInfo(fakeCurUserStageInfo.newBuilder()
            .audio_state(fakeUserStageInfo.audio_state)
            .video_state(fakeUserStageInfo.video_state)
            .teacher_pull_audio(fakeUserStageInfo.teacher_pull_audio)
            .teacher_pull_video(fakeUserStageInfo.teacher_pull_video)
            .hand_up_attr(fakeUserStageInfo.hand_up_attr)
            .status(fakeUserStageInfo.status)
            .build())
    }

    /**
     * The messages are immutable: the new info replaces the old one in the slot 0 item's wrapper.
     */
    private fun setFakeUserStageInfo(info: UserStageInfo) {
        (viewModel.stageViewItems.firstOrNull() as? StageUserViewItem)?.userInfoWrapper
            ?.takeIf { it.userInfo === fakeCurUserStageInfo }?.userInfo = info
        // Set after the swap because the identity check compares slot 0 against the previous
        // value; in the other order slot 0 would never take the new info.
        fakeCurUserStageInfo = info
    }

    /**
     * The local user only merges its state into slot 0, which is redrawn only while the stage is
     * not visible. Other users are inserted at their serial_number, which must lie within 0..size.
     * Example: inserting serial 2 into [self, five empties] keeps self at 0 and shifts the
     * empties. Every user is reported, and all ids, the local one included, are prefetched.
     */
    override fun goStage(users: List<UserStageInfo>) {
        val userIdList = mutableListOf<String>()
        users.forEach { userInfo ->
            userIdList.add(userInfo.user_id)
            if (userInfo.user_id == currentUid) {
                updateFakeUserStageInfo(userInfo)
                if (!viewModel.stageVisible) {
                    //第一个显示的是自己的摄像头
                    adapter.notifyItemChanged(0)
                }
            } else {
                viewModel.stageViewItems.add(userInfo.serial_number, StageUserViewItem(UserInfoWrapper(userInfo), viewModel))
                adapter.notifyItemInserted(userInfo.serial_number)
            }
            StageEventReporter.reportOnStage(userInfo.user_id, userInfo.user_name, userInfo.serial_number)
        }
        viewModel.prefetchUserInfo(userIdList)
    }

    /**
     * Updates only the first tile whose user_id matches; with no match, nothing changes.
     */
    override fun updateUserState(user: UserStageInfo) {
        for (position in 0 until viewModel.stageViewItems.size) {
            (viewModel.stageViewItems[position] as? StageUserViewItem)
                ?.takeIf {
                    it.userInfoWrapper.userInfo.user_id == user.user_id
                }?.let {
                    modifyItemData(it, user)
                    adapter.notifyItemChanged(position)
                    return
                }
        }
    }

    /**
     * Same update as updateUserState, then the interface's default out-screen handling.
     */
    override fun moveStageToOutScreenDefault(user: UserStageInfo) {
        for (position in 0 until viewModel.stageViewItems.size) {
            (viewModel.stageViewItems[position] as? StageUserViewItem)
                ?.takeIf { it.userInfoWrapper.userInfo.user_id == user.user_id }
                ?.let {
                    modifyItemData(it, user)
                    adapter.notifyItemChanged(position)
                    goOutScreenDefaultToDefault(user)
                    return
                }
        }
    }

    override fun moveStageToOutScreenPosition(user: UserStageInfo) {
        for (position in 0 until viewModel.stageViewItems.size) {
            (viewModel.stageViewItems[position] as? StageUserViewItem)
                ?.takeIf { it.userInfoWrapper.userInfo.user_id == user.user_id }
                ?.let {
                    // A tile with no bound holder, for example one scrolled off, is left unchanged
                    // and the loop moves on.
                    val viewHolder = getRecyclerStudents()?.findViewHolderForAdapterPosition(position) as? StageUserViewHolder
                    viewHolder ?: return@let
                    val location = intArrayOf(0, 0)
                    // The screen position comes from the tile container and is read before the
                    // item is rebound; width and height come from the RTC view, or 0 without one.
                    viewHolder.containerView.getLocationOnScreen(location)

                    modifyItemData(it, user)
                    adapter.notifyItemChanged(position)
                    outScreenPositionOperator?.goOutScreenPosition(
                        user,
                        ViewUIInfo(location[0], location[1], viewHolder.getRtcView()?.width ?: 0, viewHolder.getRtcView()?.height ?: 0)
                    )
                    return
                }
        }
    }

    /**
     * The local user's tile is never removed: its state is merged and its status forced to
     * off-stage. A remote user's tile is removed, which shrinks the list, then its chat status is
     * dispatched, its video stopped and its leaving reported.
     */
    override fun leaveStage(user: UserStageInfo) {
        if (user.user_id == currentUid) {
            updateFakeUserStageInfo(user)
            setFakeUserStageInfo(fakeCurUserStageInfo.newBuilder().status(UserStageStatus.UserStageStatusOffStage).build())
            if (!viewModel.stageVisible) {
                //第一个显示的是自己的摄像头
                adapter.notifyItemChanged(0)
            }
            return
        }
        for (position in 0 until viewModel.stageViewItems.size) {
            (viewModel.stageViewItems[position] as? StageUserViewItem)
                ?.takeIf { it.userInfoWrapper.userInfo.user_id == user.user_id }
                ?.apply {
                    viewModel.stageViewItems.removeAt(position)
                    adapter.notifyItemRemoved(position)
                    this.dispatchChatStatus(true, false)
                    viewModel.apertureProvider.stopVideo(user.user_id)
                    StageEventReporter.reportOffStage(user.user_id, user.user_name)
                    return
                }
        }
    }

    /**
     * Returns the on-screen rect of the user's RTC view, or null when no tile matches or the
     * matching tile has no bound holder. Without an RTC view, the rect stays at 0, 0 with zero
     * size.
     */
    override fun getUserViewLocationOnScreen(uid: String): ViewUIInfo? {
        for (position in 0 until viewModel.stageViewItems.size) {
            (viewModel.stageViewItems[position] as? StageUserViewItem)
                ?.takeIf { it.userInfoWrapper.userInfo.user_id == uid }
                ?.apply {
                    val viewHolder = getRecyclerStudents()?.findViewHolderForAdapterPosition(position) as? StageUserViewHolder
                    viewHolder ?: return@apply
                    val location = intArrayOf(0, 0)
                    viewHolder.getRtcView()?.getLocationOnScreen(location)
                    return ViewUIInfo(location[0], location[1], viewHolder.getRtcView()?.width ?: 0, viewHolder.getRtcView()?.height ?: 0)
                }
        }
        return null
    }

    /**
     * Rebuilds the whole list: the local tile first, merged from the first entry with its id if
     * one is present, then the other users in list order rather than by serial_number, padded with
     * empty slots to six. Example: three users including the local one give self, two others and
     * three empties; more than six items get no padding.
     */
    override fun updateAllStageUser(lastUserState: List<UserStageInfo>) {
        viewModel.stageViewItems.clear()
        if (lastUserState.any { it.user_id == currentUid }) {
            val otherUserInfo = lastUserState.filter { it.user_id != currentUid }
            updateFakeUserStageInfo(lastUserState.filter { it.user_id == currentUid }[0])
            viewModel.stageViewItems.add(StageUserViewItem(UserInfoWrapper(fakeCurUserStageInfo), viewModel))
            viewModel.stageViewItems.addAll(otherUserInfo.map { StageUserViewItem(UserInfoWrapper(it), viewModel) })
        } else {
            viewModel.stageViewItems.add(StageUserViewItem(UserInfoWrapper(fakeCurUserStageInfo), viewModel))
            viewModel.stageViewItems.addAll(lastUserState.map { StageUserViewItem(UserInfoWrapper(it), viewModel) })
        }

        if (viewModel.stageViewItems.size < maxStageCount) {
            var count = viewModel.stageViewItems.size
            while (count < maxStageCount) {
                viewModel.stageViewItems.add(StageEmptyViewItem(viewModel))
                count++
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun goOutScreenDefaultFromOff(user: UserStageInfo) {
        this.goOutScreenDefaultToDefault(user)
    }

    /**
     * Always reports a zero rect at the origin.
     */
    override fun getDefaultViewLocationOnScreen(): ViewUIInfo {
        return ViewUIInfo(0, 0, 0, 0)
    }

    /**
     * Cleared so the stage manager stops calling a fragment whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.stageManager.stageListener = null
        viewModel.stageManager.defaultAreaListener = null
    }

    private fun refreshRecyclerView() {
        // Refresh the list once the main queue becomes idle
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                getRecyclerStudents()?.post(object : Runnable {
                    override fun run() {
                        getRecyclerStudents()?.also {
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
                return false
            }
        })
    }

    /**
     * A remote tile takes the incoming info as is. The local tile only merges state fields,
     * keeping its id and name. Both then dispatch chat status with (true, true).
     */
    private fun modifyItemData(localItem: StageUserViewItem, remoteUserInfo: UserStageInfo) {
        if (localItem.userInfoWrapper.userInfo.user_id != currentUid) {
            localItem.userInfoWrapper.userInfo = remoteUserInfo
        } else {
            updateFakeUserStageInfo(remoteUserInfo)
        }
        localItem.dispatchChatStatus(true, true)
    }

    companion object {
        private const val DEFAULT_SCREEN_CHILD_COUNT_WITHOUT_VIDEO = 3

    }
}
