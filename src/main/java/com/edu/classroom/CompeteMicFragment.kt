/*
 * Runs the compete-for-mic panel of a classroom, showing the students in the queue for either a
 * pure-audio panel or an audio-video panel. Both panels share one adapter backed by the view
 * model's mic list. The fragment registers itself as the listener on the view model's student
 * repository, so connect, disconnect, show and dismiss events arrive through the listener methods
 * and are applied to the views via safePost. Permission checks lead into applyMic, which asks the
 * view model to request the mic using the current room id, and apply outcomes come back through
 * onResult. Per-user volume observers are kept in a map and must be removed on dismiss and in
 * onDestroyView; injection happens in onAttach and must come before any view model access.
 */
package com.edu.classroom

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.clivia.ViewItemAdapter
import com.bytedance.common.utility.n
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.Scene
import com.edu.classroom.permission.request.PermissionCallback
import com.edu.classroom.permission.PermissionHelper
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.student.mic.CompeteMicComponentProvider
import com.edu.classroom.student.linkmic.CompeteMicListener
import com.edu.classroom.user.api.UserStateStore
import com.edu.classroom.view.CompeteMicAudioView
import com.edu.classroom.view.CompeteMicAudioViewItem
import com.edu.classroom.view.CompeteMicVideoView
import com.edu.classroom.view.CompeteMicVideoViewItem
import com.edu.daliai.middle.R
import edu.drariza.stage.OnMicUser
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

/**
 * Implements CompeteMicListener for queue events from the view model's repository and
 * ResultCallback for the outcome of apply or cancel requests passed to viewModel.requestMic.
 */
class CompeteMicFragment : Fragment(),
    CompeteMicListener,
    ResultCallback {

    /**
     * A single adapter is attached to both panels' recycler views, and its items are the view
     * model's mic list, so every notifyItem call here indexes into that list.
     */
    @Inject
    lateinit var adapter: ViewItemAdapter
    @Inject
    lateinit var scene: Scene

    /**
     * Only ClassroomType.TriSplitGroup enables the camera-mute observer set up in onViewCreated.
     */
    @Inject
    @Named
    lateinit var type: ClassroomType

    /**
     * The room id for mic requests and event reports is read from this context's current room info
     * value; when that value is null, applyMic sends no request.
     */
    @Inject
    lateinit var roomInfoManager: RoomContext

    /**
     * Read once at construction and compared with incoming user ids to detect when the local user
     * goes on or off the mic.
     */
    private val currentUid: String = ClassroomConfig2.get().accountInfo.userIdProvider.invoke()

    /**
     * Keyed by user id, so a second observeUserVolume call for the same user adds no second
     * observer; removeObservers empties it.
     */
    private val selfVolumeObserverMap = mutableMapOf<String, Observer<Int>>()

    /**
     * Forwards the (serial, applyCnt) pair to updateCompeteMicSerial; it is detached in
     * removeObservers.
     */
    internal var micSerialObserver: Observer<Pair<Int, Int>> = object : Observer<Pair<Int, Int>> {
        override fun onChanged(pair: Pair<Int, Int>) {
            updateCompeteMicSerial(pair.first, pair.second)
        }
    }

    /**
     * Any emission, whatever its value, dismisses the whole panel; it is observed only in
     * playback.
     */
    private val playbackObserver: Observer<Boolean> = object : Observer<Boolean> {
        override fun onChanged(value: Boolean?) {
            dismissCompeteMic()
        }
    }

    /**
     * -1 means no active session; showCompeteMic sets it to 0 and dismissCompeteMic sets it back
     * to -1.
     */
    private var lastSerial = -1
    /**
     * Holds the last queue count seen, so a repeated count is dropped; resetting it to -1 on
     * dismiss lets the first count of the next session through.
     */
    private var lastApplyCnt = -1

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CompeteMicViewModel>
    /**
     * Lazy because viewModelFactory is only injected in onAttach; touching viewModel before then
     * would hit an uninitialized lateinit.
     */
    private val viewModelLazy: Lazy<CompeteMicViewModel> = lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(CompeteMicViewModel::class.java)
    }

    internal val viewModel: CompeteMicViewModel
        get() = viewModelLazy.value

    /**
     * These getters look the view up on every call and return null before onCreateView and after
     * onDestroyView; safePost uses this one to tell whether the layout still exists.
     */
    private val left_bottom_layout: LinearLayout?
        get() = view?.findViewById(R.id.left_bottom_layout)

    internal val compete_mic_view: CompeteMicAudioView?
        get() = view?.findViewById(R.id.compete_mic_view)

    internal val compete_mic_video_view: CompeteMicVideoView?
        get() = view?.findViewById(R.id.compete_mic_video_view)

    /**
     * The parent fragment must implement CompeteMicComponentProvider, or the cast throws;
     * requireParentFragment throws if there is no parent. Injection runs before super.onAttach so
     * the injected fields are set before the rest of the lifecycle.
     */
    override fun onAttach(context: Context) {
        val activity = requireParentFragment() as CompeteMicComponentProvider
        activity.getCompeteMicBuilder().fragment(this).build().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_compete_mic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the adapter is filled, so listener events from the repository can
        // update the views created here.
        viewModel.studentInfoRepo.competeMicListener = this
        setViewListener()

        compete_mic_video_view?.setClassMode(scene)
        // The same adapter instance goes to both recycler views; only one panel is visible at a
        // time, because applyMic and the dismiss paths check visibility.
        compete_mic_video_view?.recyclerView?.adapter = adapter
        compete_mic_view?.setClassMode(scene)
        compete_mic_view?.recyclerView?.adapter = adapter
        // Seeds the adapter with whatever the view model already holds, so a recreated view shows
        // the existing queue.
        adapter.submitList(viewModel.getMicList())

        if (scene == Scene.Playback) {
            viewModel.getMicOpenedLive().observe(viewLifecycleOwner, playbackObserver)
        }
        if (type == ClassroomType.TriSplitGroup) {
            viewModel.getUserInfoLive().observe(viewLifecycleOwner, object : Observer<UserStateStore?> {
                override fun onChanged(userState: UserStateStore?) {
                    // A null result, meaning the camera state is not known yet, is treated as not
                    // muted.
                    compete_mic_video_view?.setUserCameraMute(isUserCameraMute(userState) ?: false)
                }
            })
        }
    }

    override fun onDestroyView() {
        // Volume and serial observers go first, then the playback observer, which was only added
        // in playback.
        removeObservers()
        if (scene == Scene.Playback) {
            viewModel.getMicOpenedLive().removeObserver(playbackObserver)
        }
        super.onDestroyView()
    }

    private fun setViewListener() {
        // Each panel gets its own callback object holding this fragment, so panel button taps come
        // back into the permission and apply methods here.
        compete_mic_view?.linkMicViewListener = AudioMicCallback(this@CompeteMicFragment)
        compete_mic_video_view?.linkMicViewListener = VideoMicCallback(this@CompeteMicFragment)
    }

    /**
     * Checks the two audio permissions itself and asks the platform only for the missing ones,
     * under the audio request code; the answer arrives in onRequestPermissionsResult. Example: mic
     * granted, settings missing gives the request array [MODIFY_AUDIO_SETTINGS]. With no context,
     * nothing happens.
     */
    fun checkAudioPermissionForGroup(action: () -> Unit) {
        context?.also { context ->
            val hasMic = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            val hasMicSetting = ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED

            if (hasMic && hasMicSetting) {
                ApertureLogger.i("group all permission valid")
                action()
            } else {
                ApertureLogger.i("group no full permission hasMic : $hasMic  hasMicSetting $hasMicSetting")
                requestPermissions(ArrayList<String>().apply {
                    if (!hasMic) {
                        add(Manifest.permission.RECORD_AUDIO)
                    }
                    if (!hasMicSetting) {
                        add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    }
                }.toTypedArray(), REQUEST_PEREMISSION_AUDIO_CODE)
            }
        }
    }

    /**
     * Goes through PermissionHelper and always asks for both audio permissions. A grant leads to
     * applyMic(PURE_AUDIO, false) and a denial to the failure path. Either way, the outcome is
     * then forwarded to PermissionManager with synthesized results. If the factory returns null,
     * no request is made and no callback runs.
     */
    fun checkAudioPermission(action: () -> Unit) {
        context ?: return
        val permissionList: MutableList<String> = ArrayList<String>().apply {
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        }
        val permissionRequest = PermissionHelper.factory.create(activity)
        permissionRequest?.request(object : PermissionCallback {
            override fun onGranted(vararg permissions: String?) {
                ApertureLogger.i("new method audio : all permission valid")
                applyMic(LinkType.PURE_AUDIO, false)
                notifyPermissionsChange(permissions.filterNotNull().toTypedArray(), PackageManager.PERMISSION_GRANTED)
            }

            override fun onDenied(vararg permissions: String?) {
                if (permissions.isNotEmpty()) {
                    // Only the first denied permission is logged.
                    ApertureLogger.i("new method audio : no full permission, ${permissions[0]} denied")
                }
                applyMicFailByPermission(LinkType.PURE_AUDIO)
                notifyPermissionsChange(permissions.filterNotNull().toTypedArray(), PackageManager.PERMISSION_DENIED)
            }
        }, *permissionList.toTypedArray())
    }

    /**
     * Same pattern as the audio group check, with the camera added and the video request code
     * used; only missing permissions are requested.
     */
    fun checkVideoPermissionForGroup(action: () -> Unit) {
        context?.also { context ->
            val hasMic = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            val hasCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            val hasMicSetting = ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED

            if (hasMic && hasCamera && hasMicSetting) {
                ApertureLogger.i("group all permission valid start publish")
                action()
            } else {
                ApertureLogger.i("group no full permission hasMic : $hasMic    hasCamera : $hasCamera   hasMicSetting $hasMicSetting")
                requestPermissions(ArrayList<String>().apply {
                    if (!hasCamera) {
                        add(Manifest.permission.CAMERA)
                    }
                    if (!hasMic) {
                        add(Manifest.permission.RECORD_AUDIO)
                    }
                    if (!hasMicSetting) {
                        add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    }
                }.toTypedArray(), REQUEST_PEREMISSION_VIDEO_CODE)
            }
        }
    }

    /**
     * Asks for camera, mic and audio settings through PermissionHelper, runs action on a full
     * grant, and then forwards the outcome to PermissionManager.
     */
    fun checkVideoPermission(action: () -> Unit) {
        context ?: return
        val permissionList: MutableList<String> = ArrayList<String>().apply {
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        }
        val permissionRequest = PermissionHelper.factory.create(activity)
        permissionRequest?.request(object : PermissionCallback {
            override fun onGranted(vararg permissions: String?) {
                ApertureLogger.i("new method video: all permission valid")
                action()
                notifyPermissionsChange(permissions.filterNotNull().toTypedArray(), PackageManager.PERMISSION_GRANTED)
            }

            override fun onDenied(vararg permissions: String?) {
                // A denied mic is a failure. A denied camera with the mic still allowed joins with
                // audio-video but sends no video event. If the denied list holds neither, which
                // can happen when only MODIFY_AUDIO_SETTINGS is denied, it joins and sends the
                // event. Example: [CAMERA] gives hasCamera false and hasMic true, which leads to
                // applyMic(AUDIO_VIDEO, false).
                var hasMic = true
                var hasCamera = true
                permissions.forEach {
                    ApertureLogger.i("new method video : no full permission, $it denied")
                    if (it == Manifest.permission.CAMERA) {
                        hasCamera = false
                    } else if (it == Manifest.permission.RECORD_AUDIO) {
                        hasMic = false
                    }

                }
                if (!hasMic) {
                    applyMicFailByPermission(LinkType.AUDIO_VIDEO)
                } else if (!hasCamera) {
                    applyMic(LinkType.AUDIO_VIDEO, false)
                } else {
                    applyMic(LinkType.AUDIO_VIDEO, true)
                }
                notifyPermissionsChange(permissions.filterNotNull().toTypedArray(), PackageManager.PERMISSION_DENIED)
            }
        }, *permissionList.toTypedArray())
    }

    /**
     * Builds one result per permission, all set to resultCode. Example: two permissions with
     * PERMISSION_DENIED give [-1, -1]. The result is then passed to PermissionManager as if the
     * platform had answered.
     */
    private fun notifyPermissionsChange(permissions: Array<out String>, resultCode: Int) {
        val grantResults: IntArray = IntArray(permissions.size) { resultCode }
        activity?.let {
            PermissionManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        }
    }

    /**
     * Handles answers to the platform requests made by the two group checks; the request codes
     * tell audio from video.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (REQUEST_PEREMISSION_AUDIO_CODE == requestCode) {
            // none returns true on an empty array, so an empty grantResults counts as all granted.
            val isAllGranted = grantResults.none { it != PackageManager.PERMISSION_GRANTED }
            if (isAllGranted) {
                applyMic(LinkType.PURE_AUDIO, false)
            } else {
                applyMicFailByPermission(LinkType.PURE_AUDIO)
            }
        } else if (REQUEST_PEREMISSION_VIDEO_CODE == requestCode) {
            var isAllGranted = true
            var rejectedPermission = ""
            // Tracks a denied permission, letting a denied mic take priority. Example: [CAMERA,
            // RECORD_AUDIO, MODIFY_AUDIO_SETTINGS], all denied, gives CAMERA, then RECORD_AUDIO,
            // which stays, so the failure path runs.
            permissions.forEachIndexed { index, permission ->
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    // a denied microphone permission, once recorded, is kept
                    if (rejectedPermission != Manifest.permission.RECORD_AUDIO) {
                        rejectedPermission = permission
                    }
                    isAllGranted = false
                }
            }
            if (isAllGranted) {
                applyMic(LinkType.AUDIO_VIDEO, true)
            } else {
                if (Manifest.permission.RECORD_AUDIO == rejectedPermission) {
                    applyMicFailByPermission(LinkType.AUDIO_VIDEO)
                } else {
                    // Mic granted but camera or settings denied: the request is sent directly
                    // rather than through applyMic, so it does not depend on the video panel being
                    // visible, and it reports a failed video permission.
                    roomInfoManager.getRoomInfo().value?.let {
                        viewModel.requestMic(LinkType.AUDIO_VIDEO, it.room_id, this, false)
                        compete_mic_video_view?.initViews()
                    }
                    sendVideoPermissionEvent(false)
                }
            }
        }
        // Every result is forwarded to PermissionManager when an activity is attached; the
        // superclass handler runs only when there is none.
        activity?.let {
            PermissionManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        } ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * A request is sent only when room info exists and the panel for that link type is visible;
     * view initialisation follows the request. The mic permission event is always reported as
     * granted, and the video event only when isSendEvent is true.
     */
    fun applyMic(type: LinkType, isSendEvent: Boolean) {
        roomInfoManager.getRoomInfo().value?.also {
            if (type == LinkType.PURE_AUDIO && compete_mic_view?.visibility == View.VISIBLE) {
                viewModel.requestMic(type, it.room_id, this, isSendEvent)
                compete_mic_view?.initViews()
            } else if (type == LinkType.AUDIO_VIDEO && compete_mic_video_view?.visibility == View.VISIBLE) {
                viewModel.requestMic(type, it.room_id, this, isSendEvent)
                compete_mic_video_view?.initViews()
            }
        }
        sendMicroPermissionEvent(true)
        if (isSendEvent) {
            sendVideoPermissionEvent(true)
        }
    }

    /**
     * Restores the visible panel's apply button, animation or apply state, and listeners, so the
     * user can try again. The failed mic event is reported even when neither panel is visible.
     */
    private fun applyMicFailByPermission(type: LinkType) {
        if (type == LinkType.PURE_AUDIO && compete_mic_view?.visibility == View.VISIBLE) {
            compete_mic_view?.trackLinkMicButtonState(true)
            compete_mic_view?.resetAnimator()
            compete_mic_view?.initListeners()
            n.a(context, R.string.class_room_compete_mic_apply_fail)
        } else if (type == LinkType.AUDIO_VIDEO && compete_mic_video_view?.visibility == View.VISIBLE) {
            compete_mic_video_view?.trackLinkMicButtonState(true)
            compete_mic_video_view?.toggleApplyState()
            compete_mic_video_view?.initListeners()
            n.a(context, R.string.class_room_compete_mic_apply_fail)
        }
        sendMicroPermissionEvent(false)
    }

    /**
     * Reports authorization_type 1 with status 1 or 0. A JSONObject.put with a null room id
     * removes the key instead of storing null. Any exception from building or reporting is
     * swallowed.
     */
    private fun sendMicroPermissionEvent(status: Boolean) {
        try {
            val category = JSONObject()
            category.put("scene", "live")
            val metrics = JSONObject()
            metrics.put("room_id", roomInfoManager.getRoomInfo().value?.room_id)
            metrics.put("authorization_type", 1)
            metrics.put("authorization_status", if (status) 1 else 0)
            reportEvent(
                "widgets",
                "device_authorization_status",
                null,
                null,
                category,
                metrics
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Same payload as the mic event except authorization_type 0.
     */
    private fun sendVideoPermissionEvent(status: Boolean) {
        try {
            val category = JSONObject()
            category.put("scene", "live")
            val metrics = JSONObject()
            metrics.put("room_id", roomInfoManager.getRoomInfo().value?.room_id)
            metrics.put("authorization_type", 0)
            metrics.put("authorization_status", if (status) 1 else 0)
            reportEvent(
                "widgets",
                "device_authorization_status",
                null,
                null,
                category,
                metrics
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Skipped once the activity is gone or finishing, because the show actions would touch a view
     * tree that is going away. Link types other than the two panels are ignored.
     */
    override fun showCompeteMic(type: LinkType) {
        if (this.activity == null || activity?.isDestroyed == true || activity?.isFinishing == true) {
            return
        }
        
        lastSerial = 0
        if (type == LinkType.PURE_AUDIO) {
            safePost(compete_mic_view) { ShowAudioMicAction(this, type).invoke() }
        } else if (type == LinkType.AUDIO_VIDEO) {
            safePost(compete_mic_video_view) { ShowVideoMicAction(this, type).invoke() }
        }
    }

    /**
     * Views are torn down first, while the mic list still holds its items, then observers are
     * dropped and the mic is stopped. The counters are reset so the next session starts fresh.
     */
    override fun dismissCompeteMic() {
        dismissAudioViews()
        dismissVideoViews()

        removeObservers()
        viewModel.stopMic()
        lastSerial = -1
        lastApplyCnt = -1
    }

    /**
     * Unbinds and stops each audio item but leaves the list intact; dismissVideoViews, called
     * after it in dismissCompeteMic, is what clears the list.
     */
    internal fun dismissAudioViews() {
        viewModel.getMicList().forEach {
            if (it is CompeteMicAudioViewItem) {
                it.unbindHolder()
                viewModel.getApertureProvider().stopVideo(it.getUser().user_id)
            }
        }
        compete_mic_view?.resetState()
        compete_mic_view?.visibility = View.GONE
    }

    internal fun dismissVideoViews() {
        viewModel.getMicList().forEach {
            if (it is CompeteMicVideoViewItem) {
                it.notifyUidChanged(it.user.user_id)
                viewModel.getApertureProvider().stopVideo(it.user.user_id)
            }
        }
        // Clears items of both kinds, not only video items, and refreshes the whole adapter.
        viewModel.getMicList().clear()
        adapter.notifyDataSetChanged()

        compete_mic_video_view?.resetState()
        compete_mic_video_view?.visibility = View.GONE
    }

    /**
     * A user still connecting gets the panel shown and an item inserted or updated, but no
     * self-state or volume observing yet.
     */
    override fun addCompeteMicUserConnecting(type: LinkType, user: OnMicUser) {
        if (type == LinkType.AUDIO_VIDEO) {
            safePost(compete_mic_video_view) {
                if (compete_mic_video_view?.visibility != View.VISIBLE) {
                    compete_mic_video_view?.visibility = View.VISIBLE
                }
                compete_mic_video_view?.showRecyclerLayout()
                updateVideoItem(user)
            }
        } else if (type == LinkType.PURE_AUDIO) {
            safePost(compete_mic_view) {
                if (compete_mic_view?.visibility != View.VISIBLE) {
                    compete_mic_view?.visibility = View.VISIBLE
                }
                compete_mic_view?.showRecyclerLayout()
                updateAudioItem(user)
            }
        }

    }

    /**
     * Connected users are shown or updated the same way; any other link type is treated as leaving
     * the mic.
     */
    override fun addCompeteMicUserConnected(type: LinkType, user: OnMicUser) {
        when (type) {
            LinkType.AUDIO_VIDEO -> {
                safePost(compete_mic_video_view) {
                    if (compete_mic_video_view?.visibility != View.VISIBLE) {
                        compete_mic_video_view?.visibility = View.VISIBLE
                    }
                    compete_mic_video_view?.showRecyclerLayout()
                    updateVideoItem(user)
                    // Only for the local user: switch to the on-mic state and start following
                    // their audio level.
                    if (user.user_id == currentUid) {
                        if (scene == Scene.Live) {
                            n.a(context, R.string.class_room_compete_mic_self_up)
                        }
                        compete_mic_video_view?.showSelfUpMicState()
                        observeUserVolume(user.user_id)
                    }
                }

            }
            LinkType.PURE_AUDIO -> {
                safePost(compete_mic_view) {
                    if (compete_mic_view?.visibility != View.VISIBLE) {
                        compete_mic_view?.visibility = View.VISIBLE
                    }
                    compete_mic_view?.showRecyclerLayout()
                    updateAudioItem(user)
                    
                    if (user.user_id == currentUid) {
                        if (scene == Scene.Live) {
                            n.a(context, R.string.class_room_compete_mic_self_up)
                        }
                        compete_mic_view?.showSelfUpMicState()
                        observeUserVolume(user.user_id)
                    }
                    // In playback, the audio user's stream is started here, and
                    // checkStopPlaybackPlayer stops it when the list empties.
                    if (scene == Scene.Playback) {
                        checkStartPlaybackPlayer(user.user_id)
                    }
                }
            }
            else -> {
                // In playback, a user leaving by any other link type closes whichever panel is
                // showing, checking video first.
                safePost(compete_mic_video_view) {
                    unObserveUserVolume(user.user_id)
                    if (scene == Scene.Playback) {
                        if (compete_mic_video_view?.visibility == View.VISIBLE) {
                            dismissVideoViews()
                        } else if (compete_mic_view?.visibility == View.VISIBLE) {
                            dismissAudioViews()
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Updates an item in place when a video item with the same user id exists, otherwise appends
     * one. Example: with [audioA, videoB], user B refreshes index 1, while user C is added and
     * notified at index 2.
     */
    private fun updateVideoItem(user: OnMicUser) {
        var findExist = false
        for ((index, any) in viewModel.getMicList().withIndex()) {
            if (any is CompeteMicVideoViewItem && user.user_id == any.user.user_id) {
                any.user = user
                adapter.notifyItemChanged(index)
                findExist = true
                break
            }
        }
        if (!findExist) {
            viewModel.getMicList().add(CompeteMicVideoViewItem(user, scene, viewModel))
            adapter.notifyItemInserted(viewModel.getMicList().size - 1)
        }
    }
    
    /**
     * Same insert-or-update rule for audio items; a video item with the same user id does not
     * count as a match.
     */
    private fun updateAudioItem(user: OnMicUser) {
        var findExist = false
        for ((index, any) in viewModel.getMicList().withIndex()) {
            if (any is CompeteMicAudioViewItem && user.user_id == any.getUser().user_id) {
                any.setUser(user)
                adapter.notifyItemChanged(index)
                findExist = true
                break
            }
        }
        if (!findExist) {
            viewModel.getMicList().add(CompeteMicAudioViewItem(user, scene, viewModel))
            adapter.notifyItemInserted(viewModel.getMicList().size - 1)
        }
    }

    /**
     * One level is shared by every observed user and reset to 0 each time a new observer is added.
     */
    internal var lastVolume: Int = 0
    private fun observeUserVolume(userId: String) {
        if (selfVolumeObserverMap.containsKey(userId)) return
        // The first step turns the incoming level into a step from 1 to 6, and the second step
        // picks the heart image for that step. Example: starting at 0 gives 1; volume 0 then gives
        // 2; volume 3 then gives 5; volume 4 at 5 gives 9, which is capped to 5; at 6, volume 0
        // gives 7, which the second step brings back to 6.
        val observer = Observer<Int> { volume ->
            lastVolume = when {
                lastVolume == 0 -> {
                    compete_mic_view?.findViewById<ImageView>(R.id.animate_heart)?.setImageResource(R.drawable.ic_compete_mic_audio_green_volume_three)
                    1
                }
                volume == 0 -> lastVolume + 1
                lastVolume + volume > 6 -> 5
                else -> lastVolume + volume
            }
            lastVolume = when (lastVolume) {
                1 -> {
                    compete_mic_view?.findViewById<ImageView>(R.id.animate_heart)?.setImageResource(R.drawable.ic_compete_mic_audio_green_volume_three)
                    lastVolume
                }
                2 -> {
                    compete_mic_view?.findViewById<ImageView>(R.id.animate_heart)?.setImageResource(R.drawable.ic_compete_mic_audio_green_volume_two)
                    lastVolume
                }
                3 -> {
                    compete_mic_view?.findViewById<ImageView>(R.id.animate_heart)?.setImageResource(R.drawable.ic_compete_mic_audio_green_volume_one)
                    lastVolume
                }
                4 -> {
                    compete_mic_view?.findViewById<ImageView>(R.id.animate_heart)?.setImageResource(R.drawable.ic_compete_mic_audio_blue_volume_three)
                    lastVolume
                }
                5 -> {
                    compete_mic_view?.findViewById<ImageView>(R.id.animate_heart)?.setImageResource(R.drawable.ic_compete_mic_audio_blue_volume_two)
                    lastVolume
                }
                6 -> {
                    compete_mic_view?.findViewById<ImageView>(R.id.animate_heart)?.setImageResource(R.drawable.ic_compete_mic_audio_blue_volume_one)
                    lastVolume
                }
                else -> 6
            }
        }
        lastVolume = 0
        // The observer is bound to the view lifecycle, so LiveData also drops it when the view is
        // destroyed.
        viewLifecycleOwnerLiveData.value?.also {
            viewModel.getApertureProvider().getAudioLevel(userId).observe(it, observer)
        }
        selfVolumeObserverMap[userId] = observer
    }

    /**
     * Does nothing when the user has no stored observer.
     */
    private fun unObserveUserVolume(userId: String) {
        selfVolumeObserverMap.remove(userId)?.also {
            viewModel.getApertureProvider().getAudioLevel(userId).removeObserver(it)
        }
    }

    /**
     * Detaches every stored volume observer and the serial observer; this is called from both
     * dismissCompeteMic and onDestroyView.
     */
    private fun removeObservers() {
        selfVolumeObserverMap.forEach {
            viewModel.getApertureProvider().getAudioLevel(it.key).removeObserver(it.value)
        }
        selfVolumeObserverMap.clear()
        viewModel.getMicInfo().removeObserver(micSerialObserver)
    }
    


    /**
     * The volume observer is removed at once, not posted, so no further level updates reach the
     * heart image.
     */
    override fun removeCompeteMicUser(type: LinkType, user: OnMicUser) {
        val userId = user.user_id
        unObserveUserVolume(userId)
        if (type == LinkType.AUDIO_VIDEO) {
            safePost(compete_mic_video_view) {
                if (user.user_id == currentUid) {
                    compete_mic_video_view?.showRequiringState()
                }
                // The loop breaks right after removeAt so the iterator is never advanced over the
                // changed list; only the first matching item is removed.
                for ((index, any) in viewModel.getMicList().withIndex()) {
                    if (any is CompeteMicVideoViewItem && user.user_id == any.user.user_id) {
                        viewModel.getMicList().removeAt(index)
                        compete_mic_video_view?.recyclerView?.adapter?.notifyItemRemoved(index)
                        any.notifyUidChanged(user.user_id)
                        viewModel.getApertureProvider().stopVideo(user.user_id)
                        break
                    }
                }
                // An empty queue returns the panel to its default layout; in playback, the panel
                // is also hidden.
                if (viewModel.getMicList().isEmpty()) {
                    compete_mic_video_view?.showDefaultLayout()
                    compete_mic_video_view?.resetState()
                    if (scene == Scene.Playback) {
                        compete_mic_video_view?.visibility = View.GONE
                    }
                }
            }
        } else if (type == LinkType.PURE_AUDIO) {
            safePost(compete_mic_view) {
                if (user.user_id == currentUid) {
                    compete_mic_view?.showRequiringState()
                }
                for ((index, any) in viewModel.getMicList().withIndex()) {
                    if (any is CompeteMicAudioViewItem && user.user_id == any.getUser().user_id) {
                        viewModel.getMicList().removeAt(index)
                        adapter.notifyItemRemoved(index)
                        any.unbindHolder()
                        viewModel.getApertureProvider().stopVideo(user.user_id)
                        break
                    }
                }
                if (viewModel.getMicList().isEmpty()) {
                    compete_mic_view?.showDefaultLayout()
                    compete_mic_view?.resetState()
                    if (scene == Scene.Playback) {
                        checkStopPlaybackPlayer(user.user_id)
                        compete_mic_view?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Drops updates whose count has not changed, even if the serial differs. Example: (3, 5) then
     * (4, 5) shows 5 once and keeps lastSerial at 3. The displayed number is applyCnt, and the
     * video panel is not updated in playback.
     */
    private fun updateCompeteMicSerial(serial: Int, applyCnt: Int) {
        if (lastApplyCnt == applyCnt) return
        lastSerial = serial
        lastApplyCnt = applyCnt
        
        if (compete_mic_view?.visibility == View.VISIBLE) {
            safePost(compete_mic_view) {
                compete_mic_view?.setSerialNumber(applyCnt.toLong())
            }
        } else if (compete_mic_video_view?.visibility == View.VISIBLE) {
            if (scene != Scene.Playback) {
                safePost(compete_mic_video_view) {
                    compete_mic_video_view?.setSerialNumber(applyCnt.toLong())
                }
            }
        }
    }

    /**
     * Re-enables the visible panel's controls after an apply or cancel; on failure, its animation
     * or apply state is rolled back too.
     */
    override fun onResult(isSuccess: Boolean, action: String, isApply: Boolean) {
        if (compete_mic_view?.visibility == View.VISIBLE) {
            safePost(compete_mic_view) {
                compete_mic_view?.initListeners()
                compete_mic_view?.trackLinkMicButtonState(true)
                if (!isSuccess) {
                    compete_mic_view?.resetAnimator()
                }
            }
        } else if (compete_mic_video_view?.visibility == View.VISIBLE) {
            safePost(compete_mic_video_view) {
                compete_mic_video_view?.initListeners()
                compete_mic_video_view?.trackLinkMicButtonState(true)
                if (!isSuccess) {
                    compete_mic_video_view?.toggleApplyState()
                }
            }
        }
        if (!isSuccess) {
            // isApply picks between the apply-failure text and the cancel-failure text.
            val message = if (isApply) {
                getString(R.string.class_room_compete_mic_apply_fail)
            } else {
                getString(R.string.class_room_compete_mic_cancel_apply_fail)
            }
            n.a(requireContext(), message)
        }
    }

    // Runs the action at once on the main thread; otherwise posts it to the view
    // and runs it only while the fragment's layout is still present.
    internal fun safePost(view: View?, action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view ?: return
            action.invoke()
        } else {
            // Off the main thread, a null view also drops the action, because nothing is posted.
            view?.post {
                left_bottom_layout ?: return@post
                action.invoke()
            }
        }
    }

    /**
     * Only in playback; in live classes, streams are not started from here.
     */
    private fun checkStartPlaybackPlayer(userId: String) {
        if (scene == Scene.Playback) {
            viewModel.getApertureProvider().startVideo(userId)
        }
    }

    private fun checkStopPlaybackPlayer(userId: String) {
        if (scene == Scene.Playback) {
            viewModel.getApertureProvider().stopVideo(userId)
        }
    }

    /**
     * Does nothing in playback, neither the visibility change nor the action.
     */
    internal fun visible(view: View?, visibility: Int, action: (() -> Unit)?) {
        if (scene == Scene.Playback) return
        view?.visibility = visibility
        action?.invoke()
    }

    /**
     * Returns null when the camera state or either flag is missing. Otherwise the user counts as
     * muted unless the camera is open, video push is enabled and the permission is granted.
     * Example: open and pushing without permission gives true.
     */
    private fun isUserCameraMute(userState: UserStateStore?): Boolean? {
        val cameraOpen = userState?.cameraState?.camera_open ?: return null
        val pushVideo = userState?.cameraState?.enable_push_video ?: return null
        return !(cameraOpen && pushVideo && hasCameraPermission())
    }

    private fun hasCameraPermission(): Boolean {
        // Uses the application context from the config rather than the fragment's, so it works
        // while the fragment is detached.
        return ContextCompat.checkSelfPermission(ClassroomConfig2.get().context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The two request codes let onRequestPermissionsResult tell the audio group request from the
     * video one.
     */
    companion object {
        private val REQUEST_PEREMISSION_AUDIO_CODE = 1000
        private val REQUEST_PEREMISSION_VIDEO_CODE = 1001
    }
}
