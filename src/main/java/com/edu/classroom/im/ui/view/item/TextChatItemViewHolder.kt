/*
 * Renders one chat message into a single text view as styled text. bind resets size and color,
 * then dispatches on chat type. System and unknown types get a name prefix colored with the rest
 * of the line. User messages get a role tag, a name color chosen by role or by whether the sender
 * is the current account, highlights for mentions of that account, and an optional prefix of honor
 * badges built from the message's extra info.
 */
package com.edu.classroom.im.ui.view.item

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.entity.Honor2
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.ui.utils.HonorSpanFactory
import com.edu.classroom.im.ui.utils.toJSONHonor
import com.edu.classroom.im.ui.view.widget.UrlImageTextView
import com.edu.daliai.middle.R
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ExtraInfo
import edu.drariza.common.UserRoomRole

internal class TextChatItemViewHolder(override val containerView: View, private val imManager: ChatDataController) :
    BaseChatViewHolder<ChatItem>(containerView) {
    private val context: Context = containerView.context
    /**
     * Looked up once at construction; if the layout has no tv_msg_content this is null and every
     * binding step below is skipped.
     */
    private val contentText: UrlImageTextView? = findContentText()
    private fun findContentText() = itemView?.findViewById<UrlImageTextView>(R.id.tv_msg_content)

    fun bind(item: ChatItem?) {
        // A null item only clears the text; the style reset below still runs, but nothing else is
        // bound.
        if (item == null) {
            contentText?.text = null
        }
        contentText?.textSize = 14f
        contentText?.setTextColor(getColor(R.color.color_ai_im_content))
        item?.let { bindByType(it) }
    }

    private fun bindByType(item: ChatItem) {
        when (item.chat_type) {
            ChatItem.ChatType.ChatTypeUser -> bindUserMessage(item)
            ChatItem.ChatType.ChatTypeSystem -> bindSystemMessage(item)
            else -> bindSystemMessage(item)
        }
    }

    private fun bindSystemMessage(item: ChatItem) {
        val span = ForegroundColorSpan(getColor(R.color.color_ai_im_system_name))
        // A blank or missing sender name is replaced by the fixed system label, and a full-width
        // colon separates name from content.
        val nameContent = (item?.user_info?.user_name?.takeIf { !it.isBlank() } ?: "系统消息") + "：" + item.content
        val spanText = SpannableString(nameContent ?: "")
        // The color span covers the whole line, name and content alike.
        spanText.setSpan(span, 0, nameContent?.length ?: 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        contentText?.text = spanText
        contentText?.ellipsize = TextUtils.TruncateAt.END
    }

    private fun bindUserMessage(item: ChatItem) {
        var nameContent = item.user_info.user_name
        val roleStr = when (item.user_info.user_role) {
            UserRoomRole.UserRoomRoleRoomTeacher -> "（主讲）"
            UserRoomRole.UserRoomRoleAssistTeacher, UserRoomRole.UserRoomRoleGroupTeacher -> "（辅导）"
            else -> ""
        }
        // The role tag becomes part of the name, so it is colored with it; e.g. "Ann" as main
        // teacher becomes "Ann（主讲）".
        nameContent += roleStr
        val textContent = nameContent + "：" + item.content
        contentText?.gravity = Gravity.LEFT
        var span = when (item.user_info.user_role) {
            UserRoomRole.UserRoomRoleRoomTeacher -> ForegroundColorSpan(getColor(R.color.color_ai_im_main_teacher_name))
            UserRoomRole.UserRoomRoleAssistTeacher, UserRoomRole.UserRoomRoleGroupTeacher -> ForegroundColorSpan(
                getColor(R.color.color_ai_im_support_teacher_name)
            )
            else -> {
                val nameColor = if (isSelf(item)) {
                    getColor(R.color.color_ai_im_my_name)
                } else {
                    getColor(R.color.color_ai_im_other_student_name)
                }
                ForegroundColorSpan(nameColor)
            }
        }
        var spanText = SpannableStringBuilder()
        spanText.append(textContent)
        // The span ends one past the name so the full-width colon is colored too: "Ann（主讲）" is 7
        // chars, giving span 0..8.
        spanText.setSpan(span, 0, nameContent.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        item.rich_text_info.placeholder_list.forEach { placeHolder ->
            placeHolder.url_info?.run {

            }
            placeHolder.at_info?.run {
                // Only mentions of the signed-in account are highlighted; other mentions keep the
                // content color.
                if (TextUtils.equals(user_id, ClassroomConfig2.get().accountInfo.userId())) {
                    val atText = "@${user_name}"

                    // 查找content中的第一个冒号
                    val index = textContent.indexOfFirst { it == '：' }

                    // 根据占位偏移得到at开始位置
                    val atStart = index + placeHolder.offset.toInt() + 1 // 跳过冒号
                    // The offset counts from just after the first colon: for "Ann：@Bob hi" the
                    // colon is at 3, offset 0 gives atStart 4 and span 4..8. The bounds check
                    // keeps the span inside the text.
                    if (atStart >= 0 && atStart <= spanText.length - atText.length) {
                        val atEnd = atStart + atText.length
                        span = ForegroundColorSpan(getColor(R.color.color_ai_im_main_teacher_name))
                        spanText.setSpan(span, atStart, atEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }

        }
        if (item.extra_info != null) {
            // Honor badges are placed in front; appending the builder carries its name and mention
            // spans along after the badges.
            spanText = HonorSpanFactory.buildHonorSpans(context, buildHonors(item.extra_info)).append(spanText)
        }
        val content = findContentText()
        content?.text = spanText
    }

    private fun buildHonors(info: ExtraInfo): List<Honor2> {
        // A non-empty honors list wins; otherwise the single honor field is wrapped with its type
        // value and streak count; with neither, no badges are shown.
        if (info.honors.isNotEmpty()) {
            return info.honors.map { it.toJSONHonor() }
        }
        if (info.honor != null) {
            return listOf(Honor2(info.honor.honor_type.value, info.honor.continuous_right_cnt, null))
        }
        return listOf()
    }

    private fun getColor(i: Int): Int {
        return itemView.resources.getColor(i)
    }

    companion object
}
