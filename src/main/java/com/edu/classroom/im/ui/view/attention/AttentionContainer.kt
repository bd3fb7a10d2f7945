/*
 * Plays attention notices one at a time. Each is built as a view and queued in pending, and the
 * head is added centred and shown when nothing is showing. The view's dismiss listener removes it,
 * clears showing and starts the next, so only the dismiss-end callback advances the queue.
 */
package com.edu.classroom.im.ui.view.attention

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import edu.drariza.chat.Attention2Student
import edu.drariza.chat.EmojiType
import java.util.LinkedList

/**
 * Shows attention notices one after another: a toast notice for text-only ones, an animated
 * emotion view for the others. A notice that arrives while another shows waits its turn.
 */
class AttentionContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pending = LinkedList<View>()

    /**
     * Non-null exactly while a notice is on screen; enqueue shows at once only when it is null.
     */
    private var showing: View? = null

    fun showStudentAttention(attention: Attention2Student, needBackground: Boolean) {
        val content = attention.attention_point_title ?: ""
        // Toast-type notices get the plain notice view; every other emoji type gets the animated
        // view, with a missing type read as emotion 0.
        if (attention.emoji_type == EmojiType.EmojiTypeToast) {
            enqueue(noticeView(content))
        } else {
            enqueue(actionView(content, "", attention.type ?: 0, needBackground))
        }
    }

    fun enqueueAttention(attention: AttentionLocalData, needBackground: Boolean) {
        // Fist bump maps to emotion 1, high five to 2, and anything else to 0.
        val view = when (attention.type) {
            AttentionLocalData.Type.Toast -> noticeView(attention.content)
            AttentionLocalData.Type.FistBump -> actionView(attention.content, attention.url, 1, needBackground)
            AttentionLocalData.Type.HighFive -> actionView(attention.content, attention.url, 2, needBackground)
            else -> actionView(attention.content, attention.url, 0, needBackground)
        }
        enqueue(view)
    }

    private fun noticeView(content: String): View =
        AttentionNoticeView.Builder(context)
            .setContent(content)
            .setDisplayListener(dismissListener)
            .build()

    /**
     * The emotion index is clamped to 0..2, so a server type of 5 plays emotion 2.
     */
    private fun actionView(content: String, avatarUrl: String, emotion: Int, needBackground: Boolean): View =
        AttentionView.Builder(context)
            .content(content)
            .avatarUrl(avatarUrl)
            .emotionIndex(emotion.coerceIn(0, 2))
            .needBackground(needBackground)
            .listener(dismissListener)
            .build()

    private val dismissListener = object : AttentionListener {
        override fun onDismissEnd() {
            showing?.let { removeView(it) }
            showing = null
            showNext()
        }
    }

    private fun enqueue(view: View) {
        pending.add(view)
        if (showing == null) {
            showNext()
        }
    }

    private fun showNext() {
        val next = pending.poll() ?: return
        showing = next
        addView(next, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        (next as AttentionDisplay).show()
    }
}
