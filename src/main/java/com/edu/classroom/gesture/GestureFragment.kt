/*
 * Shows a classroom gesture panel whose visibility follows the connection state that a view model
 * publishes through LiveData, and shows the camera video only once the CAMERA permission is
 * granted. Each state goes to handleStateChanged, which shows the panel once per connected period,
 * refreshes the statistics and plays a big animation on a throttled gesture match; a disconnected
 * state hides everything. Permission results return through onRequestPermissionsResult to
 * PermissionManager, whose callback reapplies the latest state. Views found in onCreateView are
 * wrapped in helper objects that the show and hide paths switch together, while GestureAnimator
 * holds the animation flags these paths share with the fold and expand control.
 */
package com.edu.classroom.gesture

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.injection.GestureInjector
import com.edu.classroom.gesture.model.GestureState2
import com.edu.classroom.gesture.model.GestureConfigHolder
import com.edu.classroom.gesture.model.StateCode
import com.edu.classroom.gesture.view.GestureAnimator
import com.edu.classroom.gesture.view.GestureStudentView
import com.edu.classroom.gesture.viewmodel.GestureViewModel
import com.edu.classroom.gesture.viewmodel.GestureUiData
import com.edu.daliai.middle.R
import javax.inject.Inject

class GestureFragment : Fragment() {
    /**
     * Set by the injection in onAttach, so it must be in place before onCreateView calls
     * createViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<GestureViewModel>

    lateinit var viewModel: GestureViewModel
    lateinit var container: View
    lateinit var studentView: GestureStudentView
    lateinit var ctrlView: View
    lateinit var ctrlArrow: ImageView
    lateinit var basicViewWrapper: BasicView
    lateinit var topViewWrapper: TopBannerView
    lateinit var promptViewWrapper: GesturePromptView
    lateinit var noPermissonViewWrapper: BottomTipsView

    /**
     * Makes the automatic permission request happen on the first show only; later shows without
     * the permission display the bottom tips instead, and the user can retry from the open button.
     */
    var permissionAsked = false
    /**
     * True once the texture view has been attached, so hideGestureView clears the gesture manager
     * state once per showing.
     */
    var videoShowing = false

    @Inject
    lateinit var logger: EventSink

    /**
     * NTP time in milliseconds at which the last big animation finished; at 0, every match passes
     * the interval check.
     */
    var lastAnimEndTime = 0L
    /**
     * Example: if an animation ended at 5000, a match at 5800 is dropped (800 is not above 1000),
     * while a match at 6100 starts a new animation.
     */
    private val MATCH_TRIGGER_INTERVAL = 1000L

    /**
     * Set by the first connected state and cleared on disconnect, so the next connection runs the
     * permission check and full show again.
     */
    var stateOnHandled = false
    internal val animator = GestureAnimator()

    /**
     * The provider is scoped to this fragment, so a recreated view gets the same view model, and
     * flags such as isInitialLoad survive.
     */
    fun createViewModel(): GestureViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(GestureViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before onCreateView, which reads viewModelFactory and logger.
        ScopedComponentFinder.find(GestureInjector::class.java, this).inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewModel = createViewModel()
        // LiveData delivers values only once the owner is at least started, which is after
        // onCreateView returns, so the lateinit views below are assigned before handleStateChanged
        // can run.
        observeViewModel()
        val root = inflater.inflate(R.layout.gesture_fragment, container, false)
        this.container = root.findViewById(R.id.gesture_left_bottom_layout)

        this.studentView = root.findViewById(R.id.gesture_student_view)
        this.ctrlView = root.findViewById(R.id.gesture_student_control_view)
        this.ctrlArrow = root.findViewById(R.id.gesture_student_control_arrow)
        ctrlView.setOnClickListener(ControlClickListener(this))

        this.basicViewWrapper = run {
            val videoLayout = root.findViewById<ViewGroup>(R.id.gesture_video_layout)
            BasicView(videoLayout)
        }

        topViewWrapper = run {
            val name = root.findViewById<TextView>(R.id.gesture_student_top_name)
            val statistics = root.findViewById<TextView>(R.id.gesture_student_top_statistics)
            TopBannerView(name, statistics)
        }

        promptViewWrapper = run {
            val prompt = root.findViewById<View>(R.id.gesture_video_mask)
            val promptIcon = root.findViewById<ImageView>(R.id.gesture_prompt_icon)
            val promptText = root.findViewById<TextView>(R.id.gesture_prompt_text)
            GesturePromptView(prompt, promptIcon, promptText, viewModel)
        }

        val openButton = root.findViewById<TextView>(R.id.gesture_no_permision_open)
        // Asks again on each tap, whatever permissionAsked says.
        openButton.setOnClickListener {
            askForPermission()
        }
        noPermissonViewWrapper = run {
            val bottomBg = root.findViewById<View>(R.id.gesture_no_permission_bottom_bg)
            val img = root.findViewById<ImageView>(R.id.gesture_no_permision_icon)
            val text = root.findViewById<TextView>(R.id.gesture_no_permision_text)
            BottomTipsView(bottomBg, img, text, openButton)
        }

        return root
    }

    override fun onDestroyView() {
        // Stops a running show animation so it no longer drives views that are being destroyed.
        animator.showAnimSet?.cancel()
        super.onDestroyView()
    }

    fun observeViewModel() {
        context?.let {
            viewModel.observeGestures(it)
        }
        viewModel.stateLiveData.observe(this.viewLifecycleOwner, Observer { state: GestureState2 -> handleStateChanged(state) })
        // Gives the injected event sink to the gesture manager as its listener.
        viewModel.gestureManager.setListener(logger)
    }

    private fun handleStateChanged(state: GestureState2) {
        if (state.isConnected) {
            if (!stateOnHandled) {
                showGestureViewByPermission(state)
                stateOnHandled = true
                GestureLog.d("handle show view")
            }
            // Once the panel is shown, only statistics updates and matches are acted on; other
            // state codes change nothing.
            when (state.stateCode) {
                StateCode.STATISTICS_UPDATED -> {
                    updateStatisticsView(state)
                    GestureLog.d("handle update statistics")
                }
                StateCode.GESTURE_MATCH -> {
                    // ignore matches that arrive too soon after the last big animation ended
                    if (currentTime() - lastAnimEndTime > MATCH_TRIGGER_INTERVAL) {
                        // startBigAnim also returns early while a big animation runs, so a match
                        // is dropped both during an animation and within the interval after it.
                        startBigAnim(state)
                        updateStatisticsView(state)
                        GestureLog.d("handle update match")
                    }
                }
                else -> {
                }
            }
        } else {
            // Clearing the flag lets the next connected state rebuild the panel.
            hideGestureView()
            stateOnHandled = false
        }
    }

    /**
     * Uses the same NTP clock as lastAnimEndTime, so the interval check compares readings from one
     * clock.
     */
    private fun currentTime(): Long {
        return NtpClock.currentTimeMillis()
    }

    private fun showGestureViewByPermission(state: GestureState2) {
        // Without a context (fragment detached), nothing is shown.
        context?.let {
            if (PermissionManager.getInstance().hasPermission(it, Manifest.permission.CAMERA)) {
                GestureLog.d("all permission valid, show video")
                showVideoView(state)
            } else {
                GestureLog.d("no full permission")
                if (!permissionAsked) {
                    permissionAsked = true
                    askForPermission()
                    GestureLog.d("ask permission first time")
                } else {
                    showNoPermissionView(state)
                    GestureLog.d("show no permission view")
                }
            }
        }
    }

    private fun askForPermission() {
        // Granted and denied both reapply the latest state; with no state value yet, nothing
        // happens. After a denial permissionAsked is already true, so the no-permission view
        // appears.
        PermissionManager.getInstance().requestPermissions(this, arrayOf(Manifest.permission.CAMERA), object : PermissionCallback {
            override fun onGranted() {
                viewModel.stateLiveData.value?.let {
                    doOnPermissionResult(it)
                }
            }

            override fun onDenied(deniedPermission: String) {
                viewModel.stateLiveData.value?.let {
                    doOnPermissionResult(it)
                }
            }
        })
    }

    /**
     * Hands the result to PermissionManager, which invokes the callback registered in
     * askForPermission; with no activity the result is dropped.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        activity?.let {
            PermissionManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        }
    }

    /**
     * Checks the connection again because the state may have changed while the permission dialog
     * was open.
     */
    private fun doOnPermissionResult(state: GestureState2) {
        if (state.isConnected) {
            showGestureViewByPermission(state)
        } else {
            hideGestureView()
        }
    }

    /**
     * Does nothing unless the state has a config whose gesture type has UI data; otherwise it
     * hides the video and prompt, shows the tips and top banner, and resets the gesture manager.
     */
    fun showNoPermissionView(state: GestureState2) {
        val config = state.gestureConfig
        if (config != null) {
            val uiData = getUiData(config)
            if (uiData != null) {
                GestureLog.i("show no perm")

                container.visibility = View.VISIBLE
                basicViewWrapper.hide()
                promptViewWrapper.hidePrompt()
                noPermissonViewWrapper.show()

                topViewWrapper.show(state, uiData)
                viewModel.gestureManager.reset()
            }
        }
    }

    /**
     * Needs the same config and UI data as the no-permission view; it hides the tips, then fills
     * the user info, banner and video before starting the prompt and teacher animations.
     */
    fun showVideoView(state: GestureState2) {
        val config = state.gestureConfig
        if (config != null) {
            val uiData = getUiData(config)
            if (uiData != null) {

                GestureLog.i("show gesture")
                container.visibility = View.VISIBLE
                // step 1: user info
                noPermissonViewWrapper.hide()
                state.userInfo?.let {
                    basicViewWrapper.show(it)
                }
                // step 2: top info
                topViewWrapper.show(state, uiData)
                // step 3: video texture
                val video: TextureView? = viewModel.gestureManager.getTextureView()
                // The texture view may be null and is passed on unchanged.
                basicViewWrapper.attachTextureView(video)
                videoShowing = true
                // info init
                promptViewWrapper.showPrompt(uiData.gesturePrompt)

                animator.showPromptAnim(promptViewWrapper)
                animator.showTeacherAnim(uiData.teacherAnimData)
            }
        }
    }

    fun hideGestureView() {
        GestureLog.i("hide gesture")
        if (videoShowing) {
            viewModel.gestureManager.clearState()
            videoShowing = false
        }
        container.visibility = View.GONE
        animator.isBigAnimating = false

        // isInitialLoad becomes true after a fold and false after an expand, so an expanded
        // student view is reset to its default layout on hide.
        if (!viewModel.isInitialLoad) {
            viewModel.isInitialLoad = true
            animator.resetStudentView(container, studentView, ctrlArrow)
        }
    }

    /**
     * The host supplies the teacher Lottie view; GestureAnimator keeps it for showTeacherAnim.
     */
    fun passTeacherAnimView(animView: LottieAnimationView) {
        animator.setTeacherAnimView(animView)
    }

    /**
     * The host supplies the mask view and listener used for the big animation.
     */
    fun passBigAnimView(maskView: View, listener: GestureAnimation) {
        animator.bindStudentView(maskView, listener)
    }

    fun startBigAnim(state: GestureState2) {
        if (animator.isBigAnimating) {
            return
        }
        // Set before the lookup so a second match arriving during the animation returns at the
        // check above.
        animator.isBigAnimating = true
        animator.hidePromptAnim(promptViewWrapper)
        val config = state.gestureConfig
        if (config != null) {
            val uiData = getUiData(config)
            if (uiData != null) {
                // The completion callback records the end time that the match throttle in
                // handleStateChanged compares against.
                animator.showBigAnim(uiData.bigAnimData, {
                    lastAnimEndTime = currentTime()
                })
            }
        }
    }

    /**
     * Changes only the banner text, and only when UI data exists for the gesture type.
     */
    fun updateStatisticsView(state: GestureState2) {
        val config = state.gestureConfig
        if (config != null) {
            val uiData = getUiData(config)
            if (uiData != null) {
                topViewWrapper.updateText(state, uiData)
            }
        }
    }

    /**
     * Looks up UI data by the gesture type's value; a type with no entry gives null, and every
     * caller then skips its update.
     */
    fun getUiData(config: GestureConfigHolder): GestureUiData? {
        return viewModel.promptsByGesture[config.config.gesture_type.value]
    }

    /**
     * Toggles the student view: expands it when isInitialLoad is true and folds it otherwise,
     * flipping the flag only in the animation's completion callback.
     */
    class ControlClickListener(private val frag: GestureFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (frag.viewModel.isInitialLoad) {
                frag.animator.expandStudentView(frag.container, frag.studentView, frag.ctrlView, frag.ctrlArrow, {
                    frag.viewModel.isInitialLoad = false
                })
            } else {
                frag.animator.foldStudentView(frag.container, frag.studentView, frag.ctrlView, frag.ctrlArrow, {
                    frag.viewModel.isInitialLoad = true
                })
            }
        }
    }
}
