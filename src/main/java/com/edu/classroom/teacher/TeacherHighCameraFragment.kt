/*
 * Shows one user's high-camera video inside this fragment's layout, driven by two LiveData values
 * from TeacherRtcViewModel: the high camera state and the high camera user id. Each observer calls
 * handleScreenShareStatus only when the other value is already set, so whichever arrives second
 * triggers the display. When the camera is open, the fragment observes the provider's video view
 * for that user and moves the TextureView into the container; when it is closed, it drops that
 * observer and hides the root. Injection in onAttach must run before the lazy view model is first
 * read, because it sets the lateinit factory.
 */
package com.edu.classroom.teacher

import android.content.Context
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.teacher.inject.TeacherHighCameraFragmentInjector
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.HighCameraState
import javax.inject.Inject

class TeacherHighCameraFragment : Fragment(R.layout.fragment_teacher_high_camera) {

    /**
     * Reading this before onAttach has injected viewModelFactory would throw, since the factory is
     * lateinit.
     */
    private val viewModelDelegate by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(TeacherRtcViewModel::class.java)
    }
    private var teacherScreenShareView: TextureView? = null
    /**
     * Keeps the video view LiveData currently observed so its observer can be removed before
     * another user's view is observed, or when the camera closes; otherwise an old view could
     * still be added to the container.
     */
    private var videoViewLiveData: LiveData<*>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TeacherRtcViewModel>

    private val viewModel: TeacherRtcViewModel
        get() = viewModelDelegate

    /**
     * Looked up on every access, so it is null while the fragment has no view.
     */
    private val rlRtcHighCameraContainer: RelativeLayout?
        get() = view?.findViewById(R.id.rlRtcHighCameraContainer)

    private val rtcHighCameraRoot: ConstraintLayout?
        get() = view?.findViewById(R.id.rtcHighCameraRoot)

    override fun onAttach(context: Context) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns without running its body; the same guard opens every method and callback below.
        if (PatchProxy.proxy(arrayOf(context), this,
                changeQuickRedirect, false, 22356).isSupported) {
            return
        }
        // Runs before super.onAttach so viewModelFactory is set before any lifecycle code can read
        // the view model.
        ScopedComponentFinder.find(TeacherHighCameraFragmentInjector::class.java, this)
            .inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this,
                changeQuickRedirect, false, 22357).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        viewModel.highCameraState.observe(viewLifecycleOwner, Observer { state ->
            if (PatchProxy.proxy(arrayOf(state), this,
                    changeQuickRedirect, false, 22370).isSupported) {
                return@Observer
            }
            if (state != null) {
                viewModel.highCameraIdLiveData.value?.also {
                    handleScreenShareStatus(state, it)
                }
            }
        })
        // Each new user id calls disableStream for that id, watches its playing status and, if the
        // state is already known, shows the camera.
        viewModel.highCameraIdLiveData.observe(viewLifecycleOwner, Observer {
            if (PatchProxy.proxy(arrayOf(it), this,
                    changeQuickRedirect, false, 22371).isSupported) {
                return@Observer
            }
            if (it != null) {
                viewModel.disableStream(it)
                // Any stream status change while the high camera is open hides its view
                viewModel.apertureProvider.isVideoPlaying(it)
                    ?.observe(viewLifecycleOwner, Observer { isOpen ->
                        if (PatchProxy.proxy(arrayOf(isOpen), this,
                                changeQuickRedirect, false, 22372).isSupported) {
                            return@Observer
                        }
                        // A status change hides the view only while the state says the camera is
                        // open; with state null or closed, nothing happens.
                        if (viewModel.highCameraState.value?.high_camera_open == true) {
                            hideHighCameraView()
                        }
                    })
                // Covers the case where the state arrived before the id.
                viewModel.highCameraState.value?.also { state ->
                    handleScreenShareStatus(state, it)
                }
            }
        })
    }

    private fun handleScreenShareStatus(state: HighCameraState, userId: String) {
        if (PatchProxy.proxy(arrayOf(state, userId), this,
                changeQuickRedirect, false, 22358).isSupported) {
            return
        }
        if (state.high_camera_open) {
            videoViewLiveData?.removeObservers(viewLifecycleOwner)
            // The returned LiveData is stored before observing so the next call can remove this
            // observer.
            viewModel.apertureProvider.getVideoView(userId)
                .also { videoViewLiveData = it }
                .observe(viewLifecycleOwner, Observer {
                    if (PatchProxy.proxy(arrayOf(it), this,
                            changeQuickRedirect, false, 22368).isSupported) {
                        return@Observer
                    }
                    teacherScreenShareView = it
                    // The view is cleared from the container and detached from any other parent,
                    // because Android allows a view only one parent and addView would otherwise
                    // throw.
                    rlRtcHighCameraContainer?.removeAllViews()
                    (it?.parent as? ViewGroup)?.removeView(it)
                    // A null view leaves the container empty without changing the root's
                    // visibility.
                    if (it != null) {
                        rtcHighCameraRoot?.visibility = View.VISIBLE

                        rlRtcHighCameraContainer?.addView(
                            it,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                })
        } else {
            videoViewLiveData?.removeObservers(viewLifecycleOwner)
            videoViewLiveData = null
            hideHighCameraView()
        }
    }

    private fun hideHighCameraView() {
        if (PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 22359).isSupported) {
            return
        }
        // Removal is posted so it runs after the root is set to GONE below; it removes views only
        // if the root is still GONE then, so a reopen in between keeps its new view.
        rlRtcHighCameraContainer?.post {
            if (PatchProxy.proxy(arrayOf(), this,
                    changeQuickRedirect, false, 22369).isSupported) {
                return@post
            }
            if (rtcHighCameraRoot?.visibility == View.GONE) {
                rlRtcHighCameraContainer?.removeAllViews()
            }
        }
        rtcHighCameraRoot?.visibility = View.GONE
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 22367).isSupported) {
            return
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Exposed as a static field on the class for PatchProxy calls.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
