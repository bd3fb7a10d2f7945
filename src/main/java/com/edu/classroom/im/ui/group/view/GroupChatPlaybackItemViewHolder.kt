/*
 * Renders one group chat message during playback into a single text view, with the role, honor and
 * name styles applied ahead of the message body. When the body holds emoji codes, each one is
 * loaded asynchronously, turned into an ImageSpan and laid over its code in the shared builder on
 * the main thread. The bound item's pending loads sit in one CompositeDisposable, which every bind
 * clears, so a recycled holder stops taking spans for an earlier message.
 */
package com.edu.classroom.im.ui.group.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.ui.utils.GroupChatStyle
import com.edu.classroom.im.ui.utils.storage.EmojiMatcher
import com.edu.classroom.im.ui.view.item.BaseChatViewHolder
import com.edu.classroom.im.ui.view.widget.UrlImageTextView
import com.edu.daliai.middle.ResourceIds
import edu.drariza.chat.ChatItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class GroupChatPlaybackItemViewHolder constructor(override val containerView: View, private val imManager: ChatDataController):BaseChatViewHolder<ChatItem>(containerView){

    private val context = containerView.context
    private val contentView = findContentView()
    private val emojiDisposables = CompositeDisposable()

    private fun findContentView(): UrlImageTextView? =
        itemView.findViewById(ResourceIds.id.tv_msg_content)

    fun bindItem(item: ChatItem?) {
        // Must run before anything else so a slow load from the previous item cannot write into
        // this holder's text.
        emojiDisposables.clear()
        if (null == item) {
            contentView?.text = null
            return
        }

        val emojiManager = EmojiManager(ClassroomConfig2.getInstance().context)
        val content = item.content
        val emojis =
            EmojiMatcher.findEmojis(content ?: "", emojiManager)
        // Without emoji matches the whole text is built by the style helpers alone.
        if (emojis.toList().isEmpty()) {
            val builder = SpannableStringBuilder()
            GroupChatStyle.applyRoleStyle(builder, item, context)
            GroupChatStyle.applyHonorStyle(builder, item, context)
            GroupChatStyle.applyNameStyle(builder, item, context)
            GroupChatStyle.applyEmojiSpans(builder, item, context)
            contentView?.text = builder
        } else {
            val builder = SpannableStringBuilder()
            GroupChatStyle.applyRoleStyle(builder, item, context)
            GroupChatStyle.applyHonorStyle(builder, item, context)
            GroupChatStyle.applyNameStyle(builder, item, context)
            // Styled prefix length; match ranges are relative to the raw content, so each span is
            // shifted by this.
            val offset = builder.length
            builder.append(content)
            // Each emoji code in the appended content is covered by its image once loaded
            emojis.forEach { matchResult ->
                emojiDisposables.add(emojiManager.loadEmoji(matchResult.value)
                    .map(BitmapToImageSpan)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ImageSpanConsumer(matchResult, this, emojiManager, builder, offset), ThrowableLogger))
            }
        }
    }

    /**
     * Puts one loaded emoji image over its matched code; each match has its own instance sharing
     * the builder and offset.
     */
    class ImageSpanConsumer(
        private val matchResult: MatchResult,
        private val holder: GroupChatPlaybackItemViewHolder,
        private val emojiManager: EmojiManager,
        private val builder: SpannableStringBuilder,
        private val offset: Int
    ) : Consumer<ImageSpan> {

        override fun accept(t: ImageSpan) {
            applySpan(t)
        }

        /**
         * range.last is inclusive, so +1 gives setSpan's exclusive end; with offset 5 and a match
         * at 2..4 the span covers 7 until 10.
         */
        fun applySpan(imageSpan: ImageSpan) {
            builder.setSpan(
                imageSpan,
                offset + matchResult.range.first,
                offset + matchResult.range.last + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Reassigning the text makes the view show the newly added span.
            holder.contentView?.text = builder
        }
    }

    private object BitmapToImageSpan : Function<Bitmap, ImageSpan> {
        override fun apply(t: Bitmap): ImageSpan {
            // Bounds equal the bitmap's pixel size, so the image is drawn unscaled in the line.
            val drawable = BitmapDrawable(t)
            drawable.setBounds(0, 0, t.width, t.height)
            return ImageSpan(drawable)
        }
    }

    /**
     * Load errors are only printed, so a failed emoji leaves its text code visible.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
