/*
 * Wraps one chat message as a feed item and picks its bubble style by comparing the sender's user
 * id with the current account's id.
 */
package com.edu.classroom.im.ui.chatwall

import com.bytedance.silkyfeed.SilkyFeedItem
import com.bytedance.silkyfeed.ViewHolderFactory
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.daliai.middle.R
import edu.drariza.chat.ChatItem

class WallItem(private val chatItem: ChatItem) : SilkyFeedItem() {
    companion object {
        @JvmField
        val SILKY_ITEM = ViewHolderFactory.fromLayout({ R.layout.wall_item },
                { itemView: android.view.View ->
                    WallViewHolder(itemView)
                }
        )
    }

    fun getBubbleType(): BubbleStyle {
        // A missing user_info gives OtherStyle, unless the id provider also returns null.
        return if (chatItem.user_info?.user_id == ClassroomConfig2.instance.accountInfo.userIdProvider.invoke()) BubbleStyle.MineStyle else BubbleStyle.OtherStyle
    }

    fun getChatItem() = chatItem
}
