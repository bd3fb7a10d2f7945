/*
 * List item wrapping one chat message for the text row layout, whose resource id also serves as
 * its view type.
 */
package com.edu.classroom.im.ui.view.item

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.daliai.middle.R
import edu.drariza.chat.ChatItem

internal data class TextChatViewItem(val chatItem: ChatItem?) : BaseChatViewItem() {
    override fun getViewType(): Int {
        return R.layout.ev_im_text_chat_item
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // Holders of any other type are left untouched.
        if (holder is TextChatItemViewHolder) {
            holder.bind(chatItem)
        }
    }

    override fun isContentSame(newItem: ViewItem): Boolean {
        return super.isContentSame(newItem)
    }

    override fun isSameItem(newItem: ViewItem): Boolean {
        // Two items match only when both carry the same non-null msg_id; a null id never matches,
        // not even another null.
        return chatItem?.msg_id != null && chatItem?.msg_id == (newItem as? TextChatViewItem)?.chatItem?.msg_id
    }
}
