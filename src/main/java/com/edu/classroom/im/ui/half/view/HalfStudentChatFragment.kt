/*
 * Hosts the student's half-screen chat UI. It takes its dependencies from the parent fragment in
 * onAttach, inflates the layout and builds a Dagger panel component from itself, the view model
 * and the scene. It injects and initializes each panel, then observes view-model LiveData to toast
 * failed posts, toggle chat visibility and open or close the input panel. Input-panel state always
 * goes through viewModel.inputPanel: onPause and certain flag values push HIDED there rather than
 * hiding the dialog directly. The fragment also serves as the PermissionRequester and
 * HalfUiComponent that the panels use.
 */
package com.edu.classroom.im.ui.half.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.event.EventSink
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.Scene
import com.edu.classroom.im.ui.half.EmojiCache
import com.edu.classroom.im.ui.half.QuickWordLogger
import com.edu.classroom.im.ui.half.QuickWordManager
import com.edu.classroom.im.ui.half.di.HalfStudentChatInjector
import com.edu.classroom.im.ui.half.framework.di.DaggerHalfUiComponent
import com.edu.classroom.im.ui.half.framework.di.HalfUiComponent
import com.edu.classroom.im.ui.half.framework.di.HalfUiProviderModule
import com.edu.classroom.im.ui.half.framework.input.PermissionRequester
import com.edu.classroom.im.ui.half.framework.panel.EmojiPanel
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.classroom.im.ui.half.view.chatroom.ChatRoomPanel
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel
import com.edu.classroom.im.ui.view.widget.TalkASRView
import com.edu.daliai.middle.R
import edu.drariza.common.ErrNo
import javax.inject.Inject

/**
 * The HalfUiComponent overrides below all delegate to panelComponent, so anything holding the
 * fragment can inject a panel without building its own component.
 */
class HalfStudentChatFragment : Fragment(), PermissionRequester, HalfUiComponent {

    companion object {
        const val VISIBILITY_SHOW: Int = 0
        const val VISIBILITY_HIDE_QUIZ: Int = 1
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HalfStudentChatViewModel>
    @Inject
    lateinit var appLog: EventSink
    @Inject
    lateinit var scene: Scene
    @Inject
    lateinit var asrEngine: AsrEngine

    private lateinit var rootView: View

    /**
     * These lazy lookups need rootView to be assigned first, so touching them before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private val toolsBarPanel: ToolsBarPanel by lazy {
        rootView.findViewById<ToolsBarPanel>(R.id.half_student_chat_tools_bar_panel)
    }
    private val chatRoomPanel: ChatRoomPanel by lazy {
        rootView.findViewById<ChatRoomPanel>(R.id.half_student_chat_room_panel)
    }
    private val callOnePanel: CallOnePanel by lazy {
        rootView.findViewById<CallOnePanel>(R.id.call_one_panel)
    }
    /**
     * Unlike the other panels, the input panel is constructed here rather than found in the
     * layout, and it gets this fragment as its parent.
     */
    private val inputPanel: HalfInputPanel by lazy {
        HalfInputPanel().also {
            it.parent = this
        }
    }
    private val emojiDialog: EmojiPanel by lazy {
        rootView.findViewById<EmojiPanel>(R.id.emoji_view)
    }
    private val talkASRDialog: TalkASRView by lazy {
        rootView.findViewById<TalkASRView>(R.id.talk_asr_view)
    }

    /**
     * Needs viewModelFactory, so it must not be read before onAttach has injected the fragment.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[HalfStudentChatViewModel::class.java]
    }

    /**
     * Building the component reads viewModel and scene, so it also depends on the injection in
     * onAttach and is built only once.
     */
    private val panelComponent: HalfUiComponent by lazy {
        DaggerHalfUiComponent.builder()
            .halfUiProviderModule(HalfUiProviderModule(this, viewModel, scene))
            .build()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireParentFragment() as HalfStudentChatInjector).inject(this)
        // The tracker set here is cleared again in onDestroy.
        QuickWordLogger.setTracker(appLog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.half_im_student_chat_fragment, container, false)
        // Order matters: the view model is initialized before the panels that observe it, panels
        // are set up before observers, and the observers use viewLifecycleOwner, which exists only
        // once onCreateView is running.
        viewModel.init()
        initTransfer()
        initPanel()
        initObserver()
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Going through the view model lets the inputPanel observer hide a showing dialog.
        viewModel.setInputPanel(PanelState.HIDED)
    }

    private fun initTransfer() {
        with(QuickWordManager.get()) {
            // context!! throws if the fragment is detached; this runs only from onCreateView.
            init(context!!)
            switchMode(false)
        }
        EmojiCache.initFakeItems(context!!)
    }

    private fun initObserver() {
        viewModel.postResponseLive.observe(viewLifecycleOwner, Observer {
            // A null response also counts as a failure, and a fixed fallback text is shown when
            // err_tips is null.
            if (it?.err_no != ErrNo.SUCCESS) {
                UiConfig.instance.toast.showToast(
                        context!!,
                        it?.err_tips ?: "发送失败"
                )
            }
        })
        viewModel.chatVisibility.observe(viewLifecycleOwner, Observer {
            // view is still null during onCreateView, so an emission delivered then changes
            // nothing.
            view?.visibility = if (it) View.VISIBLE else View.GONE
        })
        // While the dialog is showing, only HIDED acts (it hides it) and SHOWN is ignored so the
        // dialog is not opened twice. While it is hidden, only SHOWN opens it.
        viewModel.inputPanel.observe(viewLifecycleOwner, Observer<PanelState> { panelState ->
            if (inputPanel.dialog?.isShowing == true && panelState === PanelState.HIDED) {
                inputPanel.hide(true)
                return@Observer
            }
            if (inputPanel.dialog?.isShowing == true) return@Observer
            when (panelState) {
                PanelState.SHOWN -> {
                    inputPanel.show(true)
                }
                else -> {
                }
            }
        })
        viewModel.flags.observe(viewLifecycleOwner, Observer<Int> {
            // Flags only matter while the input panel is open.
            if (!inputPanel.isPanelShown()) {
                return@Observer
            }
            // These flag values close the input panel while it is shown
            if (it == 1 || it == 4 || it == 2 || it == 16) {
                viewModel.setInputPanel(PanelState.HIDED)
            }
        })
    }

    private fun initPanel() {
        // Every panel receives its dependencies before any of the set-up calls below run.
        panelComponent.inject(toolsBarPanel)
        panelComponent.inject(chatRoomPanel)
        panelComponent.inject(inputPanel)
        panelComponent.inject(talkASRDialog)
        panelComponent.inject(callOnePanel)
        panelComponent.inject(emojiDialog)

        toolsBarPanel.setUp()
        chatRoomPanel.initialize()
        inputPanel.init()
        talkASRDialog.observeStates()
        talkASRDialog.engine = asrEngine
        talkASRDialog.setAnchor(R.id.speech_to_text_panel_btn_img)
        callOnePanel.initialize()
        emojiDialog.initialize()
        emojiDialog.setAnchor(R.id.emoji_panel_btn_img)
        // In playback, the tool bar switches to its playback mode. Other scenes keep the default.
        if (scene == Scene.Playback) {
            toolsBarPanel.applyMode(ToolsBarPanel.Mode.PLAYBACK)
        }
    }

    override fun requestIfNecessary(permissions: Array<out String>, action: ((Boolean) -> Unit)?) {
        // If the permissions are already held, the action runs at once with true. Otherwise the
        // result arrives later through PermissionResultCallback. A null action is simply skipped.
        if (PermissionManager.getInstance().hasPermissions(context!!, arrayOf(*permissions))) {
            action?.invoke(true)
        } else {
            PermissionManager.getInstance().requestPermissions(this, arrayOf(*permissions), PermissionResultCallback(arrayOf(*permissions)) { action?.invoke(it) })
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so that PermissionManager can reach the pending callback. activity!!
        // throws if the fragment is detached.
        PermissionManager.getInstance().onRequestPermissionsResult(activity!!, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        QuickWordLogger.setTracker(null)
    }

    override fun inject(panel: ToolsBarPanel) {
        panelComponent.inject(panel)
    }

    override fun inject(panel: ChatRoomPanel) {
        panelComponent.inject(panel)
    }

    override fun inject(panel: HalfInputPanel) {
        panelComponent.inject(panel)
    }

    override fun inject(panel: EmojiPanel) {
        panelComponent.inject(panel)
    }

    override fun inject(panel: CallOnePanel) {
        panelComponent.inject(panel)
    }

    override fun inject(panel: TalkASRView) {
        panelComponent.inject(panel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
