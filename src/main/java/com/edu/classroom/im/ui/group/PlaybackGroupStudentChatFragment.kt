/*
 * Shows a group student's playback chat as a scrolling list that follows the newest message while
 * the reader stays at the bottom. The view model sends Operator events through a listener; Append,
 * Reload and Clear change the fragment's own mList, which is handed to the injected adapter. A
 * scroll listener keeps an auto-scroll flag true only while the list cannot scroll further down.
 * New rows then post a delayed MSG_AUTO_SCROLL through a WeakHandler, which smooth-scrolls to the
 * last row. Injection in onAttach must run before the lazy viewModel is first read in
 * onViewCreated.
 */
package com.edu.classroom.im.ui.group

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.android.clivia.ViewItemAdapter
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.WeakHandler
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.api.ChatEventLogger
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.ui.group.di.PlaybackGroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.group.view.GroupChatPlaybackItem
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentChatPlaybackViewModel
import com.edu.classroom.im.ui.view.widget.BezierScrollLinearLayoutManager
import com.edu.daliai.middle.R
import javax.inject.Inject

class PlaybackGroupStudentChatFragment : Fragment(), WeakHandler.IHandler {

    // fields
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<GroupStudentChatPlaybackViewModel>
    @Inject
    lateinit var adapter: ViewItemAdapter
    @Inject
    lateinit var logger: EventSink

    /**
     * Created on first access, so viewModelFactory must already be injected by onAttach when this
     * is first read.
     */
    private val viewModel: GroupStudentChatPlaybackViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[GroupStudentChatPlaybackViewModel::class.java]
    }

    /**
     * Messages posted here are delivered to handleMsg on this fragment.
     */
    private val handler = WeakHandler(this)
    /**
     * The same mutable instance is passed to the adapter on every submit and is changed in place
     * by each operator.
     */
    private val mList = mutableListOf<ViewItem>()
    // auto scroll flag
    private var isChatRvAutoScrollState: Boolean = false

    // properties
    private val rv_chat get() = view?.findViewById<RecyclerView>(R.id.rv_chat)

    // methods
    override fun handleMsg(msg: Message?) {
        // The flag is checked again on delivery because the user may have scrolled up during the
        // 50 ms delay.
        when (msg?.what) {
            MSG_AUTO_SCROLL -> {
                if (isChatRvAutoScrollState) {
                    val itemCount = adapter.itemCount
                    // Skips the scroll when the adapter is empty, since itemCount - 1 would be -1;
                    // rv_chat is null once the view is gone.
                    if (itemCount > 0) {
                        rv_chat?.smoothScrollToPosition(itemCount - 1)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so the injected fields are set before initView and
        // bindMessageList use them.
        ScopedComponentFinder
                .find(PlaybackGroupStudentChatFragmentInjector::class.java, this)
                .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.classroom_group_playback_im_student_chat_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindMessageList()
        bindListener()
        // init flag
        isChatRvAutoScrollState = true
    }

    /**
     * 初始化列表
     */
    private fun initView() {
        // The fragment is attached by the time onViewCreated calls this, so context is not null
        // here.
        val layoutManager = BezierScrollLinearLayoutManager(context!!)
        rv_chat?.layoutManager = layoutManager
        rv_chat?.adapter = adapter
        rv_chat?.itemAnimator = null
    }

    /**
     * 设置并观察数据
     */
    private fun bindMessageList() {
        viewModel.setChatDataChangeListener(object : OperatorListener {
            override fun onOperator(operator: Operator) {
                ChatEventLogger.logOperator(operator)
                when (operator) {
                    is Operator.Append -> {
                        val itemAddedCount = operator.items.size
                        mList += operator.items.map { GroupChatPlaybackItem(it) }
                        // The first append submits mList to an empty adapter. Later appends, where
                        // currentList already equals mList, only notify the new range: with 5 rows
                        // plus 3 appended, mList has 8 rows and the range starts at 5 with a count
                        // of 3.
                        if (adapter.currentList != mList) {
                            adapter.submitList(mList)
                        } else {
                            adapter.notifyItemRangeInserted(mList.size - itemAddedCount, itemAddedCount)
                        }
                        // New rows scroll into view only when the reader was already at the
                        // bottom.
                        if (adapter.currentList.isNotEmpty() && isChatRvAutoScrollState) {
                            autoScrollList()
                        }
                    }
                    is Operator.Update -> {

                    }
                    is Operator.Reload -> {
                        // Reload replaces every row and then always scrolls, which also turns the
                        // auto-scroll flag back on.
                        mList.clear()
                        mList += operator.items.map { GroupChatPlaybackItem(it) }
                        if (adapter.currentList != mList) {
                            adapter.submitList(mList)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                        autoScrollList()
                    }
                    is Operator.Clear -> {
                        // Clear empties mList in place and redraws everything without calling
                        // submitList.
                        mList.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * 绑定列表监听器
     */
    private fun bindListener() {
        rv_chat?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Recomputed on every scroll-state change: true only when the list cannot scroll
                // further down. A null rv_chat gives null, which is not false, so the flag becomes
                // false.
                isChatRvAutoScrollState =
                    rv_chat?.canScrollVertically(1) == false
                Logger.d(TAG, "Is Talk-Section In Auto Scroll State: $isChatRvAutoScrollState")
                // Playback is enabled again once scrolling stops at the bottom; the isInitialized
                // check keeps the lazy viewModel from being built before injection.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isChatRvAutoScrollState && ::viewModelFactory.isInitialized) {
                    viewModel.setPlaybackEnabled(true)
                }
            }
        })
    }

    /**
     * 自动滚动
     */
    private fun autoScrollList() {
        isChatRvAutoScrollState = true
        // Drops any pending scroll, so appends that arrive within 50 ms of each other cause a
        // single scroll.
        handler.removeMessages(MSG_AUTO_SCROLL)
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 50)
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending scroll while the fragment is not visible.
        handler.removeMessages(MSG_AUTO_SCROLL)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val TAG = "PlaybackGroupStudentChatFragment"
        const val MSG_AUTO_SCROLL = 2
    }
}
