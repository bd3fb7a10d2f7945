/*
 * Shows emoji items in a five-column vertical grid inside a FrameLayout whose content is inflated
 * from a layout resource at construction. The init block inflates that layout, then attaches a
 * GridLayoutManager and a SilkyFeedAdapter to the RecyclerView, which is looked up by id.
 * setEmojiItems passes lists to that adapter. The adapter gets a StudyChatViewModelProvider that
 * reads the panel's mutable viewModel field on each access. Each method first lets PatchProxy with
 * patchRedirect supply its result.
 */
package com.edu.classroom.im.ui.study

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.silkyfeed.SilkyFeedAdapter
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StudyChatEmojiPanel(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        var patchRedirect: ChangeQuickRedirect? = null
    }
    var viewModel: StudyStudentChatViewModel? = null

    /**
     * The lookup runs on first read, which initRecyclerView makes only after init has inflated the
     * layout that contains this view.
     */
    private val recyclerViewLazy: Lazy<RecyclerView> = lazy {
        val result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 11854)
        if (result.isSupported) {
            return@lazy result.result as RecyclerView
        } else {
            return@lazy findViewById<RecyclerView>(ResourceIds.id.group_emoji_recycler_view)
        }
    }
    /**
     * Five columns filled row by row, so 12 emojis take three rows holding 5, 5 and 2.
     */
    private val layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
    private val adapter = SilkyFeedAdapter(
            mapOf<Class<*>, Any>(StudyChatViewModelProvider::class.java to object : StudyChatViewModelProvider {
                // A getter, not a stored value, so items see whatever viewModel holds when they
                // ask, including null before one is assigned.
                override val viewModel: StudyStudentChatViewModel? get() {
                    val result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 11853)
                    if (result.isSupported) {
                        return result.result as StudyStudentChatViewModel?
                    } else {
                        return this@StudyChatEmojiPanel.viewModel
                    }
                }
            })
    )

    /**
     * Runs after the field initializers above, so layoutManager and adapter already exist when
     * initRecyclerView attaches them.
     */
    init {

        LayoutInflater.from(context).inflate(ResourceIds.layout.group_chat_emoji_panel, this, true)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 11849).isSupported) {
            return
        }
        getRecyclerView().layoutManager = layoutManager
        getRecyclerView().adapter = adapter

    }

    /**
     * Replaces the adapter's items with the given list; being internal, it can be called only from
     * this module.
     */
    internal fun setEmojiItems(items: List<StudyChatEmojiItem>) {
        if (PatchProxy.proxy(arrayOf<Any?>(items), this, patchRedirect, false, 11850).isSupported) {
            return
        }
        adapter.setItems(items)
    }

    private fun getRecyclerView(): RecyclerView {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11848)
        return if (result.isSupported) {
            result.result as RecyclerView
        } else {
            recyclerViewLazy.value
        }
    }
}
