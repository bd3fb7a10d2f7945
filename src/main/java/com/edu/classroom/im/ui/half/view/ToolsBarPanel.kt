/*
 * Runs the tool bar of the half-screen chat. It inflates a fixed layout, switches which buttons
 * are visible for each mode, and turns button clicks into state changes on injected holders that
 * other panels observe. After injection, setUp subscribes to those holders through the hosting
 * context's lifecycle and attaches the click listeners; it must come after injection because every
 * holder is a lateinit field. Ban status, the flags value and the chat-enabled flag feed back into
 * button alpha and visibility. All buttons share one 500 ms click throttle.
 */
package com.edu.classroom.im.ui.half.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.ToastDisplay
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder.AnimatorHandle
import com.edu.classroom.core.Scene
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.ui.half.QuickWordLogger
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.state.ChatEnableState
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState
import com.edu.classroom.im.ui.half.framework.state.FlagsHolder
import com.edu.classroom.im.ui.half.framework.state.HalfPanelState
import com.edu.classroom.im.ui.half.framework.state.InputPanelState
import com.edu.classroom.im.ui.half.framework.state.PanelViewModel
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState
import com.edu.classroom.im.ui.half.framework.state.UnreadCountHolder
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.daliai.middle.R
import javax.inject.Inject

class ToolsBarPanel : FrameLayout {
    /**
     * Picks the button set applied by applyMode; JUNIOR and SENIOR are chosen from the
     * chat-enabled flag, and PLAYBACK is never chosen by the observers here.
     */
    enum class Mode {
        JUNIOR, SENIOR, PLAYBACK
    }

    /**
     * Every constructor sets this to true, so the first showPanel call returns null and only a
     * preceding hidePanel makes showPanel act.
     */
    private var isShown = false

    @Inject
    lateinit var emojiPanelState: PanelViewModel

    @Inject
    lateinit var asrEnableState: ChatEnableState

    @Inject
    lateinit var banStatus: UnreadCountHolder

    @Inject
    lateinit var teacherOnlyState: ToolsPanelState

    @Inject
    lateinit var toolsBarPanelState: EmojiPanelState

    @Inject
    lateinit var speechToTextPanelState: HalfPanelState

    @Inject
    lateinit var textInputPanelState: InputPanelState

    @Inject
    lateinit var visibilityModel: FlagsHolder

    @Inject
    lateinit var scene: Scene

    @Inject
    lateinit var touchController: TouchListener

    private val emojiPanelBtn by lazy { findViewById<View>(R.id.emoji_panel_btn) }

    private val speechToTextBtn by lazy { findViewById<View>(R.id.speech_to_text_btn) }

    private val inputPanelBtn by lazy { findViewById<View>(R.id.input_panel_btn) }

    private val inputPanelTv by lazy { findViewById<View>(R.id.input_panel_tv) }

    private val onlyTeacherBtn by lazy { findViewById<View>(R.id.only_teacher_btn) }

    private val toolsBarPanelBtn by lazy { findViewById<View>(R.id.tools_bar_panel_btn) }

    private val onlyTeacherBtnSelectedView by lazy { findViewById<View>(R.id.only_teacher_btn_selected_view) }

    private val dividerView by lazy { findViewById<View>(R.id.divider_view) }

    private val views = mutableListOf<View>()

    private val container by lazy { findViewById<View>(R.id.container) }

    /**
     * The last ban value seen by the unreadCount observer; it starts at 0, so a first emission of
     * 0 does not trigger a refresh.
     */
    private var lastBanStatus = 0

    internal var containerWidth: Int = 0

    /**
     * Shared by every button, so one accepted click throttles clicks on all the others too.
     */
    private var lastClickTime: Long = 0

    /**
     * Each constructor inflates the same layout into this view before initButtonList runs, because
     * the lazy button fields resolve through findViewById on this view.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.half_im_panel_tools_bar, this, true)
        initButtonList()
        isShown = true
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context)
            .inflate(R.layout.half_im_panel_tools_bar, this, true)
        initButtonList()
        isShown = true
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        LayoutInflater.from(context)
            .inflate(R.layout.half_im_panel_tools_bar, this, true)
        initButtonList()
        isShown = true
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attributeSet, defStyleAttr, defStyleRes
    ) {
        LayoutInflater.from(context)
            .inflate(R.layout.half_im_panel_tools_bar, this, true)
        initButtonList()
        isShown = true
    }

    fun getThisPanelView(): View = this

    /**
     * Returns null when the hosting context is not a LifecycleOwner, and then observeStates
     * subscribes to nothing.
     */
    private fun getViewLifeCycleOwner() = context as? LifecycleOwner

    /**
     * Makes the five main buttons visible; the tools bar button and divider keep their layout
     * visibility until applyMode runs.
     */
    private fun initButtonList() {
        views.clear()
        emojiPanelBtn.apply {
            visibility = View.VISIBLE
            views.add(this)
        }
        speechToTextBtn.apply {
            visibility = View.VISIBLE
            views.add(this)
        }
        inputPanelBtn.apply {
            visibility = View.VISIBLE
            views.add(this)
        }
        inputPanelTv.apply {
            visibility = View.VISIBLE
            views.add(this)
        }
        onlyTeacherBtn.apply {
            visibility = View.VISIBLE
            views.add(this)
        }
    }

    /**
     * PLAYBACK leaves only the only-teacher button; SENIOR swaps the input button for its text
     * label and hides speech-to-text; JUNIOR shows the input and speech buttons and hides the
     * label.
     */
    fun applyMode(mode: Mode) {
        when (mode) {
            Mode.PLAYBACK -> {
                emojiPanelBtn.visibility = View.GONE
                speechToTextBtn.visibility = View.GONE
                inputPanelBtn.visibility = View.GONE
                inputPanelTv.visibility = View.GONE
                onlyTeacherBtn.visibility = View.VISIBLE
                toolsBarPanelBtn.visibility = View.GONE
                dividerView.visibility = View.GONE
            }
            Mode.SENIOR -> {
                emojiPanelBtn.visibility = View.VISIBLE
                speechToTextBtn.visibility = View.GONE
                inputPanelBtn.visibility = View.GONE
                inputPanelTv.visibility = View.VISIBLE
                onlyTeacherBtn.visibility = View.VISIBLE
                toolsBarPanelBtn.visibility = View.VISIBLE
                dividerView.visibility = View.VISIBLE
            }
            Mode.JUNIOR -> {
                emojiPanelBtn.visibility = View.VISIBLE
                speechToTextBtn.visibility = View.VISIBLE
                inputPanelBtn.visibility = View.VISIBLE
                inputPanelTv.visibility = View.GONE
                onlyTeacherBtn.visibility = View.VISIBLE
                toolsBarPanelBtn.visibility = View.VISIBLE
                dividerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Observers come first, so LiveData values already held are delivered once the owner is
     * started; the listeners then read the same holders' current values.
     */
    fun setUp() {
        observeStates()
        bindClickListeners()
    }

    private fun observeStates() {
        // Without a lifecycle owner the view shows no ban, mode or panel updates, though the click
        // listeners are still attached.
        if (getViewLifeCycleOwner() == null) {
            return
        }
        banStatus.unreadCount.observe(getViewLifeCycleOwner()!!, object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                val lastBanStatus = lastBanStatus
                // Refreshes only on a changed or null value: with 0 stored, an emission of 2
                // refreshes and stores 2, a second 2 is skipped, and null refreshes and stores 0.
                if (t == null || lastBanStatus != t) {
                    refreshBtnBanStatus()
                    this@ToolsBarPanel.lastBanStatus = t ?: 0
                }
            }
        })
        // SHOWN marks the only-teacher button as selected; HIDED clears the mark and logs the
        // switch; other states leave the view as it is.
        teacherOnlyState.toolsPanel?.observe(getViewLifeCycleOwner()!!, object : Observer<PanelState?> {
            override fun onChanged(t: PanelState?) {
                when (t) {
                    PanelState.SHOWN -> onlyTeacherBtnSelectedView.visibility = View.VISIBLE
                    PanelState.HIDED -> {
                        onlyTeacherBtnSelectedView.visibility = View.GONE
                        QuickWordLogger.logOnlySeeTeacher()
                    }
                    else -> {
                    }
                }
            }
        })
        // The tools bar button toggles this same holder, so a click reaches showPanel or hidePanel
        // only through this observer.
        toolsBarPanelState.emojiPanel?.observe(getViewLifeCycleOwner()!!, object : Observer<PanelState?> {
            override fun onChanged(t: PanelState?) {
                when (t) {
                    PanelState.SHOWN -> showPanel(true)
                    PanelState.HIDED -> hidePanel(true)
                    else -> {
                    }
                }
            }
        })
        // Playback keeps the layout set elsewhere; in other scenes true gives JUNIOR and false
        // gives SENIOR.
        asrEnableState.chatEnabled?.observe(getViewLifeCycleOwner()!!, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (scene == Scene.Playback) {
                    return
                }
                // The chat-enabled value must be non-null here, since the non-null assertion
                // throws on null.
                if (t!!) {
                    applyMode(Mode.JUNIOR)
                } else {
                    applyMode(Mode.SENIOR)
                }
            }
        })
        // Any change in flags re-runs the ban refresh, because the speech button's state depends
        // on whether flags equals View.GONE.
        visibilityModel.flags.observe(getViewLifeCycleOwner()!!, object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                refreshBtnBanStatus()
            }
        })
    }

    /**
     * Sets button alpha from the ban status, the scene and the flags value, and closes any panel
     * whose button becomes disabled.
     */
    private fun refreshBtnBanStatus() {
        // Dims the emoji button to half alpha; only when its panel is open does it close the panel
        // and show the ban toast, so an already closed panel gives no toast.
        fun banEmojiButton() {
            emojiPanelBtn.alpha = 0.5f
            if (emojiPanelState.panelState.value == PanelState.SHOWN) {
                emojiPanelState.setPanelState(PanelState.HIDED)
                showBanTips()
            }
        }

        fun banSpeechToTextButton() {
            speechToTextBtn.alpha = 0.5f
            if (speechToTextPanelState.halfPanel.value == PanelState.SHOWN) {
                speechToTextPanelState.setHalfPanel(PanelState.HIDED)
                showBanTips()
            }
        }

        fun banInputButton() {
            inputPanelBtn.alpha = 0.5f
            if (textInputPanelState.inputPanel.value == PanelState.SHOWN) {
                textInputPanelState.setInputPanel(PanelState.HIDED)
                showBanTips()
            }
        }

        fun resetEmojiButton() {
            emojiPanelBtn.alpha = 1.0f
        }

        fun resetSpeechToTextButton() {
            speechToTextBtn.alpha = 1.0f
        }

        fun resetInputButton() {
            inputPanelBtn.alpha = 1.0f
        }

        // With no ban outside playback, only the speech button can be dimmed; a ban or the
        // playback scene dims all three.
        if (!hasBanStatus() && scene != Scene.Playback) {
            // Speech to text is disabled while the visibility model reports GONE
            if (visibilityModel.flags.value == View.GONE) {
                // Example: no ban, flags equal View.GONE and the speech panel open: the panel is
                // set to HIDED and showBanTips runs, but the status is 0, so no toast appears.
                banSpeechToTextButton()
                resetEmojiButton()
                resetInputButton()
            } else {
                resetEmojiButton()
                resetSpeechToTextButton()
                resetInputButton()
            }
        } else {
            banEmojiButton()
            banInputButton()
            banSpeechToTextButton()
        }
    }

    /**
     * Chooses a message from the ban status and shows it through the globally configured toast.
     */
    private fun showBanTips() {
        val banStatus = banStatus.unreadCount?.value ?: 0
        val id: Int
        // The checks run in order: a status matching mask 8 or 2 gets the ban-all message,
        // otherwise one matching 4 gets the second string, and any other status gets the ban-self
        // message.
        id = if (ChatDataController.isMaskMatched(banStatus, 8)
            || ChatDataController.isMaskMatched(banStatus, 2)
        ) {
            R.string.im_half_chat_ban_all_tips
        } else if (ChatDataController.isMaskMatched(banStatus, 4)) {
            R.string.im_ban_test_ev
        } else {
            R.string.im_half_chat_ban_self_tips
        }
        var toast: ToastDisplay? = UiConfig.getInstance().toast
        // A zero status shows nothing, which happens when a panel is closed for the flags reason
        // and no ban is set.
        if (banStatus == 0) {
            toast = null
        }
        toast?.showToast(context!!, id)
    }

    /**
     * Every handler forwards the touch first, then applies the shared throttle; the emoji, speech
     * and both input handlers also stop in playback and when banned before toggling their panel.
     */
    private fun bindClickListeners() {
        emojiPanelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The touch is forwarded even when the throttle rejects the click that follows.
                touchController.dispatchTouch(v, null)
                if (!isClickAllowed()) {
                    return
                }
                if (scene == Scene.Playback) {
                    UiConfig.getInstance().toast.showToast(this@ToolsBarPanel.context!!, context?.getString(R.string.im_default_playback_msg)!!)
                    return
                }
                if (hasBanStatus()) {
                    showBanTips()
                    return
                }
                // Only SHOWN and HIDED toggle; a null or any other value leaves the panel
                // unchanged.
                when (emojiPanelState.panelState.value) {
                    PanelState.SHOWN -> {
                        emojiPanelState.setPanelState(PanelState.HIDED)
                    }
                    PanelState.HIDED -> {
                        QuickWordLogger.logQuickLanguageClick()
                        emojiPanelState.setPanelState(PanelState.SHOWN)
                    }
                    else -> {
                    }
                }
            }
        })

        speechToTextBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                touchController.dispatchTouch(v, null)
                if (!isClickAllowed()) {
                    return
                }
                if (scene == Scene.Playback) {
                    UiConfig.getInstance().toast.showToast(this@ToolsBarPanel.context!!, context?.getString(R.string.im_default_playback_msg)!!)
                    return
                }
                if (hasBanStatus()) {
                    showBanTips()
                    return
                }
                // When flags equals View.GONE, the speech panel is not toggled and a fixed text
                // message is shown instead.
                if (visibilityModel.flags.value != View.GONE) {
                    when (speechToTextPanelState.halfPanel.value) {
                        PanelState.SHOWN -> speechToTextPanelState.setHalfPanel(PanelState.HIDED)
                        PanelState.HIDED -> {
                            QuickWordLogger.logSpeechButtonClick()
                            speechToTextPanelState.setHalfPanel(PanelState.SHOWN)
                        }
                        else -> {
                        }
                    }
                } else {
                    UiConfig.getInstance().toast.showToast(this@ToolsBarPanel.context!!, "连麦中语音转文字不可用")
                }
            }
        })

        inputPanelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                touchController.dispatchTouch(v, null)
                if (!isClickAllowed()) {
                    return
                }
                if (scene == Scene.Playback) {
                    UiConfig.getInstance().toast.showToast(this@ToolsBarPanel.context!!, context?.getString(R.string.im_default_playback_msg)!!)
                    return
                }
                if (hasBanStatus()) {
                    showBanTips()
                    return
                }
                // The text label and the input button toggle the same input panel state, and only
                // one of the two is visible in each mode.
                when (textInputPanelState.inputPanel.value) {
                    PanelState.SHOWN -> textInputPanelState.setInputPanel(PanelState.HIDED)
                    PanelState.HIDED -> {
                        textInputPanelState.setInputPanel(PanelState.SHOWN)
                        QuickWordLogger.logTextInputButton()
                    }
                    else -> {
                    }
                }
            }
        })

        inputPanelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                touchController.dispatchTouch(v, null)
                if (!isClickAllowed()) {
                    return
                }
                if (scene == Scene.Playback) {
                    UiConfig.getInstance().toast.showToast(this@ToolsBarPanel.context!!, context?.getString(R.string.im_default_playback_msg)!!)
                    return
                }
                if (hasBanStatus()) {
                    showBanTips()
                    return
                }
                when (textInputPanelState.inputPanel.value) {
                    PanelState.SHOWN -> textInputPanelState.setInputPanel(PanelState.HIDED)
                    PanelState.HIDED -> {
                        textInputPanelState.setInputPanel(PanelState.SHOWN)
                        QuickWordLogger.logTextInputButton()
                    }
                    else -> {
                    }
                }
            }
        })

        // This button works in playback and while banned, because it checks neither the scene nor
        // the ban status.
        onlyTeacherBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                touchController.dispatchTouch(v, null)
                if (!isClickAllowed()) {
                    return
                }
                // The toast is shown before the state changes, and the HIDED observer then logs
                // the change.
                when (teacherOnlyState.toolsPanel.value) {
                    PanelState.SHOWN -> {
                        UiConfig.getInstance().toast.showToast(this@ToolsBarPanel.context, context?.getString(R.string.half_im_not_teacher_only)!!)
                        teacherOnlyState.setToolsPanel(PanelState.HIDED)
                    }
                    PanelState.HIDED -> {
                        UiConfig.getInstance().toast.showToast(this@ToolsBarPanel.context, context?.getString(R.string.half_im_teacher_only)!!)
                        teacherOnlyState.setToolsPanel(PanelState.SHOWN)
                    }
                    else -> {
                    }
                }
            }
        })
        // Has no scene or ban check; its visual effect comes through the emojiPanel observer set
        // up in observeStates.
        toolsBarPanelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                touchController.dispatchTouch(v, null)
                if (!isClickAllowed()) {
                    return
                }
                when (toolsBarPanelState.emojiPanel.value) {
                    PanelState.SHOWN -> {
                        toolsBarPanelState.setEmojiPanel(PanelState.HIDED)
                        QuickWordLogger.logStatusBarClick(false)
                    }
                    PanelState.HIDED -> {
                        toolsBarPanelState.setEmojiPanel(PanelState.SHOWN)
                        QuickWordLogger.logStatusBarClick(true)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    // Ignores clicks that follow the previous accepted one within 500 ms
    private fun isClickAllowed(): Boolean {
        // Example: a click accepted at 1000 ms blocks one at 1300 ms, and a click at 1500 ms is
        // accepted because the difference is no longer below 500.
        if (System.currentTimeMillis() - lastClickTime < 500) return false
        lastClickTime = System.currentTimeMillis()
        return true
    }

    /**
     * A null ban value counts as 0, so no ban.
     */
    private fun hasBanStatus(): Boolean {
        return (banStatus.unreadCount.value ?: 0) != 0
    }

    /**
     * Guarded by isShown, so repeated SHOWN states after the first return null and start nothing.
     */
    fun showPanel(instant: Boolean): AnimatorHandle? {
        if (isShown) return null
        isShown = true
        return AnimatorFactory.createHandle { }.apply {
            start()
        }
    }

    /**
     * Mirrors showPanel: only a view marked shown is marked hidden, and a second call returns
     * null.
     */
    fun hidePanel(instant: Boolean): AnimatorHandle? {
        if (!isShown) return null
        isShown = false
        return AnimatorFactory.createHandle { }.apply {
            start()
        }
    }
}
