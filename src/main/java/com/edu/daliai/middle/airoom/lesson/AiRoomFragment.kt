package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.im.ChatFragment
import com.edu.daliai.middle.airoom.lesson.report.UserStateReporter
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.airoom.note.area.NoteAreaFragment
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.common.room.PartInfo

/**
 * Hosts one AI part of a lesson room: the lesson player, the mask over it, the chat panel and the
 * notes area. Child fragments reach its view models through parentFragment or findTargetFragment.
 */
open class AiRoomFragment : Fragment() {

    companion object {
        private const val ROOM_ID = "room_id"
        private const val PART_INFO = "part_info"
        private const val AI_SCENE = "ai_scene"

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

    val roomId: String by lazy { arguments?.getString(ROOM_ID) ?: "" }

    val partInfo: PartInfo by lazy { requireArguments().getParcelable<PartInfo>(PART_INFO)!! }

    val scene: BusinessScene by lazy {
        BusinessScene.fromValue(AiRoomFragmentSceneExtraNotNull(this, AI_SCENE, BusinessScene.Live.value).invoke() as Int)
    }

    val monitorParams: EnterMonitorParams? by lazy {
        arguments?.getParcelable<EnterMonitorParams>(EnterMonitorParams.getKey())
    }

    private val lessonViewModel: LessonRoomViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LessonRoomViewModel::class.java)
    }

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

    val dispatcherVM: AiDispatcherVM by lazy {
        ViewModelProvider(this).get(AiDispatcherVM::class.java)
    }

    private val appStatusRepel = AiRoomFragmentAppStatusRepelComponent()
    private val monitorLog = AiRoomFragmentAppStatusRepel(LessonTracker.tracker)
    private var userStateReporter: UserStateReporter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lesson_fragment_ai_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dispatcherVM.setBusinessScene(scene)
        viewModel.connectChannel()
        viewModel.kickOutMessage.observe(viewLifecycleOwner, Observer {
            monitorLog.logAction("kick out")
            userReportStop(false)
            activity?.finish()
        })
        if (savedInstanceState == null) {
            val chat = ChatFragment()
            childFragmentManager.beginTransaction()
                .replace(R.id.container_mask, AiRoomMaskFragment())
                .replace(R.id.container_chat, chat)
                .hide(chat)
                .commitNowAllowingStateLoss()
        }
        userStateReporter = UserStateReporter(
            dispatcherVM, roomId, UserRole.UserRoleStudent.value, partInfo.aiware_id ?: "", viewLifecycleOwner, scene
        ).apply { start() }
    }

    /**
     * Opens the notes area of this part's aiware over the room; a second call closes it.
     */
    fun openNoteArea() {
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
        userStateReporter?.reportOffline(state)
    }

    /**
     * A white flash over the room, shown when a screenshot is taken.
     */
    fun showFlashWhite() {
        val flash = view?.findViewById<View>(R.id.flash_white) ?: return
        flash.animate().cancel()
        flash.alpha = 1f
        flash.visibility = View.VISIBLE
        flash.animate().alpha(0f).setDuration(300L).withEndAction {
            flash.visibility = View.GONE
        }.start()
    }

    override fun onPause() {
        super.onPause()
        RepelManager.registerComponent(appStatusRepel)
    }

    override fun onResume() {
        super.onResume()
        RepelManager.unregisterComponent(appStatusRepel)
    }
}
