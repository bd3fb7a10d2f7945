/*
 * Represents one emoji in a SilkyFeed list, identified only by its key: equality and hash use key
 * alone, so two items with the same key compare equal. SILKY_ITEM pairs the emoji item layout with
 * creation of a GroupChatEmojiViewHolder.
 */
package com.edu.classroom.im.ui.group.view

import com.bytedance.silkyfeed.SilkyFeedItem
import com.bytedance.silkyfeed.ViewHolderFactory
import com.edu.daliai.middle.R

class GroupChatEmojiItem(
    val key: String
) : SilkyFeedItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupChatEmojiItem) return false
        return key == other.key
    }

    override fun toString(): String {
        return "GroupChatEmojiItem(key=$key)"
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object {
        @JvmField
        val SILKY_ITEM = ViewHolderFactory.fromLayout(
            getLayoutId = { R.layout.group_chat_emoji_item_layout },
            getViewHolder = {
                GroupChatEmojiViewHolder(it)
            }
        )
    }
}
