/*
 * Shows a classroom chat list for a student: it draws messages, keeps the view scrolled to the
 * newest one, and handles sending messages and the student's ban state. The view model pushes list
 * changes as Operator callbacks into mList and the adapter, and pushes everything else through
 * LiveData observers bound in onViewCreated. A WeakHandler runs the delayed scroll messages, and
 * isChatRvAutoScrollState decides whether new messages scroll the list or raise a "more messages"
 * tip. Input happens in a ChatInputDialogFragment that is created each time it opens, and its
 * draft text and selection are kept here and in contentLiveData.
 */
package com.edu.classroom.im.ui.view

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.android.clivia.ViewItemAdapter
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.api.ChatEventLogger
import com.edu.classroom.im.api.ChatSdkMonitor
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.ui.DrawableLeftTextView
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.im.ui.utils.addAutoScrollListener
import com.edu.classroom.im.ui.view.attention.AttentionContainer
import com.edu.classroom.im.ui.view.attention.AttentionLocalData
import com.edu.classroom.im.ui.view.item.TextChatViewItem
import com.edu.classroom.im.ui.view.widget.BezierScrollLinearLayoutManager
import com.edu.classroom.im.ui.view.widget.CallOneData
import com.edu.classroom.im.ui.view.widget.TriCallOneContainer
import com.edu.classroom.im.ui.viewmodel.AttentionListener
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel
import com.edu.daliai.middle.R
import edu.drariza.chat.Attention2Student
import edu.drariza.chat.ChatItem
import edu.drariza.chat.EmojiType
import edu.drariza.common.ErrNo
import javax.inject.Inject

class StudentChatFragment : Fragment(), WeakHandler.IHandler {

    /**
     * Each view getter calls findViewById on every access, so it returns null before onCreateView
     * and after the view is destroyed; every caller therefore uses a safe call.
     */
    private val rvChat: RecyclerView?
        get() = view?.findViewById(R.id.rv_chat)
    private val tvTalkShowMoreMsg: View?
        get() = view?.findViewById(R.id.tv_talk_show_more_msg)
    private val tvTalkShowAtInfo: View?
        get() = view?.findViewById(R.id.tv_talk_show_at_info)

    private val callOneContainer: TriCallOneContainer?
        get() = view?.findViewById(R.id.call_one_container)
    private val ivOnlyShowTeacher: ImageView?
        get() = view?.findViewById(R.id.iv_only_show_teacher)
    private val ivOnlyShowTeacherContainer: View?
        get() = view?.findViewById(R.id.iv_only_show_teacher_container)
    private val tvInputHint: DrawableLeftTextView?
        get() = view?.findViewById(R.id.tv_input_hint)
    private val tvBottomTip: DrawableLeftTextView?
        get() = view?.findViewById(R.id.tv_bottom_tip)
    private val vBottomCover: View?
        get() = view?.findViewById(R.id.v_bottom_cover)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentChatViewModel>

    @Inject
    lateinit var adapter: ViewItemAdapter

    @Inject
    lateinit var gestureDetectHelper: GestureHub

    @Inject
    lateinit var logger: EventSink

    @Inject
    lateinit var asrEngine: AsrEngine

    /**
     * Lazy because viewModelFactory only exists after injection in onAttach; reading this earlier
     * would throw on the uninitialized lateinit field.
     */
    private val viewModel: StudentChatViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StudentChatViewModel::class.java)
    }

    /**
     * Posts messages back to handleMsg through the IHandler interface, holding this fragment
     * weakly.
     */
    private val handler = WeakHandler(this)

    /**
     * When true, the list is filtered through registerReloadFilter and the call-one container is
     * disabled.
     */
    private var mOnlyShowTeacher = false
    /**
     * Selection offsets of the draft, kept between dialog openings; -1 means no saved selection.
     */
    private var mSelectionStart = -1
    private var mSelectionEnd = -1
    private var isPlayback: Boolean = false

    private var inputDialog: ChatInputDialogFragment? = null

    /**
     * Backing list shared with the adapter; Operator callbacks change it in place and then notify
     * the adapter.
     */
    private val mList = mutableListOf<ViewItem>()
    /**
     * True while the list should follow new messages; it is updated by the scroll listener and set
     * to true by autoScrollList.
     */
    private var isChatRvAutoScrollState = false

    /**
     * MSG_AUTO_SCROLL checks the auto-scroll flag again when it is delivered, because the user may
     * have scrolled away during the 50 ms delay.
     */
    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            MSG_DISMISS_TIPS -> {
                hideBottomTips()
            }
            MSG_AUTO_SCROLL -> {
                if (isChatRvAutoScrollState) {
                    val itemCount = adapter.itemCount
                    if (itemCount > 0) {
                        rvChat?.smoothScrollToPosition(itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * Injection must happen before super.onAttach and before viewModel is first read; the parent
     * fragment has to implement HasStudentChatBuilder, otherwise the cast throws.
     */
    override fun onAttach(context: Context) {
        (requireParentFragment() as HasStudentChatBuilder).getStudentChatBuilder()
            .fragment(this)
            .build().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trisplit_student_chat_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindBanStatus()
        bindMessageList()
        bindSendStatus()
        bindMsgContent()
        bindListener()
        bindGestureDetector()

        // Applies the current filter (all messages at first) and sends null content so the hint
        // starts at its default text.
        viewModel.registerReloadFilter(mOnlyShowTeacher)
        viewModel.contentLiveData.postValue(null)

        setChatRvAutoScrollState(true)
        callOneContainer?.setCallOneEnable(true)
    }

    private fun initView() {
        updatePlaybackMode(isPlayback)
        // Turning item animations off keeps appended rows from animating while the list scrolls to
        // the end.
        rvChat?.layoutManager = BezierScrollLinearLayoutManager(context!!)
        rvChat?.adapter = adapter
        rvChat?.itemAnimator = null
    }

    private fun bindBanStatus() {
        // The mask checks run in the order 2, 8, 1, 4 and the first match picks the tip; for
        // example a status of 3 matches mask 2 and shows im_hush_room. A null status counts as 0,
        // so the else branch hides the tip.
        viewModel.banStatus.observe(viewLifecycleOwner, Observer {
            val status = it ?: 0
            when {
                ChatDataController.isMaskMatched(status, 2) -> {
                    showBottomTips(R.string.im_hush_room)
                    checkDismissInputEditDialog()
                }
                ChatDataController.isMaskMatched(status, 8) -> {
                    showBottomTips(R.string.im_ban_group)
                    checkDismissInputEditDialog()
                }
                ChatDataController.isMaskMatched(status, 1) -> {
                    showBottomTips(R.string.im_ban_user_ev)
                    checkDismissInputEditDialog()
                }
                ChatDataController.isMaskMatched(status, 4) -> {
                    showBottomTips(R.string.im_ban_test_ev)
                    checkDismissInputEditDialog()
                }
                else -> {
                    hideBottomTips()
                }
            }
        })
    }

    /**
     * Called from outside as well; in playback the bottom cover stops taking clicks, so the input
     * dialog cannot be opened.
     */
    fun updatePlaybackMode(isPlayback: Boolean) {
        this.isPlayback = isPlayback
        vBottomCover?.isClickable = !this.isPlayback
    }

    private fun bindMessageList() {
        viewModel.setChatListener(object : OperatorListener {
            override fun onOperator(operator: Operator) {
                ChatEventLogger.logOperator(operator)
                when (operator) {
                    is Operator.Append -> {
                        // This holds the number of new items, not the old list size; with 10 rows
                        // and 3 appended, the inserted range starts at 13 - 3 = 10 and has 3
                        // items.
                        val sizeBeforeAppend = operator.items.size
                        mList.addAll(operator.items.map {
                            TextChatViewItem(it)
                        })
                        // 检索最新@自己的消息
                        findAtInfo(operator.items)
                        // Submits mList when the adapter's current list differs from it; otherwise
                        // the adapter already holds the same list object and only needs a range
                        // notification.
                        if (adapter.currentList != mList) {
                            adapter.submitList(mList)
                        } else {
                            adapter.notifyItemRangeInserted(mList.size - sizeBeforeAppend, sizeBeforeAppend)
                        }
                        // When following the list, any pending tip is cleared and the list
                        // scrolls; otherwise the newest chat item is posted as pending, which
                        // shows the "more messages" tip.
                        val item: TextChatViewItem? = adapter.currentList.lastOrNull() as? TextChatViewItem
                        item?.chatItem?.let {
                            if (isChatRvAutoScrollState) {
                                viewModel.pendingChatItemLiveData.postValue(null)
                                autoScrollList()
                            } else {
                                viewModel.pendingChatItemLiveData.postValue(it)
                            }
                        }
                        if (mList.isEmpty()) {
                            rvChat?.visibility = View.GONE
                        } else {
                            rvChat?.visibility = View.VISIBLE
                        }
                    }
                    is Operator.Update -> {
                        // updates are not applied to the list
                    }
                    is Operator.Reload -> {
                        // Replaces the whole list and always scrolls to the end, which also sets
                        // the auto-scroll flag back to true.
                        mList.clear()
                        mList.addAll(operator.items.map {
                            TextChatViewItem(it)
                        })
                        if (adapter.currentList != mList) {
                            adapter.submitList(mList)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                        autoScrollList()
                        rvChat?.visibility = View.VISIBLE
                    }
                    is Operator.Clear -> {
                        // The list is emptied in place, so a full notify is used instead of
                        // submitting a new list.
                        mList.clear()
                        adapter.notifyDataSetChanged()
                        rvChat?.visibility = View.GONE
                    }
                }
            }
        })

        // Shows the "@ you" tip while an item is set; the click listener captures that item, so a
        // tap hides the tip and scrolls to that message.
        viewModel.chatItemLiveData.observe(viewLifecycleOwner, Observer { chatItem ->
            if (chatItem == null) {
                hideTips(tvTalkShowAtInfo)
            } else {
                showTips(tvTalkShowAtInfo)
                tvTalkShowAtInfo?.setOnClickListener {
                    hideTips(tvTalkShowAtInfo)
                    scrollToPosition(chatItem)
                }
            }
        })

        // Same pattern for the "more messages" tip that Append fills while auto-scroll is off.
        viewModel.pendingChatItemLiveData.observe(viewLifecycleOwner, Observer { chatItem ->
            if (chatItem == null) {
                hideTips(tvTalkShowMoreMsg)
            } else {
                showTips(tvTalkShowMoreMsg)
                tvTalkShowMoreMsg?.setOnClickListener {
                    hideTips(tvTalkShowMoreMsg)
                    scrollToPosition(chatItem)
                }
            }
        })

        viewModel.callOneInfoLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Turns the proto fields into widget data: the number becomes a string key and the
                // count becomes an Int.
                callOneContainer?.processCallOneData(CallOneData(key = it.number.toString(), count = it.count.toInt()))
            }
        })

        // Priority 0; whether the attention is accepted depends on attentionDispatch's return
        // value.
        viewModel.addChatDataListener(object : AttentionListener {
            override val priority: Int
                get() = 0

            override fun matches(attention: Attention2Student): Boolean {
                return attentionDispatch(attention)
            }
        })
    }

    /**
     * Picks the last item in the batch with a placeholder whose at_info user_id equals the
     * signed-in user's id. If no item matches, nothing is posted and the earlier "@" item stays.
     */
    private fun findAtInfo(items: List<ChatItem>) {
        items.lastOrNull { chatItem ->
            chatItem.rich_text_info?.placeholder_list?.any { placeholder ->
                placeholder.at_info != null && placeholder.at_info?.user_id == ClassroomConfig2.instance.accountInfo.userId()
            } == true
        }?.let {
            viewModel.chatItemLiveData.postValue(it)
        }
    }

    /**
     * Returns early when the view is already visible so a running tip does not restart. Otherwise
     * it puts the view one width to the right and slides it to 0 over 200 ms.
     */
    private fun showTips(view: View?) {
        if (view == null || view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        view.translationX = view.width.toFloat()
        AnimatorFactory.createHandle {
            addAnimation {
                setTargets(listOf(view))
                animateTranslationX(floatArrayOf(view.width.toFloat(), 0f))
                duration = 200L
            }
        }.start()
    }

    /**
     * Slides the view right by its width, and sets it GONE only when the animation ends, so it
     * stays VISIBLE while moving.
     */
    private fun hideTips(view: View?) {
        if (view == null || view.visibility == View.GONE) return
        AnimatorFactory.createHandle {
            addAnimation {
                setTargets(listOf(view))
                animateTranslationX(floatArrayOf(0f, view.width.toFloat()))
                duration = 200L
            }
            setOnEnd {
                view.visibility = View.GONE
            }
        }.start()
    }

    /**
     * Finds the target by content comparison against a temporary view item, using the last match.
     * With 20 rows, a match at 19 goes through autoScrollList (which turns following back on), a
     * match at 5 smooth-scrolls to 5, and no match (-1) does nothing.
     */
    private fun scrollToPosition(chatItem: ChatItem) {
        val item = TextChatViewItem(chatItem)
        val lastIndexOf = adapter.currentList.indexOfLast { viewItem -> viewItem.isContentSame(item) }
        if (lastIndexOf == adapter.itemCount - 1) {
            autoScrollList()
        } else if (lastIndexOf >= 0) {
            rvChat?.smoothScrollToPosition(lastIndexOf)
        }
    }

    private fun bindSendStatus() {
        viewModel.sendResultLiveData.observe(viewLifecycleOwner, Observer { result ->
            if (result == null) return@Observer

            val errCode = result.first
            val errMsg = result.second
            // Any result code other than -1 clears the stored draft to an empty string before the
            // code is handled.
            if (errCode != - 1) {
                viewModel.contentLiveData.postValue("")
            }
            when {
                errCode == ErrNo.SUCCESS.value -> {
                    // 发送成功
                    resetInputEditContent()
                    // On success the draft becomes null and its selection is reset, so the hint
                    // goes back to the default text and the dialog closes.
                    dismissInputEditDialog()
                }
                errCode == ErrNo.CHAT_USER_BANNED.value -> {
                    // 关闭
                    showBottomTips(R.string.im_hush_room)
                }
                errCode == ErrNo.CHAT_ROOM_BANNNED.value -> {
                    // 全员禁言
                    showBottomTips(R.string.im_ban_user_ev)
                }
                errCode == ErrNo.CHAT_CONTENT_CENSOR.value -> {
                    //文明上课
                    UiConfig.instance.toast.showToast(context!!,
                        resources.getString(R.string.im_uncivilized_tips_ev))
                }
                errCode == ErrNo.CHAT_SPAM_BAN.value -> {
                    // 屏蔽词
                    UiConfig.instance.toast.showToast(context!!, errMsg)
                }
                errCode == ErrNo.CHAT_SEND_TOO_FREQUENCY.value -> {
                    // 发送频繁
                    UiConfig.instance.toast.showToast(context!!,
                        resources.getString(R.string.im_send_too_frequency_tips))
                }
                errCode == ErrNo.CHAT_CONTENT_TOO_BIG.value -> {
                    UiConfig.instance.toast.showToast(context!!,
                        resources.getString(R.string.im_words_length_limit_tips))
                }
                else -> {
                    UiConfig.instance.toast.showToast(context!!,
                        resources.getString(R.string.im_unknown_send_tips))
                }
            }
        })

    }

    private fun bindMsgContent() {
        viewModel.contentLiveData.observe(viewLifecycleOwner, Observer {
            // Mirrors the draft text into the hint view under the list.
            showEditTvHint(it)
        })
    }

    private fun bindListener() {
        ivOnlyShowTeacher?.isEnabled = mOnlyShowTeacher
        // Toggling the filter also turns the call-one container on or off, re-registers the reload
        // filter, and logs a status of "" when it turns on and "off" when it turns off.
        ivOnlyShowTeacherContainer?.setOnClickListener {
            mOnlyShowTeacher = !mOnlyShowTeacher
            callOneContainer?.setCallOneEnable(!mOnlyShowTeacher)
            ivOnlyShowTeacher?.isEnabled = mOnlyShowTeacher
            viewModel.registerReloadFilter(mOnlyShowTeacher)
            val text = context!!.getString(if (mOnlyShowTeacher) R.string.im_only_show_teacher else R.string.im_show_all_msg)
            UiConfig.instance.toast.showToast(context!!, text)
            logger.onEvent(
                "only_see_teacher",
                Bundle().apply { this.putString("status", if (mOnlyShowTeacher) "" else "off") }
            )
        }
        // Clicks are ignored in playback, in addition to the cover being made non-clickable in
        // updatePlaybackMode.
        vBottomCover?.setOnClickListener {
            if (!isPlayback) {
                toggleImInputPanel()
            }
        }
        //是否监听消息列表自动滚动的状态
        rvChat?.addAutoScrollListener { lastItemPos ->
            setChatRvAutoScrollState(lastItemPos)
        }
        // Once scrolling stops while following the newest messages, reloading is enabled again;
        // the isInitialized check keeps the lazy viewModel from being created without its factory.
        rvChat?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isChatRvAutoScrollState) {
                    if (this@StudentChatFragment::viewModelFactory.isInitialized) {
                        viewModel.setReloadEnabled(true)
                    }
                }
            }
        })
    }

    private fun bindGestureDetector() {
        // Returns false so the RecyclerView still handles the touch itself after the gesture hub
        // sees it.
        rvChat?.setOnTouchListener { _, event ->
            gestureDetectHelper.dispatchTouchEvent(event)
            false
        }
    }

    /**
     * When the view model's sendAllowed flag is off, the student gets the "too frequent" toast and
     * nothing is sent; blank or null content is dropped silently.
     */
    private fun handleMessageSend(content: String?) {
        if (!viewModel.sendAllowed.get()) {
            UiConfig.instance.toast.showToast(
                context!!,
                resources.getString(R.string.im_send_too_frequency_tips)
            )
            return
        }

        if (!content.isNullOrBlank()) {
            viewModel.sendMessage(content)
        }
    }

    /**
     * Does nothing in playback. Otherwise it swaps the input hint for the tip and, unless
     * tipsCanceled is false, closes the input dialog.
     */
    private fun showBottomTips(@StringRes stringId: Int, tipsCanceled: Boolean = true) {
        if (isPlayback) return
        tvBottomTip?.visibility = View.VISIBLE
        tvInputHint?.visibility = View.GONE
        if (tipsCanceled) {
            dismissInputEditDialog()
        }

        tvBottomTip?.setText(stringId)
    }


    private fun hideBottomTips() {
        tvBottomTip?.visibility = View.GONE
        tvInputHint?.visibility = View.VISIBLE
    }

    /**
     * In playback the playback text always wins; otherwise null or empty content falls back to the
     * default hint and other text is shown as is.
     */
    private fun showEditTvHint(hint: String?) {
        tvInputHint?.visibility = View.VISIBLE
        tvInputHint?.text = if (isPlayback) context!!.getString(R.string.im_default_playback_msg)
        else {
            if (TextUtils.isEmpty(hint)) {
                context!!.getString(R.string.im_default_msg)
            } else {
                hint
            }
        }
    }

    /**
     * Jumps without animation; used before the input dialog opens so the newest messages are in
     * view.
     */
    fun scrollToBottomImmediately() {
        val itemCount = adapter.itemCount
        if (itemCount > 0) {
            rvChat?.scrollToPosition(itemCount - 1)
        }
    }

    /**
     * Cancels any queued scroll before posting a new one, so appends that arrive within 50 ms of
     * each other lead to a single smooth scroll.
     */
    private fun autoScrollList() {
        setChatRvAutoScrollState(true)
        handler.removeMessages(MSG_AUTO_SCROLL)
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 50)
    }


    private fun showInputEditDialog() {
        val fm = parentFragmentManager
        // Runs queued transactions first so a dismissal still pending in the fragment manager
        // completes before the new dialog is shown.
        fm.executePendingTransactions()

        // A new dialog is built each time and filled with the saved draft and selection, so
        // closing and reopening it keeps what the student typed.
        inputDialog = ChatInputDialogFragment().apply {
            setEditTextContent(viewModel.contentLiveData.value, mSelectionStart, mSelectionEnd)
            onInputListener = (object : ChatInputDialogFragment.OnInputListener {
                override fun onSend(content: String) {
                    ChatSdkMonitor.reportSendChatMessageClick(content)
                    handleMessageSend(content)
                }

                override fun onTextChange(content: String) {
                    // Each edit is posted to contentLiveData, which also updates the hint through
                    // bindMsgContent.
                    viewModel.contentLiveData.postValue(content)
                    Logger.d(TAG, "onSelectionChanged content=$content")
                }

                override fun onSelectionChange(selectionStart: Int, selectionEnd: Int) {
                    mSelectionStart = selectionStart
                    mSelectionEnd = selectionEnd
                    Logger.d(TAG, "onSelectionChanged selectionStart=$selectionStart selectionEnd=$selectionEnd")
                }
            })
        }
        inputDialog?.show(fm, TAG)
    }

    /**
     * Clearing the reference is what toggleImInputPanel and checkDismissInputEditDialog rely on to
     * treat the dialog as closed.
     */
    private fun dismissInputEditDialog() {
        inputDialog?.dismiss()
        inputDialog = null
    }

    private fun toggleImInputPanel() {
        // Uses the same mask order as bindBanStatus, so a banned student gets the tip (which also
        // closes the dialog) instead of the input panel.
        val value: Int = viewModel.banStatus.value ?: 0
        if (ChatDataController.isMaskMatched(value, 2)) {
            showBottomTips(R.string.im_hush_room)
        } else if (ChatDataController.isMaskMatched(value, 8)) {
            showBottomTips(R.string.im_ban_group)
        } else if (ChatDataController.isMaskMatched(value, 1)) {
            showBottomTips(R.string.im_ban_user_ev)
        } else if (ChatDataController.isMaskMatched(value, 4)) {
            showBottomTips(R.string.im_ban_test_ev)
        } else {
            if (inputDialog?.isVisible == true) {
                Logger.d(TAG, "toggleImInputPanel hide send area")
                dismissInputEditDialog()
            } else {
                Logger.d(TAG, "toggleImInputPanel show send area")
                scrollToBottomImmediately()
                showInputEditDialog()
            }
        }
    }

    /**
     * Posting null, not "", makes showEditTvHint show the default hint.
     */
    private fun resetInputEditContent() {
        viewModel.contentLiveData.postValue(null)
        mSelectionStart = - 1
        mSelectionEnd = - 1
    }

    private fun checkDismissInputEditDialog() {
        val visible = inputDialog?.isVisible
        if (visible == true) {
            dismissInputEditDialog()
        }
    }

    /**
     * Returns false when the view or container is missing. Toast attentions are always shown in
     * non-video mode and return true. Other types are shown, and return true, only when the
     * container is taller than 187.5 dp converted to pixels.
     */
    private fun attentionDispatch(attention: Attention2Student): Boolean {
        view?.let {
            val attentionContainer = it.findViewById<AttentionContainer>(R.id.attention_container)
            attentionContainer?.let {
                val isVideoShowing = it.measuredHeight > UIUtils.dip2Px(context, 187.5f).toInt()
                if (attention.emoji_type == EmojiType.EmojiTypeToast) {
                    attentionContainer.showStudentAttention(attention, false)
                    return true
                } else if (isVideoShowing) {
                    attentionContainer.showStudentAttention(attention, isVideoShowing)
                }
                return isVideoShowing
            }
        }
        return false
    }

    /**
     * Same decision as the overload above, but it queues the attention in the container instead of
     * showing it at once.
     */
    private fun attentionDispatch(attention: AttentionLocalData): Boolean {
        view?.let {
            val attentionContainer = it.findViewById<AttentionContainer>(R.id.attention_container)
            attentionContainer?.let {
                val isVideoShowing = it.measuredHeight > UIUtils.dip2Px(context, 187.5f).toInt()
                return when (attention.type) {
                    AttentionLocalData.Type.Toast -> {
                        attentionContainer.enqueueAttention(attention, false)
                        true
                    }
                    else -> {
                        if (isVideoShowing) {
                            attentionContainer.enqueueAttention(attention, isVideoShowing)
                        }
                        isVideoShowing
                    }
                }
            }
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        // Drops a queued auto-scroll so the list does not scroll while the fragment is stopped.
        handler.removeMessages(MSG_AUTO_SCROLL)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every queued message and callback on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only the false-to-true change hides the "more messages" tip; setting the same value again
     * leaves the tips as they are.
     */
    private fun setChatRvAutoScrollState(newState: Boolean) {
        if (newState && !isChatRvAutoScrollState) {
            tvTalkShowMoreMsg?.let {
                hideTips(it)
            }
        }
        isChatRvAutoScrollState = newState
    }

    companion object {
        const val TAG = "StudentChatFragment"

        const val MSG_DISMISS_TIPS = 0x01
        const val MSG_AUTO_SCROLL = 0x02
        const val UNCIVILIZED_TIPS_INTERVAL = 3000L
    }
}
