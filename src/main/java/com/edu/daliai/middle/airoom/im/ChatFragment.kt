/*
 * Shows the lesson chat with the tutor as a hideable fragment: a message list, a button that opens
 * an input dialog, and a pop-up notice for tutor text that arrives while the fragment is hidden.
 * onViewCreated finds the views, then onActivityCreated runs initView to wire listeners and the
 * adapter, and then initData to subscribe to the view model and request history and common words.
 * Live messages go through an observer that stays registered until onDestroy, are appended to the
 * adapter and scrolled into view. As a RepelComponent it hides itself when RepelManager pauses it
 * and unregisters whenever it becomes hidden.
 */
package com.edu.daliai.middle.airoom.im

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.core.widget.AiRoomRatioView
import com.edu.daliai.middle.airoom.im.model.ChatCommonWordsListRequest
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest
import com.edu.daliai.middle.common.ContentType
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.common.room.ChatMessage
import com.edu.daliai.middle.common.tools.SimpleItemDecoration
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView

class ChatFragment : Fragment(R.layout.im_layout_chat), RepelComponent {
    /**
     * Holds the application context, not the activity, and is set in onAttach; the message adapter
     * is built from it.
     */
    private lateinit var mContext: Context
    private lateinit var title: TextView
    private lateinit var startChatTv: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var chatRoot: View
    private lateinit var teacherImageView: SimpleDraweeView
    /**
     * Null until the first tap on the start-chat button; after that the same dialog is shown again
     * on each tap.
     */
    private var chatInputDialog: ChatInputDialog? = null
    /**
     * The most recent notice; a showing one is cancelled before a new one takes its place.
     */
    private var currentMessageNoticeDialog: AiMessageNoticeDialog? = null

    // Built through a factory so the view model receives the lesson's chat group id ("0" if none).
    private val viewModel: ChatFragmentViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    if (ChatFragmentViewModel::class.java.isAssignableFrom(modelClass)) {
                        return ChatFragmentViewModel(
                            requireActivity().application,
                            lessonViewModel.chatGroup.value?.group_id ?: "0"
                        ) as T
                    }
                    return super.create(modelClass)
                }
            })[ChatFragmentViewModel::class.java]
    }


    /**
     * Obtained from the hosting activity's store, so it is the same lesson model the activity
     * uses; supplies group id, room id and tutor info.
     */
    private val lessonViewModel: LessonRoomViewModel by lazy {
        val activityViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(
            LessonRoomViewModel::class.java
        )
        return@lazy activityViewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context.applicationContext
    }


    /**
     * initView must run first because the observers set up in initData write into the adapter that
     * initView installs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        initData()
    }

    private fun initData() {
        viewModel.newMessages.removeObservers(viewLifecycleOwner)
        // Registered without a lifecycle owner, so it keeps receiving messages while the view is
        // hidden; it is removed only in onDestroy.
        viewModel.newMessages.observeForever(channelMessageObserver)
        viewModel.commonWords.removeObservers(viewLifecycleOwner)
        viewModel.commonWords.observe(viewLifecycleOwner, Observer {
            // An empty or null list is ignored, so the open dialog keeps its previous common
            // words.
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            chatInputDialog?.updateCommonWords(it)
        })
        viewModel.historyMessages.removeObservers(viewLifecycleOwner)
        // History is passed to the adapter with the flag true, while live messages use false;
        // nothing happens if the adapter is missing or of another type.
        viewModel.historyMessages.observe(viewLifecycleOwner, Observer {
            val adapter = recyclerView.adapter ?: return@Observer
            if (adapter is ChatMessageAdapter) {
                adapter.updateMessages(it, true)
            }
        })

        ChatToastController.logAction("chat requestHistory messages and chatCommonWords start")

        // Both requests take group and room id from the lesson's chat group, passing null through
        // when no group is set.
        val historyMessagesRequest =
            ChatGroupMsgListRequest.ChatGroupMsgListRequestBuilder().setGroupId(
                lessonViewModel.chatGroup.value?.group_id
            ).setRoomId(lessonViewModel.chatGroup.value?.room_id).buildRequest()
        viewModel.requestHistoryMessages(historyMessagesRequest)

        val commonWordsRequest = ChatCommonWordsListRequest.ChatCommonWordsListRequestBuilder()
            .setRoomId(lessonViewModel.chatGroup.value?.room_id).buildRequest()
        viewModel.requestCommonWords(commonWordsRequest)
    }

    private val channelMessageObserver: Observer<List<ChatMessage>> =
        object : Observer<List<ChatMessage>> {
            override fun onChanged(msgs: List<ChatMessage>?) {
                if (msgs.isNullOrEmpty()) {
                    return
                }
                ChatToastController.logAction("chat receive a new message")
                val adapter = recyclerView.adapter
                if (adapter is ChatMessageAdapter) {
                    adapter.updateMessages(msgs, false)
                    // Scrolls to the last item, so with 5 items it targets position 4; the custom
                    // layout manager then aligns that item with the top of the list.
                    recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
                }
                // A notice appears only while hidden yet resumed, and only the last message of the
                // batch counts; student messages and non-text content show nothing.
                if (isHidden && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val msg = msgs.last()
                    if (msg.sender.user_role == UserRole.UserRoleStudent) {
                        return
                    }
                    msg.chat_content.apply {
                        if (content_type == ContentType.ContentTypeText) {
                            ChatToastController.logAction("chat receive a new message and show message notice")
                            showMessageNotice(this.content)
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = view.findViewById(R.id.title)
        startChatTv = view.findViewById(R.id.startChat)
        recyclerView = view.findViewById(R.id.recyclerView)
        chatRoot = view.findViewById(R.id.chat_root)
        teacherImageView = view.findViewById(R.id.teacher)
    }

    private fun initView() {
        chatRoot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap on the root first closes an open input dialog; only a tap with no dialog
                // showing hides the fragment.
                if (null != chatInputDialog && chatInputDialog!!.isShowing) {
                    chatInputDialog!!.cancel()
                    return
                }
                if (isAdded) hideSelf()
            }
        })
        startChatTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // The dialog captures the common words present at creation; later lists reach it
                // through updateCommonWords. An empty group id is used when no group exists.
                if (chatInputDialog == null) {
                    chatInputDialog = ChatInputDialog(
                        requireActivity(),
                        viewModel.commonWords.value ?: emptyList(),
                        lessonViewModel.tutorInfo.value,
                        listOf(lessonViewModel.chatGroup.value?.group_id ?: ""),
                        lessonViewModel.chatGroup.value?.room_id,
                        this@ChatFragment
                    )
                    chatInputDialog!!.show()
                } else {
                    chatInputDialog!!.show()
                }

                // Each tap creates and binds a new InputKeyboardAdjuster for the dialog and the
                // list.
                InputKeyboardAdjuster(chatInputDialog!!, recyclerView).bind()
                ChatToastController.logAction("chat start chat with tutor click")
            }

        })
        recyclerView.layoutManager =
            object : LinearLayoutManager(context) {
                override fun smoothScrollToPosition(
                        recyclerView: RecyclerView?,
                        state: RecyclerView.State?,
                        position: Int
                ) {
                    val smoothScroller: LinearSmoothScroller =
                            object : LinearSmoothScroller(recyclerView!!.context) {
                                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                    //每英寸约滚动10毫秒
                                    return 10f / displayMetrics.densityDpi
                                }

                                override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                                    //始终将条目滚动到可见区域的头部
                                    return boxStart - viewStart
                                }
                            }
                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }
        // Adds transparent spacing of size 20 between messages.
        recyclerView.addItemDecoration(
            SimpleItemDecoration.Builder().setColor(Color.TRANSPARENT).setDividerSize(20f).build()
        )
        recyclerView.adapter = ChatMessageAdapter(mContext)
        val tutorInfo = lessonViewModel.tutorInfo.value
        // Falls back to the default tutor label when the name is null or empty; the same name
        // fills both the button and the title formats.
        val name = tutorInfo?.user_name.let { if (it.isNullOrEmpty()) "辅导老师" else it }
        var text = resources.getString(R.string.im_start_chat_with_tutor)
        startChatTv.text = String.format(text, name)
        text = resources.getString(R.string.im_chatting_with_tutor)
        title.text = String.format(text, name)
        teacherImageView.setImageURI(tutorInfo?.avatar_url)
    }

    /**
     * hide keeps the fragment added and triggers onHiddenChanged; commitAllowingStateLoss lets
     * this run even after the activity state was saved.
     */
    private fun hideSelf() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.core_common_slide_in_with_alpha,
                R.anim.core_common_slide_out_with_alpha
            ).hide(this).commitAllowingStateLoss()
    }

    private fun showMessageNotice(msg: String) {
        // Posted on the root view so it runs on the main thread after pending layout; does nothing
        // if the fragment has no activity.
        chatRoot.post(object : Runnable {
            override fun run() {
                activity?.apply {
                    val screenWidth = ToastUtils.getScreenWidth(this)
                    // Centres the notice over the room view: screen 1920 and root 1600 give 960 -
                    // 800 = 160; with no room view the width is 0 and x is 960.
                    val x = (screenWidth shr 1) - (calculateRootWidth() shr 1)
                    currentMessageNoticeDialog?.takeIf { it.isShowing }?.cancel()


                    currentMessageNoticeDialog = AiMessageNoticeDialog(
                        this,
                        x,
                        msg,
                        lessonViewModel.tutorInfo.value
                    )

                    currentMessageNoticeDialog?.also {
                        // The notice is stored either way but only shown when RepelManager accepts
                        // its registration.
                        if (RepelManager.registerComponent(it)) {
                            it.show()
                        }
                    }
                }
            }

        })
    }

    /**
     * Walks up the parent chain to the nearest AiRoomRatioView and uses its width, returning 0
     * when none is found or before it is laid out.
     */
    private fun calculateRootWidth(): Int {
        var p = chatRoot.parent
        while (p != null) {
            if (p is AiRoomRatioView) {
                return p.width
            }
            p = p.parent
        }
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because the forever observer is not tied to any lifecycle; without this the view
        // model keeps calling into a destroyed fragment.
        viewModel.newMessages.removeObserver(channelMessageObserver)
    }

    /**
     * The type this component reports to RepelManager.
     */
    override fun getSelfType(): RepelType {
        return RepelType.RepelTools
    }

    override fun onRepelResume() {

    }

    /**
     * When RepelManager pauses this component the chat panel slides out.
     */
    override fun onRepelPause() {
        hideSelf()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        ChatToastController.logAction("chat page hidden changed: current hidden is $hidden")
        // Only hiding unregisters the fragment; becoming visible does nothing here.
        if (hidden) {
            RepelManager.unregisterComponent(this)
        }
    }
}
