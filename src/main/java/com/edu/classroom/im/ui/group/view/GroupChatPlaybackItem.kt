/*
 * Wraps one chat message, which may be null, as a list row drawn with the group text layout, and
 * hands binding to the row's view holder. For list diffing, row identity rests on the message id,
 * while equals and hashCode compare the whole chat item.
 */
package com.edu.classroom.im.ui.group.view

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.daliai.middle.R
import com.edu.classroom.im.ui.view.item.BaseChatViewItem
import edu.drariza.chat.ChatItem

class GroupChatPlaybackItem(private val chatItem: ChatItem?) : BaseChatViewItem() {

    override fun getViewType(): Int {
        return R.layout.group_chat_text_item
    }

    /**
     * Holders of any other type are skipped, so the row is left unbound.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as? GroupChatPlaybackItemViewHolder)?.bindItem(chatItem)
    }

    override fun isContentSame(newItem: ViewItem): Boolean {
        return super.isContentSame(newItem)
    }

    /**
     * An item whose message id is null never matches any item, not even itself. A new item of
     * another class casts to null and so never matches either.
     */
    override fun isSameItem(newItem: ViewItem): Boolean {
        if (this.chatItem?.msg_id != null) {
            return this.chatItem?.msg_id == (newItem as? GroupChatPlaybackItem)?.chatItem?.msg_id
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other is GroupChatPlaybackItem) {
            chatItem == other.chatItem
        } else false
    }

    override fun hashCode(): Int {
        return this.chatItem?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GroupChatPlaybackItem(chatItem=$chatItem)"
    }
}
