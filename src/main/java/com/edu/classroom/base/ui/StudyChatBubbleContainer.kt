/*
 * A non-clipping container that stacks one StudyChatBubbleView per chat item on top of earlier
 * ones. processChatItem drops an item only while the last added bubble is still animating with a
 * higher mode value. Every added bubble removes itself when its pop finishes.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.edu.classroom.base.ui.chat.EmojiManager
import edu.drariza.chat.ChatItem

class StudyChatBubbleContainer: FrameLayout  {

    constructor(context: Context) : super(context) {
        clipChildren = false
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clipChildren = false
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        clipChildren = false
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * This is handed to each new bubble at creation, so changing it later does not affect bubbles
     * already shown.
     */
    var repo: EmojiManager? = null

    var previousBubble: StudyChatBubbleView? = null
        private set

    fun processChatItem(mode: StudyChatBubbleView.MODE, chatItem: ChatItem) {
        // The previous bubble counts only while it is animating, and a finished one is treated
        // like no bubble at all.
        val previousBubble = this.previousBubble?.takeIf { it.isAnimating() }
        // mode优先级不低于当前动画
        if (previousBubble != null && mode.value >= previousBubble.mode.value || previousBubble == null) {
            val current = StudyChatBubbleView(context)
            current.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            current.repo = this.repo
            addView(current)
            current.pop(
                mode = mode,
                content = chatItem.content ?: "",
                teacherAvatarUrl = chatItem.user_info?.avatar_url,
                teacherName = chatItem.user_info?.user_name
            ) {
                // The child check skips removal if the bubble is no longer attached.
                if (indexOfChild(current) != -1)
                    removeView(current)
            }
            // Only the newest bubble is kept for the next priority check, even if older ones are
            // still animating.
            this.previousBubble = current
        }
    }

}
