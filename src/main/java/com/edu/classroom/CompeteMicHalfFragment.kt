/*
 * The fragment is injected from the component that its parent fragment provides, then registers
 * itself as the repository's CompeteMicListener. From then on, mic events arrive through
 * showCompeteMic, the add and remove user callbacks and dismissCompeteMic. One injected adapter
 * backs both panels' recycler views and shows viewModel.getMicList(), which the fragment edits in
 * place before sending the matching notify call. safePost runs view work at once on the main
 * thread and posts it from other threads. An application for the mic goes through permission
 * checks and then the view model, which answers through onResult.
 */
package com.edu.classroom

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.clivia.ViewItemAdapter
import com.bytedance.common.utility.n
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.Scene
import com.edu.classroom.permission.PermissionHelper
import com.edu.classroom.permission.request.PermissionCallback
import com.edu.classroom.room.RoomContext
import com.edu.classroom.student.linkmic.CompeteMicListener
import com.edu.classroom.student.mic.CompeteMicHalfComponentProvider
import com.edu.classroom.view.CompeteMicAudioViewItem
import com.edu.classroom.view.CompeteMicHalfAudioView
import com.edu.classroom.view.CompeteMicHalfVideoView
import com.edu.classroom.view.CompeteMicVideoViewItem
import com.edu.daliai.middle.R
import edu.drariza.stage.OnMicUser
import javax.inject.Inject

/**
 * The half-screen link-mic panel: the audio and video panels of CompeteMicFragment in their
 * half-screen views, over the same view model.
 */
class CompeteMicHalfFragment : Fragment(), CompeteMicListener, ResultCallback {

    @Inject
    lateinit var adapter: ViewItemAdapter

    @Inject
    lateinit var scene: Scene

    @Inject
    lateinit var roomInfoManager: RoomContext

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CompeteMicViewModel>

    /**
     * Created on first use from the injected factory, so it must not be read before onAttach has
     * injected.
     */
    internal val viewModel: CompeteMicViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(CompeteMicViewModel::class.java)
    }

    /**
     * Read once, when the fragment object is constructed.
     */
    private val currentUid: String = ClassroomConfig2.get().accountInfo.userIdProvider.invoke()

    internal var lastVolume: Int = -1

    private val volumeObserver = VolumeObserver(this)

    /**
     * Shows the pair's first value as the serial number; onDestroyView and dismissCompeteMic
     * remove it.
     */
    internal val micSerialObserver: Observer<Pair<Int, Int>> = Observer { pair ->
        safePost(compete_mic_view) { compete_mic_view?.setSerialNumber(pair.first.toLong()) }
    }

    /**
     * Looked up on every access and null while there is no view, which is why callers use safe
     * calls.
     */
    internal val compete_mic_view: CompeteMicHalfAudioView?
        get() = view?.findViewById(R.id.compete_mic_view)

    internal val compete_mic_video_view: CompeteMicHalfVideoView?
        get() = view?.findViewById(R.id.compete_mic_video_view)

    /**
     * Injection runs before super.onAttach; requireParentFragment throws when there is no parent
     * fragment, and the cast fails when the parent does not provide the component.
     */
    override fun onAttach(context: Context) {
        (requireParentFragment() as CompeteMicHalfComponentProvider).getCompeteMicBuilder().fragment(this).build().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_compete_mic_half, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From here on the repository calls this fragment's CompeteMicListener methods.
        viewModel.studentInfoRepo.competeMicListener = this
        compete_mic_view?.linkMicViewListener = AudioMicListener(this)
        compete_mic_video_view?.linkMicViewListener = VideoMicListener(this)
        compete_mic_view?.setClassMode(scene)
        // The same adapter serves both recycler views, so both panels render the one mic list.
        compete_mic_view?.recyclerView?.adapter = adapter
        compete_mic_video_view?.setClassMode(scene)
        compete_mic_video_view?.recyclerView?.adapter = adapter
        adapter.submitList(viewModel.getMicList())
    }

    override fun onDestroyView() {
        // Observers are removed so no level or serial update reaches a destroyed view.
        viewModel.getMicInfo().removeObserver(micSerialObserver)
        viewModel.getApertureProvider().getAudioLevel(currentUid).removeObserver(volumeObserver)
        super.onDestroyView()
    }

    fun checkAudioPermission(action: () -> Unit) {
        // Audio needs the record and modify-audio permissions; video adds the camera to them.
        requestPermissions(action, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
    }

    fun checkVideoPermission(action: () -> Unit) {
        requestPermissions(action, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS)
    }

    private fun requestPermissions(action: () -> Unit, vararg permissions: String) {
        // Without a context the fragment is detached and nothing is requested.
        context ?: return
        PermissionHelper.factory.create(activity).request(object : PermissionCallback {
            override fun onGranted(vararg permissions: String?) {
                action()
            }

            // A refusal puts both panels back in their reset state and passes the apply-fail
            // string to n.a.
            override fun onDenied(vararg permissions: String?) {
                compete_mic_view?.resetState()
                compete_mic_video_view?.resetState()
                n.a(context, R.string.class_room_compete_mic_apply_fail)
            }
        }, *permissions)
    }

    fun applyMic(type: LinkType, hasPermission: Boolean) {
        // Does nothing until the room info has a value; then it sends the request with this
        // fragment as the ResultCallback and calls initViews on the panel for the link type.
        roomInfoManager.getRoomInfo().value?.also {
            viewModel.requestMic(type, it.room_id, this, hasPermission)
            if (type == LinkType.PURE_AUDIO) {
                compete_mic_view?.initViews()
            } else {
                compete_mic_video_view?.initViews()
            }
        }
    }

    override fun showCompeteMic(linkType: LinkType) {
        // A missing or finishing activity drops the event.
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        // Link types other than PURE_AUDIO and AUDIO_VIDEO show nothing.
        if (linkType == LinkType.PURE_AUDIO) {
            safePost(compete_mic_view) { ShowAudioMicAction(this, linkType).invoke() }
        } else if (linkType == LinkType.AUDIO_VIDEO) {
            safePost(compete_mic_video_view) { ShowVideoMicAction(this, linkType).invoke() }
        }
    }

    override fun dismissCompeteMic() {
        // Audio goes first because dismissVideoViews clears the shared list that dismissAudioViews
        // walks to unbind its items.
        dismissAudioViews()
        dismissVideoViews()
        viewModel.getMicInfo().removeObserver(micSerialObserver)
        viewModel.stopMic()
    }

    internal fun dismissAudioViews() {
        viewModel.getMicList().forEach {
            if (it is CompeteMicAudioViewItem) {
                it.unbindHolder()
            }
        }
        compete_mic_view?.resetState()
        compete_mic_view?.visibility = View.GONE
    }

    /**
     * Stops each video user's stream, then empties the list that both panels share and tells the
     * adapter the whole set changed.
     */
    internal fun dismissVideoViews() {
        viewModel.getMicList().forEach {
            if (it is CompeteMicVideoViewItem) {
                it.notifyUidChanged(it.user.user_id)
                viewModel.getApertureProvider().stopVideo(it.user.user_id)
            }
        }
        viewModel.getMicList().clear()
        adapter.notifyDataSetChanged()
        compete_mic_video_view?.resetState()
        compete_mic_video_view?.visibility = View.GONE
    }

    override fun addCompeteMicUserConnecting(linkType: LinkType, user: OnMicUser) {
        updateItem(linkType, user)
    }

    /**
     * For the current user the panel shows its self state and the fragment follows the user's
     * audio level under the view lifecycle; removeCompeteMicUser and onDestroyView stop that.
     */
    override fun addCompeteMicUserConnected(linkType: LinkType, user: OnMicUser) {
        updateItem(linkType, user)
        if (user.user_id == currentUid) {
            if (linkType == LinkType.PURE_AUDIO) compete_mic_view?.showSelfUpMicState()
            else compete_mic_video_view?.showSelfUpMicState()
            // With no view lifecycle owner the audio level is not observed.
            viewLifecycleOwnerLiveData.value?.also {
                viewModel.getApertureProvider().getAudioLevel(currentUid).observe(it, volumeObserver)
            }
        }
    }

    override fun removeCompeteMicUser(linkType: LinkType, user: OnMicUser) {
        if (user.user_id == currentUid) {
            viewModel.getApertureProvider().getAudioLevel(currentUid).removeObserver(volumeObserver)
        }
        // Finds the user in either item type by user id; an unknown user changes nothing.
        val index = viewModel.getMicList().indexOfFirst {
            (it is CompeteMicAudioViewItem && it.getUser().user_id == user.user_id) ||
                (it is CompeteMicVideoViewItem && it.user.user_id == user.user_id)
        }
        if (index >= 0) {
            // Removes the user's row by position and stops the user's video.
            viewModel.getMicList().removeAt(index)
            adapter.notifyItemRemoved(index)
            viewModel.getApertureProvider().stopVideo(user.user_id)
        }
    }

    private fun updateItem(linkType: LinkType, user: OnMicUser) {
        // AUDIO_VIDEO uses the video panel and any other type the audio panel.
        val panel = if (linkType == LinkType.AUDIO_VIDEO) compete_mic_video_view else compete_mic_view
        safePost(panel) {
            panel?.visibility = View.VISIBLE
            panel?.showRecyclerLayout()
            val index = viewModel.getMicList().indexOfFirst {
                (it is CompeteMicAudioViewItem && it.getUser().user_id == user.user_id) ||
                    (it is CompeteMicVideoViewItem && it.user.user_id == user.user_id)
            }
            // A known user only has its row refreshed; a new one is appended, so with two items
            // present the third is added and notifyItemInserted(2) is sent.
            if (index >= 0) {
                adapter.notifyItemChanged(index)
            } else {
                viewModel.getMicList().add(
                    if (linkType == LinkType.AUDIO_VIDEO) CompeteMicVideoViewItem(user, scene, viewModel)
                    else CompeteMicAudioViewItem(user, scene, viewModel)
                )
                adapter.notifyItemInserted(viewModel.getMicList().size - 1)
            }
        }
    }

    override fun onResult(success: Boolean, errorMsg: String, isShow: Boolean) {
        // Whatever the result, both panels get their listeners and link-mic button state reset on
        // the main thread.
        safePost(view) {
            compete_mic_view?.initListeners()
            compete_mic_view?.trackLinkMicButtonState(true)
            compete_mic_video_view?.initListeners()
            compete_mic_video_view?.trackLinkMicButtonState(true)
        }
        if (!success) {
            // On failure, isShow picks between the apply-fail and cancel-apply-fail strings for
            // n.a.
            n.a(requireContext(), getString(
                if (isShow) R.string.class_room_compete_mic_apply_fail else R.string.class_room_compete_mic_cancel_apply_fail
            ))
        }
    }

    /**
     * On the main thread the action runs at once unless the view is null; from another thread it
     * is posted to the view's queue and runs later, and a null view drops it.
     */
    internal fun safePost(view: View?, action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view ?: return
            action.invoke()
        } else {
            view?.post { action.invoke() }
        }
    }

    internal fun visible(view: View?, visibility: Int, action: (() -> Unit)?) {
        // In playback the call does nothing: the visibility stays unchanged and the action does
        // not run.
        if (scene == Scene.Playback) return
        view?.visibility = visibility
        action?.invoke()
    }
}
