/*
 * Hosts a lesson player inside a fragment that must be nested in a parent fragment, because every
 * ViewModel here is scoped to parentFragment and a null parent fails the cast. Builder writes
 * room, aiware, scene, start-second and monitor values into the arguments, and the lazy properties
 * read them back with fallbacks. initData asks LessonAPIVM, LessonResultVM and
 * LessonStickerViewModel for a LessonModel and registers its parts on the shared AiDispatcherVM.
 * It then wraps the host callbacks in a RoomEnvironmentImpl and starts a LessonPlayer. Player
 * callbacks are routed to the optional PlayerListener, and onDestroy finishes the player if one
 * was created.
 */
package com.edu.daliai.middle.airoom.lessonplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.edu.daliai.middle.airoom.core.AiDispatcherVM
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.RoomCallback
import com.edu.daliai.middle.airoom.core.room.RoomClock
import com.edu.daliai.middle.airoom.core.room.RoomStateListener
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.airoom.core.service.RoomEnvironmentImpl
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.airoom.lessonplayer.listener.PlayerListener
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonAPIVM
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonResultProvider
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonResultVM
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonStickerViewModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.StickerLoadListener
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.external.ViewModelFactory

/**
 * Lesson播放器UI层
 */
abstract class LessonPlayerFragment : BaseFragment(), RoomStateListener {


    companion object {
        const val TAG = "LessonPlayerFragment"
    }

    /**
     * Assigned only in initData, so onDestroy has to check isInitialized before using it.
     */
    lateinit var player: LessonPlayer

    /**
     * Falls back to "100" when the argument is missing or is not a String.
     */
    private val mAiWareId by lazy {
        arguments?.get("aiware_id") as? String ?: "100"
    }

    /**
     * Falls back to the fixed id when the argument is missing or is not a String.
     */
    private val mRoomId by lazy {
        arguments?.get("room_id") as? String ?: "6967325352440141612"
    }

    /**
     * Reads the Long written by Builder and yields -1 when absent; because it is a var holding a
     * Lazy, another Lazy can replace it before its first read.
     */
    var mInitSec: Lazy<Long> = lazy {
        arguments?.get("init_sec") as? Long ?: -1L
    }

    /**
     * Builder stores scene.value as an Int, so reading it back through fromValue restores the
     * scene; a missing argument is passed on as 0.
     */
    private val scene by lazy {
        val aisceneValue = arguments?.get("ai_scene") as? Int ?: 0
        BusinessScene.fromValue(aisceneValue)
    }

    /**
     * Null when the arguments carry no parcel under the key.
     */
    val enterMonitorParams by lazy {
        arguments?.get(EnterMonitorParams.getKey()) as? EnterMonitorParams
    }

    /**
     * Scoped to the parent's ViewModelStore, so every lookup of AiDispatcherVM through that parent
     * returns this same instance.
     */
    val dispatcherVM by lazy {
        ViewModelProvider(parentFragment as ViewModelStoreOwner)[AiDispatcherVM::class.java]
    }

    /**
     * Set by Builder as a plain field rather than an argument; every callback reaches it through a
     * null-safe call.
     */
    var playerListener: PlayerListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lessonplayer_component_layout, container, false)
    }

    override fun initView() {

    }

    /**
     * Runs once the view exists, because the answer container is looked up from requireView().
     */
    override fun initData(savedInstanceState: Bundle?) {
        AiRoomLogger.logInfo(TAG, "room start aiWareId = $mAiWareId roomId = $mRoomId")
        val activity = requireActivity()
        val container = requireView().findViewById<ConstraintLayout>(R.id.container_answer)

        val p = genLessonPlayer(
            activity,
            this,
            this,
            container,
            mAiWareId,
            mRoomId,
            "teacherId",
            scene,
            ::finish,
            ::openNoteList,
            ::onPlayerStartResult
        )
        // The player is stored before start() so that onDestroy can finish it even if start throws
        // partway.
        player = p
        p.start()
    }

    /**
     * Open so that subclasses can supply their own player, since initData always goes through this
     * method.
     */
    open fun genLessonPlayer(
        activity: FragmentActivity,
        fragment: Fragment,
        lessonPlayerComponent: RoomStateListener,
        container: ViewGroup,
        aiWareId: String,
        roomId: String,
        teacherId: String,
        playerScene: BusinessScene,
        activityFinish: (FinishReason) -> Unit,
        openNoteList: () -> Unit,
        onEnterResult: (Result<RoomClock>) -> Unit
    ): LessonPlayer {
        // The model's API, result and sticker parts and the model itself are registered on the
        // dispatcher before LessonPlayer receives it.
        val lessonModel = getLessonPlayerModel(dispatcherVM, roomId, aiWareId)
        dispatcherVM.setListState(lessonModel.mApi)
        dispatcherVM.setPlayerState(lessonModel.mResult)
        dispatcherVM.setViewState(lessonModel.mSticker)
        dispatcherVM.setNodeRepository(lessonModel)

        return LessonPlayer(
            dispatcherVM, RoomEnvironmentImpl(
                activity,
                fragment,
                lessonPlayerComponent,
                container,
                aiWareId,
                roomId,
                teacherId,
                playerScene,
                activityFinish,
                openNoteList,
                onEnterResult
            ), lessonModel, monitorParams = enterMonitorParams
        )
    }

    open fun getLessonPlayerModel(
        vm: AiwareDetailView,
        roomId: String,
        aiWareId: String
    ): LessonModel {

        // businessRoom is reassigned on every call, including when the parent already held this
        // ViewModel.
        val lessonRequestVM = ViewModelProvider(parentFragment as ViewModelStoreOwner)[LessonResultVM::class.java].apply {
            businessRoom = vm
        }
        val lessonRequest = lessonRequestVM as LessonResultProvider
        val stickerVM = ViewModelProvider(parentFragment as ViewModelStoreOwner).get(LessonStickerViewModel::class.java)
        val stickerLoadListener = stickerVM as StickerLoadListener
        // The provider uses the factory only when no LessonAPIVM is stored under the parent yet;
        // otherwise it returns the stored one, and the LessonAPIVM built in this call goes unused.
        val lessonAPI = ViewModelProvider(
            parentFragment as ViewModelStoreOwner,
            ViewModelFactory(
                LessonAPIVM(
                    ProcessInfo.AppContextHolder.context,
                    roomId,
                    aiWareId,
                    dispatcherVM
                )
            )
        ).get(LessonAPIVM::class.java)
        val api = lessonAPI as LessonAPIVM
        return LessonModel(
            vm,
            roomId,
            aiWareId,
            lessonRequest,
            stickerLoadListener,
            api
        )
    }

    /**
     * Maps the player's finish reason to a host action: Component and Error close the activity,
     * End notifies the listener, Device shows a toast, and every other reason is ignored.
     */
    private fun finish(reason: FinishReason) {
        when (reason) {
            FinishReason.Component -> requireActivity().finish()
            FinishReason.End -> playerListener?.onPlayerEnd()
            FinishReason.Device ->
                ToastUtils.showToast(requireContext(), "您已在其他设备观看课程")

            FinishReason.Error -> requireActivity().finish()
            else -> {
            }
        }
    }

    /**
     * Wraps a new NoteListListener and routes it through the open overload, so subclasses can
     * intercept it.
     */
    private fun openNoteList() {
        openNoteList(NoteListListener())
    }

    /**
     * A RoomCallback that adds no members of its own.
     */
    class NoteListListener : RoomCallback

    override fun onResume() {
        super.onResume()
        AiRoomLogger.logDebug(TAG,"onResume")
    }

    override fun onPause() {
        super.onPause()
        AiRoomLogger.logDebug(TAG,"onPause")
    }

    /**
     * Tells the player that teardown comes from the activity side; this is skipped if initData
     * never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        AiRoomLogger.logDebug(TAG,"onDestroy")
        if (::player.isInitialized) {
            player.finish(FinishReason.Activity)
        }
    }

    open fun onPlayerStartResult(o: Result<RoomClock>) {
        // The duration is read only on success, because getOrThrow would rethrow the failure.
        AiRoomLogger.logInfo(TAG,"onPlayerStartResult success = ${o.isSuccess} ${if (o.isSuccess) "duration = ${o.getOrThrow().timestamp}" else ""}")
        playerListener?.onPlayerEnterResult(o)
    }

    open fun openNoteList(listener: RoomCallback) {
        AiRoomLogger.logInfo(TAG,"excute openNotelist")
        playerListener?.openNoteList(listener)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Collects the values for a player fragment; setScene must be called before build.
     */
    class Builder(
        private val vm: AiDispatcherVM,
        private val roomId: String,
        private val aiWareId: String,
        private val initSec: Long,
        private val monitorParams: EnterMonitorParams?,
    ) {
        private var scene: BusinessScene? = null

        private var listener: PlayerListener? = null

        fun setScene(scene: BusinessScene): Builder {
            this.scene = scene
            return this
        }

        fun setListener(listener: PlayerListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): LessonPlayerFragment {
            // Without a scene, build throws IllegalArgumentException.
            require(scene != null) { "playerscene should init" }
            // The factory picks the concrete fragment subclass from the scene.
            val f = LessonPlayerFragmentFactory().createFragment(scene!!)
            // These keys must match the ones the lazy properties read, or the fallbacks take over.
            f.arguments = Bundle().apply {
                putString("room_id", roomId)
                putString("aiware_id", aiWareId)
                putInt("ai_scene", scene!!.value)
                putLong("init_sec", initSec)
                putParcelable(EnterMonitorParams.getKey(), monitorParams)
            }
            f.playerListener = listener
            return f
        }
    }
}
