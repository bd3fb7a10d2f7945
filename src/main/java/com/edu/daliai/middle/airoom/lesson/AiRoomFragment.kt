/*
 * Reads its arguments through lazy properties, so they are first read after newInstance has set
 * the Bundle. onViewCreated wires everything up in one pass: the scene on the dispatcher, the
 * channel, the observers, the child fragments, the gesture views, the state reporter and the
 * link-mic observer. Part changes pushed by the room view model come back through
 * showFinishDialog. The MaskHost calls go through to the mask child fragment. The app-status repel
 * component stays registered with RepelManager from onPause until the next onResume or onDestroy.
 */
package com.edu.daliai.middle.airoom.lesson

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.edu.classroom.teach.StateQuery
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.MaskHost
import com.edu.daliai.middle.airoom.core.gesture.LessonPlayerOnTouchView
import com.edu.daliai.middle.airoom.core.linkmic.ILinkMicObserver
import com.edu.daliai.middle.airoom.core.room.RoomCallback
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.im.ChatFragment
import com.edu.daliai.middle.airoom.lesson.finish.BaseFinishDialog
import com.edu.daliai.middle.airoom.lesson.finish.HaveAiLargeDialog
import com.edu.daliai.middle.airoom.lesson.finish.HaveAiSmallDialog
import com.edu.daliai.middle.airoom.lesson.finish.NoClassArrivedDialog
import com.edu.daliai.middle.airoom.lesson.finish.NoClassNotArrivedDialog
import com.edu.daliai.middle.airoom.lesson.finish.NotHaveAiLargeDialog
import com.edu.daliai.middle.airoom.lesson.finish.NotHaveAiSmallDialog
import com.edu.daliai.middle.airoom.lesson.finish.SelfStudyFinishDialog
import com.edu.daliai.middle.airoom.lesson.report.UserStateReporter
import com.edu.daliai.middle.airoom.lesson.widget.LongPressSpeedView
import com.edu.daliai.middle.airoom.lesson.widget.SeekGestureView
import com.edu.daliai.middle.airoom.lessonplayer.LessonPlayerFragment
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.airoom.lessonplayer.listener.PlayerListener
import com.edu.daliai.middle.airoom.note.area.NoteAreaFragment
import com.bytedance.news.common.service.manager.ext.ServiceLocator
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.room.PartInfo

/**
 * Hosts one AI part of a lesson room: the lesson player, the mask over it, the chat panel and the
 * notes area. Child fragments reach its view models through parentFragment or findTargetFragment.
 */
open class AiRoomFragment : BaseFragment(), MaskHost {

    companion object {
        private const val ROOM_ID = "room_id"
        private const val PART_INFO = "part_info"
        private const val AI_SCENE = "ai_scene"
        private const val INIT_SEC = "init_sec"

        /**
         * The scene is stored as its int value, and the monitor params go under the key that
         * EnterMonitorParams.getKey() gives.
         */
        fun newInstance(
            roomId: String,
            partInfo: PartInfo,
            scene: BusinessScene,
            monitorParams: EnterMonitorParams
        ): Fragment {
            return AiRoomFragment().apply {
                arguments = Bundle().apply {
                    putString(ROOM_ID, roomId)
                    putParcelable(PART_INFO, partInfo)
                    putInt(AI_SCENE, scene.value)
                    putParcelable(EnterMonitorParams.getKey(), monitorParams)
                }
            }
        }
    }

    /**
     * Falls back to an empty string when there are no arguments or no room id in them.
     */
    val roomId: String by lazy { arguments?.getString(ROOM_ID) ?: "" }

    /**
     * Throws if the fragment has no arguments (requireArguments) or no part info in them (!!), so
     * the fragment must be built with its arguments filled in.
     */
    val partInfo: PartInfo by lazy { requireArguments().getParcelable<PartInfo>(PART_INFO)!! }

    /**
     * Live's value is given as the default when no scene was stored.
     */
    val scene: BusinessScene by lazy {
        BusinessScene.fromValue(AiRoomFragmentSceneExtraNotNull(this, AI_SCENE, BusinessScene.Live.value).invoke() as Int)
    }

    val monitorParams: EnterMonitorParams? by lazy {
        arguments?.getParcelable<EnterMonitorParams>(EnterMonitorParams.getKey())
    }

    /**
     * Scoped to the activity, so the room info and speed state are the same objects the activity's
     * other fragments see.
     */
    private val lessonViewModel: LessonRoomViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LessonRoomViewModel::class.java)
    }

    /**
     * A custom factory is needed because the view model takes constructor arguments. channel_conf
     * is read once, on first access; since ViewModelProvider hands back the stored instance
     * afterwards, later room info never reaches this factory.
     */
    val viewModel: AiRoomFragmentViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return AiRoomFragmentViewModel(
                    partInfo, roomId, scene, lessonViewModel.roomInfo.value?.channel_conf
                ) as T
            }
        }).get(AiRoomFragmentViewModel::class.java)
    }

    /**
     * Fragment-scoped; this one instance is handed to the player builder and to UserStateReporter.
     */
    val dispatcherVM: AiDispatcherVM by lazy {
        ViewModelProvider(this).get(AiDispatcherVM::class.java)
    }

    private val appStatusRepel = AiRoomFragmentAppStatusRepelComponent()
    private val monitorLog = AiRoomFragmentAppStatusRepel(LessonTracker.tracker)
    private var userStateReporter: UserStateReporter? = null
    private var linkMicObserver: ILinkMicObserver? = null
    /**
     * Once set, it blocks any further finish dialog for this fragment.
     */
    private var finishDialog: BaseFinishDialog? = null

    /**
     * The player's end marks the part finished (self-study ends with its leave dialog); its note
     * list opens the notes area.
     */
    private val playerListener = object : PlayerListener {
        // Anything that is not a successful Result, including a value that is not a Result at all,
        // takes the failure branch.
        override fun onPlayerEnterResult(result: Any) {
            monitorLog.logAction("player enter result $result")
            // The part's room shows: the lesson activity's loading view goes, as the classroom parts end it.
            if ((result as? Result<*>)?.isSuccess == true) (activity as? StateQuery)?.isActive()
            else (activity as? RoomFailureListener)?.onRoomFailed(RoomFailedReason.CoursewareLoad)
        }

        // The part is marked finished in every scene; the dialog appears only in self-study and
        // only inside a LessonActivity.
        override fun onPlayerEnd() {
            viewModel.setFinished(true)
            if (scene == BusinessScene.SelfStudy) (activity as? LessonActivity)?.let { SelfStudyFinishDialog(it).show() }
        }

        // The room callback is ignored.
        override fun openNoteList(roomCallback: RoomCallback?) {
            openNoteArea()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lesson_fragment_ai_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scene reaches the dispatcher before the player and the reporter below are given it.
        dispatcherVM.setBusinessScene(scene)
        viewModel.connectChannel()
        // On a kick-out the heartbeat stops without the offline report, and then the activity
        // closes.
        viewModel.kickOutMessage.observe(viewLifecycleOwner, Observer {
            monitorLog.logAction("kick out")
            userReportStop(false)
            activity?.finish()
        })
        // Every part id emitted goes to showFinishDialog, which does its own filtering.
        viewModel.partId.observe(viewLifecycleOwner, Observer { showFinishDialog(it) })
        // After a recreation the fragment manager restores the children itself; replacing them
        // again would throw away the restored ones.
        if (savedInstanceState == null) {
            val chat = ChatFragment()
            // The playback start second, when the lesson activity gives one.
            val player = LessonPlayerFragment.Builder(
                dispatcherVM, roomId, partInfo.aiware_id ?: "", arguments?.getLong(INIT_SEC, -1L) ?: -1L, monitorParams
            ).setScene(scene).setListener(playerListener).build()
            // commitNow makes the children exist right away, so findFragmentById for the mask
            // works at once. AllowingStateLoss keeps the commit from throwing after the state has
            // been saved. Chat starts hidden.
            childFragmentManager.beginTransaction()
                .replace(R.id.container_lesson, player)
                .replace(R.id.container_mask, AiRoomMaskFragment())
                .replace(R.id.container_chat, chat)
                .hide(chat)
                .commitNowAllowingStateLoss()
        }
        // The player's gestures over the lesson: volume and brightness swipes; in a playback also the drag to seek and
        // the long press for 3x.
        view.findViewById<LessonPlayerOnTouchView>(R.id.player_gesture).apply {
            bind(this@AiRoomFragment, true)
            // The seek and long-press views are added only in a playback.
            if (scene == BusinessScene.Playback) {
                setSeekView(SeekGestureView(requireContext()).also { seek ->
                    seek.setVM(viewModel)
                    // The total is the sum of the material lengths, for example [120, 300] gives
                    // 420.
                    viewModel.totalMaterials.observe(viewLifecycleOwner, Observer { seek.total = it.sum() })
                    // A drag in progress holds its own position.
                    viewModel.currentDuration.observe(viewLifecycleOwner, Observer { if (viewModel.seekPosition.value == null) seek.setCurrent(it) })
                })
                // The speed goes through the activity-scoped view model.
                setLongPressView(LongPressSpeedView(requireContext()).apply { setSpeedVM(lessonViewModel) })
            }
        }
        // Starts at once and is tied to the view lifecycle, as a student.
        userStateReporter = UserStateReporter(
            dispatcherVM, roomId, UserRole.UserRoleStudent.value, partInfo.aiware_id ?: "", viewLifecycleOwner, scene
        ).apply { start() }
        // The tutor's call comes as the "link_mic" field of the student's own FSM.
        linkMicObserver = ServiceLocator.getService<ILinkMicObserver>()?.apply {
            // Configured only if room info and rtc_conf are present at this moment; any missing
            // field is passed as an empty string.
            lessonViewModel.roomInfo.value?.rtc_conf?.let {
                configLinkMic(it.rtc_app_id ?: "", it.link_mic_business_id ?: "", it.rtc_token ?: "", it.rtc_room_id ?: "", it.rtc_uid ?: "")
            }
            setContext(this@AiRoomFragment)
            setLayoutId(R.id.container_linkmic)
            viewModel.privateFsmHandler.registerObserver("link_mic", this)
        }
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * The FSM observer is dropped before the view goes, and the reference is cleared so that a new
     * view registers afresh.
     */
    override fun onDestroyView() {
        linkMicObserver?.let {
            viewModel.privateFsmHandler.unregisterObserver("link_mic")
            it.removeContext()
        }
        linkMicObserver = null
        super.onDestroyView()
    }

    /**
     * The live room moved on from this AI part to the part [partId] (-1: the class is over): the
     * end-of-part dialog that fits takes the student on through the lesson activity.
     */
    private fun showFinishDialog(partId: Int) {
        // Outside a LessonActivity no dialog is shown.
        val activity = activity as? LessonActivity ?: return
        // Only in a live room, only once per fragment, and never for this part's own id.
        if (scene != BusinessScene.Live || finishDialog != null || partId == partInfo.part_id?.toInt()) return
        val parts = lessonViewModel.roomInfo.value?.room_part_info_list ?: return
        val next = parts.firstOrNull { it.part_id?.toInt() == partId }
        // A large dialog is chosen when the next part is a tri-split live part.
        val large = next?.part_type == PartType.PartTypeLiveTriSplitPart
        finishDialog = when {
            // An id not in the list, such as -1, counts as the end of class; the path-end state
            // picks between the arrived and not-arrived dialogs.
            next == null -> if (hasArrivePathEnd()) NoClassArrivedDialog(activity, partInfo)
                else NoClassNotArrivedDialog(partInfo, roomId, activity)
            // This returns from the function without setting finishDialog, so a later part change
            // can still show a dialog.
            next.part_type == PartType.PartTypeAIPart -> return
            // For example, part 5 being tri-split with an AI part before it gives
            // HaveAiLargeDialog(5, activity).
            PartTypeCodeHelper.hasAiPartBefore(next, parts) ->
                if (large) HaveAiLargeDialog(partId, activity) else HaveAiSmallDialog(partId, activity)
            large -> NotHaveAiLargeDialog(partInfo, roomId, partId, activity)
            else -> NotHaveAiSmallDialog(partInfo, roomId, partId, activity)
        }.apply { show() }
    }

    /**
     * Opens the notes area of this part's aiware over the room; a second call closes it.
     */
    fun openNoteArea() {
        // Whether a fragment is in the container decides between open and close.
        val opened = childFragmentManager.findFragmentById(R.id.container_note)
        if (opened != null) {
            childFragmentManager.beginTransaction().remove(opened).commitNowAllowingStateLoss()
            return
        }
        monitorLog.logAction("open note area")
        childFragmentManager.beginTransaction()
            .replace(R.id.container_note, NoteAreaFragment.newInstance(partInfo.aiware_id ?: "", roomId))
            .commitNowAllowingStateLoss()
    }

    /**
     * The user leaves the room: the heartbeat stops, reporting the student offline when state is
     * true.
     */
    fun userReportStop(state: Boolean) {
        // Does nothing if the view was never created.
        userStateReporter?.reportOffline(state)
    }

    /**
     * A white flash over the room, shown when a screenshot is taken.
     */
    fun showFlashWhite() {
        val flash = view?.findViewById<View>(R.id.flash_white) ?: return
        // Cancelling first means repeated screenshots restart the fade from full opacity: it fades
        // over 300 ms and then hides the view.
        flash.animate().cancel()
        flash.alpha = 1f
        flash.visibility = View.VISIBLE
        flash.animate().alpha(0f).setDuration(300L).withEndAction {
            flash.visibility = View.GONE
        }.start()
    }

    /**
     * Looked up on each use; it is null before the child transaction or if another fragment holds
     * the container.
     */
    private val mask: AiRoomMaskFragment?
        get() = childFragmentManager.findFragmentById(R.id.container_mask) as? AiRoomMaskFragment

    /**
     * Both mask requests do nothing while no mask fragment is present.
     */
    override fun requestShowMask() {
        mask?.requestShowMask()
    }

    override fun requestHideMask() {
        mask?.requestHideMask()
    }

    /**
     * True only if the LiveData holds true; a null value counts as false.
     */
    override fun hasArrivePathEnd(): Boolean = viewModel.hasArrivePathEnd().value == true

    override fun getNoteViewLocation(): Point? = mask?.getNoteViewLocation()

    override fun onPause() {
        super.onPause()
        // Registered only while paused; onResume removes it again.
        RepelManager.registerComponent(appStatusRepel)
    }

    override fun onResume() {
        super.onResume()
        RepelManager.unregisterComponent(appStatusRepel)
    }

    /** The pause's registration goes with the room: left on the process-wide list, it refused the next room's mask. */
    override fun onDestroy() {
        RepelManager.unregisterComponent(appStatusRepel)
        super.onDestroy()
    }
}
