/*
 * Binds an emoji item by loading its bitmap by key through the view model's emoji manager. On tap
 * it sends the key as a message and calls setAllActive on the button manager. The view model is
 * looked up from the GroupStudentChatViewModelProvider controller on each access, and when it is
 * null nothing loads and taps do nothing. Load errors are only printed.
 */
package com.edu.classroom.im.ui.group.view

import android.view.View
import android.widget.ImageView
import com.bytedance.silkyfeed.SilkyFeedViewHolder
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel
import com.edu.daliai.middle.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GroupChatEmojiViewHolder(view: View) : SilkyFeedViewHolder<GroupChatEmojiItem>(view) {

    /**
     * The image view is looked up on first use and then reused for later binds.
     */
    private val emojiImageLazy: Lazy<ImageView> = lazy {
        view.findViewById<ImageView>(R.id.group_chat_emoji_item_img)
    }

    private var disposable: Disposable? = null

    private val viewModel: GroupStudentChatViewModel?
        get() = getController(GroupStudentChatViewModelProvider::class.java).getViewModel()

    override fun bind(item: GroupChatEmojiItem) {
        // Drop the load of a previously bound item so it cannot overwrite this one's image
        disposable?.dispose()
        disposable = viewModel?.emojiManager?.loadEmoji(item.key)
            ?.subscribe({
                emojiImage.setImageBitmap(it)
            }, ErrorHandler)
        itemView.setOnClickListener {
            viewModel?.sendMessage(item.key)
            viewModel?.buttonManager?.setAllActive()
        }
    }

    private val emojiImage: ImageView
        get() = emojiImageLazy.value

    private object ErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
