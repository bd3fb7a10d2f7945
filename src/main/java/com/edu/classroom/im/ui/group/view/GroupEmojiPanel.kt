/*
 * Emoji picker content: inflates its layout and shows the items in a five-column vertical grid.
 * The adapter gets a provider that reads viewModel whenever it is asked, so the view model can be
 * assigned after the panel is built.
 */
package com.edu.classroom.im.ui.group.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.silkyfeed.SilkyFeedAdapter
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel
import com.edu.daliai.middle.ResourceIds

class GroupEmojiPanel(
    context: Context
) : FrameLayout(context) {

    var viewModel: GroupStudentChatViewModel? = null
    /**
     * Lazy so the lookup runs only once init has inflated the layout.
     */
    private val recyclerView by lazy {
        findViewById<RecyclerView>(ResourceIds.id.group_emoji_recycler_view)
    }
    private val layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
    /**
     * Keyed by interface class; the provider returns the panel's current viewModel, which may be
     * null.
     */
    private val adapter = SilkyFeedAdapter(mapOf<Class<out Any>, Any>(
        GroupStudentChatViewModelProvider::class.java to object : GroupStudentChatViewModelProvider {
            override fun getViewModel(): GroupStudentChatViewModel? {
                return this@GroupEmojiPanel.viewModel
            }
        }
    ))

    init {
        LayoutInflater.from(context).inflate(ResourceIds.layout.group_chat_emoji_panel, this, true)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Hands the whole list to the adapter in place of what it shows.
     */
    fun submitItems(items: List<GroupChatEmojiItem>) {
        adapter.setItems(items)
    }
}
