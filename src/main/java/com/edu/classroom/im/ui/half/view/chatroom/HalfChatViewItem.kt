/*
 * Feed item that wraps one ChatItem, with an optional per-item alpha controller that falls back to
 * the shared ChatAlphaController.instance. Equality and hashing use only chatItem, so two wrappers
 * of the same message are equal whatever their controller. VH_BINDING ties the item to its layout
 * and to HalfChatViewHolder.
 */
package com.edu.classroom.im.ui.half.view.chatroom

import com.edu.classroom.base.ui.allfeed.FeedItem
import com.edu.classroom.base.ui.allfeed.ViewHolderBinding
import com.edu.daliai.middle.ResourceIds
import edu.drariza.chat.ChatItem

class HalfChatViewItem(val chatItem: ChatItem) : FeedItem() {

  var alphaController: ChatAlphaController? = null

  fun getAlphaControllerOrDefault(): ChatAlphaController {
    var ac = alphaController
    if (ac == null) {
      // Requires the shared instance to be set before an item without its own controller is bound.
      ac = ChatAlphaController.instance!!
    }
    return ac
  }

  companion object {
    @JvmField
    val VH_BINDING = ViewHolderBinding.createFactory({ ResourceIds.layout.half_im_chat_room_view_item }) { view ->
      HalfChatViewHolder(view)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is HalfChatViewItem) {
      return false
    }

    return chatItem == other.chatItem
  }

  override fun hashCode(): Int {
    return chatItem?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "HalfChatViewItem(chatItem=$chatItem)"
  }
}
