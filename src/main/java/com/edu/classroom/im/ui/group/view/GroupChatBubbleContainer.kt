/*
 * Shows a GroupChatBubbleView pop for each chat item inside a FrameLayout that clips neither
 * children nor padding, so bubbles can draw past its bounds. processChatItem adds a full-size
 * bubble for the item, removes it in the callback passed to pop, and records it as previousBubble.
 * While the previous bubble is still animating, items whose mode value is lower than that bubble's
 * are dropped.
 */
package com.edu.classroom.im.ui.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.edu.classroom.im.ui.group.GroupStudentChatViewModel
import edu.drariza.chat.ChatItem

class GroupChatBubbleContainer : FrameLayout {

  constructor(context: Context) : super(context) {
    clipChildren = false
    clipToPadding = false
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    clipChildren = false
    clipToPadding = false
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    clipChildren = false
    clipToPadding = false
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
      context,
      attrs,
      defStyleAttr,
      defStyleRes
  ) {
    clipChildren = false
    clipToPadding = false
  }

  var viewModel: GroupStudentChatViewModel? = null
  var previousBubble: GroupChatBubbleView? = null
    private set

  fun processChatItem(currentMode: GroupChatBubbleView.MODE, chatItem: ChatItem) {
    // If the animating bubble's mode value is 2, an item with mode value 1 is ignored, while one
    // with value 2 or higher still pops over it.
    if (previousBubble?.isAnimating() == true && currentMode.value < previousBubble!!.getMode().value) {
      return
    }
    val chatBubble = GroupChatBubbleView(context).apply {
      layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
      setViewModel(this@GroupChatBubbleContainer.viewModel)
    }
    addView(chatBubble)
    chatBubble.pop(currentMode, chatItem.content ?: "", chatItem.user_info?.avatar_url, chatItem.user_info?.user_name) {
      // The check skips removal when the bubble is no longer a child of this container.
      if (indexOfChild(chatBubble) != -1) {
        removeView(chatBubble)
      }
    }
    previousBubble = chatBubble
  }
}
