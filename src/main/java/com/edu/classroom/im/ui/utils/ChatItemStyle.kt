/*
 * Renders parts of one chat message into a SpannableStringBuilder: a role label, the sender name,
 * honor icons, the content text, emoji images over that content, and a highlight where the current
 * user is mentioned. Every color comes from an open getter, so a subclass restyles a line by
 * overriding getters while all the span logic stays shared here. Each apply method changes the
 * builder it is given and returns that same builder.
 */
package com.edu.classroom.im.ui.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.entity.Honor2
import com.edu.classroom.im.ui.half.EmojiCache
import com.edu.classroom.im.ui.half.PatternHolder
import com.edu.classroom.im.ui.half.QuickWordManager
import com.edu.daliai.middle.ResourceIds
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ExtraInfo
import edu.drariza.common.UserRoomRole
import java.util.regex.Pattern

/**
 * 聊天项UI渲染配置的默认实现
 */
open class ChatItemStyle {
    /**
     * 角色标识颜色
     */
    open fun getRoomTeacherColor(): Int = ResourceIds.Color2.half_im_item_room_teacher

    open fun getGroupTeacherColor(): Int = ResourceIds.Color2.half_im_item_important

    open fun getAssistantTeacherColor(): Int = ResourceIds.Color2.half_im_item_room_teacher

    open fun getSelfNameColor(): Int = ResourceIds.Color2.half_im_item_important

    open fun getOtherNameColor(): Int = ResourceIds.Color2.half_im_item_important

    open fun getPlainTextColor(): Int = ResourceIds.Color2.white

    open fun getSystemColor(): Int = ResourceIds.Color2.half_im_item_system

    open fun getNormalColor(): Int = ResourceIds.Color2.white

    open fun getSystemAltColor(): Int = ResourceIds.Color2.half_im_item_system

    private val roomTeacherName = ""

    private val groupTeacherName = ""

    /**
     * Only group teachers and room teachers get a label segment; any other role leaves the builder
     * unchanged.
     */
    fun applyRoleStyle(builder: SpannableStringBuilder, item: ChatItem, context: Context) = builder.apply {
        when (item.user_info.user_role) {
            UserRoomRole.UserRoomRoleGroupTeacher -> append(
                groupTeacherName,
                getGroupTeacherColor(),
                context
            )
            UserRoomRole.UserRoomRoleRoomTeacher -> append(
                roomTeacherName,
                getRoomTeacherColor(),
                context
            )
            else -> {}
        }
    }

    fun applyNameStyle(builder: SpannableStringBuilder, item: ChatItem, context: Context) = builder.apply {
        val name = item.user_info.user_name + ""
        // Only system and user messages get a name segment; any other chat type appends nothing.
        when (item.chat_type) {
            ChatItem.ChatType.ChatTypeSystem -> append(name, getSystemColor(), context)
            ChatItem.ChatType.ChatTypeUser -> {
                // Role checks run before the identity check, so a teacher who is also the current
                // user still gets the role color. Room teacher uses getAssistantTeacherColor,
                // group teacher uses getSelfNameColor, the current user uses getOtherNameColor,
                // and anyone else uses getPlainTextColor.
                if (item.user_info.user_role == UserRoomRole.UserRoomRoleRoomTeacher) {
                    append(name, getAssistantTeacherColor(), context)
                } else if (item.user_info.user_role == UserRoomRole.UserRoomRoleGroupTeacher) {
                    append(name, getSelfNameColor(), context)
                } else if (item.user_info.user_id == ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()) {
                    append(name, getOtherNameColor(), context)
                } else {
                    append(name, getPlainTextColor(), context)
                }
            }
            else -> {}
        }
    }

    /** 荣誉 **/
    fun applyHonorStyle(builder: SpannableStringBuilder, item: ChatItem, context: Context) = builder.apply {
        // A message without extra_info gets no honor segment, and neither does one whose honor
        // list ends up empty.
        val extraInfo = item.extra_info ?: return@apply
        val honorList = buildHonorList(extraInfo)
        if (honorList.isNotEmpty()) {
            append(HonorSpanFactory.buildHonorSpans(context, honorList))
        }
    }

    /**
     * 从扩展信息构建荣誉列表
     * @param extraInfo 消息扩展信息
     * @return 荣誉列表，优先返回honors，若honors为空则返回honor
     */
    private fun buildHonorList(extraInfo: ExtraInfo): List<Honor2> {
        // The honors list wins when it is non-empty. Otherwise a single honor is wrapped with its
        // type value, its continuous count and a null third field.
        return if (extraInfo.honors.isNotEmpty()) {
            extraInfo.honors.map { it.toJSONHonor() }
        } else {
            extraInfo.honor?.let { listOf(Honor2(it.honor_type.value, it.continuous_right_cnt, null)) }
                ?: emptyList()
        }
    }

    fun applyEmojiSpans(builder: SpannableStringBuilder, item: ChatItem, context: Context): SpannableStringBuilder {
        val content = item.content
        // Captured before the content is appended, so match offsets inside content can be shifted
        // into builder positions. For example, with builder "Tom:" (length 4) and content
        // "[a][b]", the matches 0..2 and 3..5 become spans 4..7 and 7..10.
        val start = builder.length
        builder.apply {
            when (item.chat_type) {
                ChatItem.ChatType.ChatTypeSystem -> append(content, getSystemAltColor(), context)
                ChatItem.ChatType.ChatTypeUser -> append(content, getNormalColor(), context)
                else -> {}
            }
            // The pattern and matcher are set only while the pattern is null. The matcher is
            // therefore bound to the content of the first call that reaches this point.
            if (PatternHolder.pattern == null) {
                PatternHolder.pattern = Pattern.compile(EmojiCache.lastTag)
                PatternHolder.matcher = PatternHolder.pattern?.matcher(content)
            }
        }
        val manager = QuickWordManager.get()
        // A fresh Regex is built from EmojiCache.lastTag on every call, independent of
        // PatternHolder. Because results is a lazy Sequence, the search runs once for sumBy and
        // again for forEach.
        val inputPattern = Regex(EmojiCache.lastTag)
        val results = inputPattern.findAll(input = content)

        // Images are applied only when the matched lengths add up to the whole content, meaning
        // the message is made purely of tags. For example, "[a]hi" has length 5 but matches only 3
        // characters, so it stays plain text. Empty content gives 0 == 0 and then no matches to
        // loop over.
        val count = results.sumBy { it.range.last - it.range.first + 1 }
        if (count != content.length) {
            return builder
        }
        // A tag keeps its text when its cache lookup or the get() on the entry yields null.
        results.forEach { r ->
            manager.cache[r.value]?.get()?.also { drawable ->
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // One is added to the end because range.last is inclusive while span ends are
                // exclusive.
                setSpanRange(
                    builder,
                    r.range.first + start,
                    r.range.last + start + 1,
                    ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                )
            }
        }
        return builder
    }

    fun applyAtMentionStyle(builder: SpannableStringBuilder, item: ChatItem, context: Context): SpannableStringBuilder {
        // Uses the first occurrence of the content in the whole builder, falling back to 0 when it
        // is not found. For example, if the content sits at 5, a placeholder has offset 2 and the
        // name is "Li", the span covers 7..10.
        var start = builder.toString().indexOf(item.content).run { if (this < 0) 0 else this }
        for (placeHolder in item.rich_text_info.placeholder_list) {
            if (placeHolder?.at_info?.user_id == ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()) {
                // 高亮自己
                applyColorRes(
                    builder,
                    start + placeHolder.offset,
                    start + placeHolder.offset + placeHolder.at_info.user_name.length + 1,
                    ResourceIds.Color2.half_im_item_at,
                    context
                )
            }
        }
        return builder
    }

    private fun applyColorRes(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        colorRes: Int,
        context: Context
    ) = builder.apply {
        // Colors text already in the builder, unlike the append extension, which adds text and
        // colors it.
        setSpanRange(builder, start, end, ForegroundColorSpan(ContextCompat.getColor(context, colorRes)))
    }

    private fun SpannableStringBuilder.append(
        s: String,
        colorRes: Int,
        context: Context
    ) = apply {
        // This member extension takes three arguments, so calls inside the builder.apply blocks
        // above resolve here rather than to the builder's own append.
        appendSpan(this, s, ForegroundColorSpan(ContextCompat.getColor(context, colorRes)))
    }

    private fun setSpanRange(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        span: Any
    ) = builder.apply {
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, while text
        // inserted at its end does not.
        setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun appendSpan(
        builder: SpannableStringBuilder,
        s: String,
        span: Any
    ) = builder.apply {
        // The length is read before appending, so the span covers exactly the new text s.
        val start = length
        append(s)
        setSpan(span, start, start + s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
