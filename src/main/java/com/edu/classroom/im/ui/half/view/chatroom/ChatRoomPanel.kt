/*
 * Hosts the half-screen classroom chat list: a RecyclerView that is fed append, clear and reload
 * operators through an injected callback, plus two floating notices, one for messages that mention
 * the current user and one for newer messages. initialize() must run after injection and
 * inflation. It resets the shared alpha controller, then wires the adapter, layout manager and
 * scroll listeners, then the LiveData observers bound to the context's lifecycle, and then touch
 * forwarding. The emoji panel state controls the list: SHOWN slides it in and allows user
 * scrolling, while HIDED slides it out and hides the notices. The auto-scroll flag is flipped by
 * scrolling and by the input panel, and it decides whether appended messages jump to the bottom or
 * raise a new-message notice.
 */
package com.edu.classroom.im.ui.half.view.chatroom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.allfeed.BaseFeedAdapter
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.core.Scene
import com.edu.classroom.im.api.ChatEventLogger
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.ui.half.QuickWordLogger
import com.edu.classroom.im.ui.half.QuickWordManager
import com.edu.classroom.im.ui.half.framework.input.ChatCountSource
import com.edu.classroom.im.ui.half.framework.input.ResultCallback
import com.edu.classroom.im.ui.half.framework.input.TeacherOnlyHandler
import com.edu.classroom.im.ui.half.framework.input.TouchListener
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import com.edu.classroom.im.ui.half.framework.state.ChatItemHolder
import com.edu.classroom.im.ui.half.framework.state.ChatMessageHolder
import com.edu.classroom.im.ui.half.framework.state.EmojiPanelState
import com.edu.classroom.im.ui.half.framework.state.InputPanelState
import com.edu.classroom.im.ui.half.framework.state.ToolsPanelState
import com.edu.classroom.im.ui.half.view.DetectTouchEventView
import com.edu.classroom.im.ui.half.view.HalfMessageNotifyView
import com.edu.classroom.im.ui.utils.addAutoScrollListener
import com.edu.daliai.middle.R
import edu.drariza.chat.ChatItem
import javax.inject.Inject

class ChatRoomPanel : FrameLayout {

    /**
     * Holds the latest message that mentions the current user. A non-null value shows the mention
     * notice and null hides it, through the observer in initObservers.
     */
    @Inject
    lateinit var atMsgData: ChatMessageHolder
    /**
     * Holds the newest message appended while auto-scroll was off. It is cleared when auto-scroll
     * is re-enabled, when the tools panel state changes, or when the notice is clicked.
     */
    @Inject
    lateinit var newMsgData: ChatItemHolder
    @Inject
    lateinit var toolsBarPanelState: EmojiPanelState
    @Inject
    lateinit var listenChatDataChangeAction: ResultCallback
    @Inject
    lateinit var inputPanelState: InputPanelState
    @Inject
    lateinit var touchController: TouchListener
    @Inject
    lateinit var teacherOnlyState: ToolsPanelState
    @Inject
    lateinit var teacherOnlyAction: TeacherOnlyHandler
    @Inject
    lateinit var chatListSafeEnsureAction: ChatCountSource
    @Inject
    lateinit var scene: Scene

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Built lazily so that the injected fields are already set on first use. Item views can look
     * up shared helpers by interface class, using the keys of this map.
     */
    private val adapter by lazy {
        val viewMap = hashMapOf<Class<*>, Any>(
            TouchListener::class.java to touchController,
            ViewHideListener::class.java to object : ViewHideListener {

                override fun onHidden(view: View) {
                    // Scans the children until one that is not fully transparent is found
                    recyclerview.children.all { it.alpha == 0f }
                }
            }, EmojiPanelState::class.java to toolsBarPanelState
        )
        BaseFeedAdapter(viewMap)
    }
    /**
     * Starts true so the first appended messages scroll into view. Afterwards it follows the value
     * reported by addAutoScrollListener, and setEnableAutoScroll sets it back to true when the
     * input panel hides.
     */
    private var autoScrollEnabled = true

    private val atMessageView by lazy {
        findViewById<HalfMessageNotifyView>(R.id.at_message_item)
    }

    private val newMessageView by lazy {
        findViewById<HalfMessageNotifyView>(R.id.new_message_item)
    }

    private val recyclerview by lazy {
        getThisPanelView().findViewById<RecyclerView>(R.id.half_chat_room_panel_recycler)
    }

    /**
     * Null when the context is not a LifecycleOwner. In that case initObservers returns early, but
     * initRecyclerView still dereferences it with !!.
     */
    private val viewLifeCycleOwner by lazy {
        context as? LifecycleOwner
    }

    private var panelAnimator: ValueAnimatorBuilder.AnimatorHandle? = null
    /**
     * Looked up again on every access rather than cached.
     */
    private val detect_view_chat_room: DetectTouchEventView?
        get() = findViewById(R.id.detect_view_chat_room)

    private val chatOperatorListener = ChatOperatorListener()

    /**
     * Receives chat operators once initObservers registers it through listenChatDataChangeAction,
     * so nothing arrives before the list and observers are set up.
     */
    inner class ChatOperatorListener : OperatorListener {

        override fun onOperator(operator: Operator) {
            ChatEventLogger.logOperator(operator)
            // Appended items go after the current last item, and each one gets its own
            // ChatAlphaController.
            if (operator is Operator.Append) {
                val start = adapter.getItemCount()
                val viewItems =
                    operator.items.map {
                        createHalfChatViewItem(it).also { viewItem ->
                            viewItem.alphaController = ChatAlphaController()
                        }
                    }
                adapter.addItems(start, viewItems, true)
                // Besides returning the mention, this publishes it to atMsgData, and it does so
                // only in the Live scene.
                val newAt = findLatestAtItemIn(operator.items)
                // Example: auto-scroll is off, the emoji panel is SHOWN and the scene is Live. If
                // the last appended item is not the mention, it becomes the new-message notice. If
                // it is the mention, null is stored and the mention notice covers it. Outside
                // Live, null is stored as well.
                if (autoScrollEnabled || toolsBarPanelState.emojiPanel.value == PanelState.HIDED) {
                    recyclerview.scrollToPosition(adapter.lastPosition())
                } else {
                    newMsgData.chatItem.value =
                        operator.items.lastOrNull()?.takeIf {
                            it.msg_id != newAt?.msg_id
                        }?.takeIf {
                            scene == Scene.Live
                        }
                }
                showNotifications()
            } else if (operator is Operator.Clear) {
                // Only the list is emptied. Pending mention and new-message values are left as
                // they are.
                adapter.setItems(emptyList())
            } else if (operator is Operator.Reload) {
                // Reload replaces the whole list. Unlike Append, its items get no per-item alpha
                // controller, and the view always scrolls to the bottom regardless of the
                // auto-scroll flag.
                adapter.setItems(operator.items.map {
                    createHalfChatViewItem(it)
                })
                layoutManager.scrollToPosition(adapter.lastPosition())
                showNotifications()
            }
        }
    }

    /**
     * Each constructor inflates the panel layout into this view with attachToRoot set to true, so
     * the lazy findViewById lookups can find its children.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.half_im_chat_room_panel, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.half_im_chat_room_panel, this, true)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.half_im_chat_room_panel, this, true)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.half_im_chat_room_panel, this, true)
    }

    /**
     * Returns the panel itself. The recyclerview lookup goes through this method.
     */
    fun getThisPanelView(): View {
        return this
    }

    /**
     * Turning auto-scroll on drops any pending new-message notice, since the list is back at the
     * bottom.
     */
    private fun setEnableAutoScroll(enable: Boolean) {
        if (enable) {
            newMsgData.chatItem.value = null
        }
        autoScrollEnabled = enable
    }

    private fun createHalfChatViewItem(item: ChatItem): HalfChatViewItem {
        return HalfChatViewItem(item)
    }

    /**
     * An item matches when any rich-text placeholder carries an at_info whose user_id equals the
     * id from ClassroomConfig2's userIdProvider. The last match is returned. Outside Live the
     * result is null and atMsgData is left unchanged.
     */
    private fun findLatestAtItemIn(items: List<ChatItem>): ChatItem? {
        return items
            .lastOrNull { item ->
                item?.rich_text_info?.placeholder_list?.firstOrNull {
                    it?.at_info?.user_id == ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()
                } != null
            }
            ?.takeIf { scene == Scene.Live }
            ?.also {
                atMsgData.chatMessage.value = it
            }
    }

    /**
     * Order matters. The alpha controller instance must exist before the touch handler uses it,
     * and initRecyclerView assigns the lateinit layoutManager before initObservers registers the
     * operator listener, whose Reload branch uses it.
     */
    fun initialize() {

        ChatAlphaController.instance = ChatAlphaController()

        initRecyclerView()
        initObservers()
        initTouchActions()
    }

    /**
     * Touches seen by the detect view are passed to touchController before normal dispatch.
     */
    private fun initTouchActions() {
        detect_view_chat_room?.apply {
            setPreDispatchTouchListener { view, motionEvent ->
                touchController.dispatchTouch(
                    view,
                    motionEvent
                )
            }
        }
        // This handler is set after initObservers has already set its fade handler on the same
        // controller.
        touchController.setTouchHandler { _, _ ->
            showNotifications()
        }
    }

    private fun initRecyclerView() {
        recyclerview.adapter = adapter
        // Users can scroll the list only while the emoji panel is SHOWN. The code's own jumps to
        // the last position use scrollToPosition.
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

            override fun canScrollVertically(): Boolean {
                return toolsBarPanelState.emojiPanel.value == PanelState.SHOWN
            }
        }
        recyclerview.layoutManager = layoutManager
        // The Boolean reported here becomes autoScrollEnabled.
        recyclerview.addAutoScrollListener {
            setEnableAutoScroll(it)
        }
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var isScrollingDown = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                isScrollingDown = dy > 0
            }

            // Each time scrolling settles while auto-scroll is on, ensureSafe(true) is called.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && autoScrollEnabled) {
                    chatListSafeEnsureAction.ensureSafe(true)
                }
            }
        })
        recyclerview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // While the input panel is shown, any layout change of the list, such as a resize,
                // keeps the last message in view.
                if (inputPanelState.inputPanel
                        .value === PanelState.SHOWN
                ) {
                    layoutManager.scrollToPosition(adapter.lastPosition())
                }
            }
        })
        // Whenever quick-word readiness or loading changes, every row is rebound. Exceptions are
        // printed and swallowed. Here the context must be a LifecycleOwner.
        QuickWordManager.get().readyLiveData.observe(viewLifeCycleOwner!!, Observer {
            try {
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        QuickWordManager.get().loadedLiveData.observe(viewLifeCycleOwner!!, Observer {
            try {
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun initObservers() {
        if (viewLifeCycleOwner == null) {
            return
        }
        atMsgData.chatMessage?.observe(viewLifeCycleOwner!!, Observer { item ->
            if (item != null) {
                // A click does nothing while the emoji panel is HIDED. Otherwise it smooth-scrolls
                // to the row with the same msg_id if that row is still in the adapter, logs the
                // click, and clears the holder so the observer hides the notice.
                atMessageView.mListener = listener@{
                    if (toolsBarPanelState.emojiPanel.value == PanelState.HIDED) {
                        return@listener
                    }
                    val pos =
                        adapter.indexOfFirst { (it as? HalfChatViewItem)?.chatItem?.msg_id == item.msg_id }
                    if (pos >= 0) {
                        recyclerview.smoothScrollToPosition(pos)
                    }
                    QuickWordLogger.logNewMessageClick()
                    atMsgData.chatMessage.setValue(null)
                }
                showNotifications()
            } else {
                atMessageView.hide()
            }
        })
        newMsgData.chatItem?.observe(viewLifeCycleOwner!!, Observer { item ->
            if (item != null) {
                // This works like the mention notice click, but it targets and clears the
                // new-message holder.
                newMessageView.mListener = listener@{
                    if (toolsBarPanelState.emojiPanel.value == PanelState.HIDED) {
                        return@listener
                    }
                    val pos =
                        adapter.indexOfFirst { (it as? HalfChatViewItem)?.chatItem?.msg_id == item.msg_id }
                    if (pos >= 0) {
                        recyclerview.smoothScrollToPosition(pos)
                    }
                    QuickWordLogger.logNewMessageClick()
                    newMsgData.chatItem.setValue(null)
                }
                showNotifications()
            } else {
                newMessageView.hide()
            }
        })
        // When the input panel closes, the list returns to the bottom and auto-scroll is
        // re-enabled, which also clears a pending new-message notice.
        inputPanelState.inputPanel.observe(viewLifeCycleOwner!!, Observer {
            if (it == PanelState.HIDED) {
                recyclerview?.scrollToPosition(
                    adapter.lastPosition()
                )
                setEnableAutoScroll(true)
            }
        })
        // Any state other than SHOWN or HIDED is ignored.
        toolsBarPanelState.emojiPanel.observe(viewLifeCycleOwner!!, Observer {
            when (it) {
                PanelState.SHOWN -> {
                    animateShow(true)
                    showNotifications()
                }
                PanelState.HIDED -> {
                    animateHide(true)
                    dismissNotifications()
                }
                else -> {
                }
            }
        })
        // Any change in the tools panel state discards a pending new-message notice.
        teacherOnlyState.toolsPanel.observe(viewLifeCycleOwner!!, Observer {
            if (newMsgData.chatItem.value != null) {
                newMsgData.chatItem.value = null
            }
        })
        // On touch, the shared alpha controller fades in and then schedules a fade-out: after 5000
        // ms when the emoji panel is HIDED, and after 3000 ms otherwise.
        touchController.setTouchHandler { _, _ ->
            val timeout = if (toolsBarPanelState.emojiPanel.value == PanelState.HIDED) {
                5_000L
            } else {
                3_000L
            }
            ChatAlphaController.instance?.fadeIn()
            ChatAlphaController.instance?.fadeOut(timeout)
        }
        listenChatDataChangeAction?.onResult(chatOperatorListener)
    }

    /**
     * Each notice with a pending value is shown and set to hide after 3000 ms. The log call tags
     * the mention notice and the new-message notice differently.
     */
    private fun showNotifications() {
        if (atMsgData.chatMessage.value != null) {
            atMessageView.show("")
            atMessageView.hide(3_000)
            QuickWordLogger.logNewMessageShow("")
        }
        if (newMsgData.chatItem.value != null) {
            newMessageView.show("")
            newMessageView.hide(3_000)
            QuickWordLogger.logNewMessageShow("other")
        }
    }

    /**
     * Hides only the notices whose holders have a value. The holders are not cleared, so a later
     * showNotifications can show them again.
     */
    private fun dismissNotifications() {
        atMessageView?.apply {
            if (atMsgData?.chatMessage?.value == null) {
                return@apply
            }
            atMessageView.hide()
        }
        newMessageView?.apply {
            if (newMsgData?.chatItem?.value == null) {
                return@apply
            }
            newMessageView.hide()
        }
    }

    /**
     * With enable true, this builds and starts a 200 ms animation that fades the list from 0 to 1
     * and slides it from its own width to 0, and it overwrites panelAnimator. With enable false,
     * it cancels the current animator and returns null.
     */
    fun animateShow(enable: Boolean): ValueAnimatorBuilder.AnimatorHandle? {
        if (enable) {
            panelAnimator = AnimatorFactory.createHandle {
                setOnStart {
                    visibility = VISIBLE
                    // If the list is resting at 0, it is first moved one width to the right, so
                    // the slide starts from the panel edge.
                    if (recyclerview.translationX == 0.0f) {
                        recyclerview.translationX =
                            recyclerview.width.toFloat()
                    }
                }
                addAnimation {
                    setTargets(listOf(recyclerview))
                    animateAlpha(floatArrayOf(0f, 1f))
                    animateTranslationX(floatArrayOf(recyclerview.width.toFloat(), 0f))
                }
                setDuration(200)
                // The final alpha and offset are set again when the animation ends.
                setOnEnd {
                    recyclerview.alpha = 1.0f
                    recyclerview.translationX = 0.0f
                }
            }
            panelAnimator?.start()
        } else {
            panelAnimator?.cancel()
            panelAnimator = null
        }
        return panelAnimator
    }

    /**
     * With enable true, this runs the mirror of animateShow: a 200 ms fade from 1 to 0 and a slide
     * out by the list's width. With enable false, it cancels the current animator and returns
     * null.
     */
    fun animateHide(enable: Boolean): ValueAnimatorBuilder.AnimatorHandle? {
        if (enable) {
            panelAnimator = AnimatorFactory.createHandle {
                addAnimation {
                    setTargets(listOf(recyclerview))
                    animateAlpha(floatArrayOf(1f, 0f))
                    animateTranslationX(floatArrayOf(0f, recyclerview.width.toFloat()))
                }
                setDuration(200)
                setOnEnd {
                    recyclerview.apply {
                        // An alpha of 0 means the fade reached its end. Only then, and only if the
                        // emoji panel is still HIDED, is setTeacherOnly(true) called with the
                        // Clear operator class.
                        if (alpha == 0.0f) {
                            if (toolsBarPanelState.emojiPanel
                                    .value == PanelState.HIDED
                            ) {
                                teacherOnlyAction.setTeacherOnly(
                                    true,
                                    Operator.Clear::class.java
                                )
                            }
                        }
                        // The list is reset to opaque and unshifted while hidden, so the next show
                        // animation starts from known values.
                        alpha = 1.0f
                        translationX = 0.0f
                        // The qualified adapter is needed here, because inside recyclerview.apply
                        // a bare adapter would refer to the RecyclerView's own adapter property.
                        scrollToPosition(this@ChatRoomPanel.adapter.lastPosition())
                    }
                }
            }
            panelAnimator?.start()
        } else {
            panelAnimator?.cancel()
            panelAnimator = null
        }
        return panelAnimator
    }

    companion object
}
