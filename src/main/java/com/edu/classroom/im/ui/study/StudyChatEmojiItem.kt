/*
 * Feed item carrying one emoji key, paired with a view holder factory that inflates the emoji item
 * layout and builds a StudyChatEmojiViewHolder.
 */
package com.edu.classroom.im.ui.study

import com.bytedance.silkyfeed.SilkyFeedItem
import com.bytedance.silkyfeed.ViewHolderFactory
import com.edu.daliai.middle.R

internal data class StudyChatEmojiItem(private val key: String) : SilkyFeedItem() {
    fun getKey(): String = key

    companion object {

        @JvmField
        val SILKY_ITEM: ViewHolderFactory =
            ViewHolderFactory.fromLayout({ R.layout.group_chat_emoji_item_layout }, ::StudyChatEmojiViewHolder)

    }
}
