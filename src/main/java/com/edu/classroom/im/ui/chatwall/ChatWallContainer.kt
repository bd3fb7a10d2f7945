/*
 * Shows a chat list as a wall of message bubbles that does not react to touch. Each new list goes
 * through a WallDiffer, and its result picks one update: replace all items, append at the end,
 * remove by message id, clear, or do nothing. The RecyclerView's adapter sizes each item to a
 * quarter of the list's measured height, and the list's margins are recomputed from the width on
 * every measure.
 */
package com.edu.classroom.im.ui.chatwall

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.silkyfeed.SilkyFeedAdapter
import edu.drariza.chat.ChatItem

class ChatWallContainer : FrameLayout {
    private lateinit var differ: WallDiffer
    private val recyclerView: RecyclerView = RecyclerView(context)
    private val chatWallAdapter by lazy {
        SilkyFeedAdapter(mapOf(WallItemHeightController::class.java
                to object : WallItemHeightController {
            // Four rows fill the list's height: a measured height of 800 px gives 200 px items.
            // Before the first measure this is 0.
            override fun getItemHeight(): Int = recyclerView.measuredHeight / 4
        }))
    }

    private val charWallLayoutManager by lazy {
        CharWallLayoutManager(context!!, 2, GridLayoutManager.VERTICAL, false)
    }

    // One percent of the measured width, used to scale the margins.
    private var sizeUnit = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    init {
        differ = WallDiffer()
        recyclerView.layoutParams = ViewGroup.MarginLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Reading chatWallAdapter here runs its lazy initializer, so the adapter exists from
        // construction on.
        recyclerView.adapter = chatWallAdapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = charWallLayoutManager
        // With both clips off, items and their animations can draw into the padding and past the
        // list's bounds.
        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        addView(recyclerView)
    }

    fun updateChatItems(list: List<ChatItem>) {
        val state = differ.diff(list)
        applyUpdate(state)
    }

    private fun applyUpdate(state: WallDiffer.WallState) {
        when (state) {
            is WallDiffer.WallState.Replaced -> {
                val chatWallAdapter = chatWallAdapter
                val items = state.chatList.map { WallItem(it) }
                chatWallAdapter.setItems(items)
            }
            is WallDiffer.WallState.Added -> {
                val chatWallAdapter = chatWallAdapter
                val adapterItemCount = chatWallAdapter.itemCount
                val items = state.chatList.map { WallItem(it) }
                // Inserting at the current item count appends after the last item, so Added
                // entries keep their given order at the end.
                chatWallAdapter.insertItems(adapterItemCount, items, true)
            }
            is WallDiffer.WallState.Removed -> {
                val chatWallAdapter = chatWallAdapter
                // For each removed message, scans the whole adapter and keeps the last index whose
                // msg_id matches, or -1 if none does.
                val deletePos = state.chatList.map { deletedMsg ->
                    var pos = -1
                    chatWallAdapter.forEachIndexed { index, wallItem ->
                        if ((wallItem as WallItem).getChatItem().msg_id == deletedMsg.msg_id) {
                            pos = index
                        }
                    }
                    pos
                }
                // Removing from the highest index down keeps the lower indices valid: positions
                // [1, 4] remove 4, then 1. Removing 1 first would shift the item at 4 to 3.
                deletePos.sortedDescending().forEach {
                    // Skips the -1 of messages that were not found, and any index past the current
                    // end.
                    if (it >= 0 && it < chatWallAdapter.itemCount) {
                        chatWallAdapter.removeItem(it, true)
                    }
                }
            }
            is WallDiffer.WallState.Cleared -> {
                chatWallAdapter.setItems(emptyList())
            }
            is WallDiffer.WallState.Unchanged -> Unit
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A 1000 px width gives sizeUnit 10, so the margins are 20 left and right, 55 top and 50
        // bottom.
        sizeUnit = MeasureSpec.getSize(widthMeasureSpec) / 100f
        val lp = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins((2 * sizeUnit).toInt(), (5.5f * sizeUnit).toInt(), (2 * sizeUnit).toInt(), (5 * sizeUnit).toInt())
        recyclerView.layoutParams = lp
    }

    // Touch events are not dispatched to the children.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
