/*
 * Inflates the call-one panel in every constructor, then, once initialize() runs, shows incoming
 * call info in its container and forwards touches from the detect view to the injected touch
 * listener. initialize() needs the injected holders already set and a context that is a
 * LifecycleOwner, since the observer is registered with that owner. Call info reaches the
 * container only while the emoji panel is shown, the tools panel is not, and the unread count is
 * zero.
 */
package com.edu.classroom.im.ui.half.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.edu.classroom.im.ui.half.QuickWordLogger
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.classroom.im.ui.half.framework.state.CallInfoHolder
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState
import com.edu.classroom.im.ui.half.framework.state.UnreadCountHolder
import com.edu.classroom.im.ui.half.view.callone.CallOneData
import com.edu.classroom.im.ui.half.view.callone.HalfCallOneContainer
import edu.drariza.chat.CallOneInfo
import javax.inject.Inject

class CallOnePanel : FrameLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(com.edu.daliai.middle.ResourceIds.layout.half_im_call_one_panel, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(com.edu.daliai.middle.ResourceIds.layout.half_im_call_one_panel, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(com.edu.daliai.middle.ResourceIds.layout.half_im_call_one_panel, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(com.edu.daliai.middle.ResourceIds.layout.half_im_call_one_panel, this, true)
    }

    @Inject
    lateinit var callOneInfo: CallInfoHolder

    @Inject
    lateinit var banStatus: UnreadCountHolder

    @Inject
    lateinit var touchController: TouchListener

    @Inject
    lateinit var toolsBarPanelState: EmojiPanelState

    @Inject
    lateinit var teacherOnlyState: ToolsPanelState

    /**
     * Last value seen, kept even when it was not shown; a show is logged only while this is null,
     * so the sequence null, A, B, null, C logs for A and C, and an A that arrives while hidden
     * suppresses the log for a later shown B.
     */
    private var currentInfo: CallOneInfo? = null

    /**
     * Looked up on first use, after the constructor has inflated the layout.
     */
    private val containerLazy: Lazy<HalfCallOneContainer> = lazy {
        thisPanelView.findViewById(com.edu.daliai.middle.ResourceIds.id.call_one_container)
    }

    val thisPanelView: View = this

    fun initialize() {
        observeCallOneInfo()
        bindTouchListener()
    }

    private fun detectViewCallOne() = findViewById<DetectTouchEventView>(com.edu.daliai.middle.ResourceIds.id.detect_view_call_one)

    private fun viewLifeCycleOwner(): LifecycleOwner? = if (context is LifecycleOwner) context as LifecycleOwner else null

    private fun bindTouchListener() {
        // Runs before the detect view dispatches, so the controller sees each event even when a
        // child consumes it.
        detectViewCallOne()?.setPreDispatchTouchListener { view, event ->
            touchController.dispatchTouch(view, event)
        }
    }

    private fun observeCallOneInfo() {
        callOneInfo.callInfo.observe(viewLifeCycleOwner()!!, Observer { info ->
            if (shouldShowCallOne() && info != null) {
                if (currentInfo == null) {
                    QuickWordLogger.logCallOneShow()
                }
                getCallOneContainer().processCallOneData(CallOneData(info.number.toString(), info.count))
            }
            currentInfo = info
        })
    }

    /**
     * An unset emoji state or unread count fails its test, while an unset tools state passes.
     */
    private fun shouldShowCallOne() = toolsBarPanelState.emojiPanel.value == PanelState.SHOWN &&
            teacherOnlyState.toolsPanel.value != PanelState.SHOWN && banStatus.unreadCount.value == 0

    private fun getCallOneContainer() = containerLazy.value
}
