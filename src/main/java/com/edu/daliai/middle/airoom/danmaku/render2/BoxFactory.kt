/*
 * Turns DanmakuDetail records into render boxes. create derives the style: own scope makes the
 * text bold with the self background, room scope uses the highlight color. Content that matches an
 * emoji's text empties the label and yields an EmojiDanmaku; anything else yields a TextDanmaku.
 * The label is prefixed with the author and a full-width colon when an author is present.
 */
package com.edu.daliai.middle.airoom.danmaku.render2

import com.edu.daliai.middle.airoom.danmaku.R
import com.edu.daliai.middle.airoom.danmaku.emoji.DanmakuEmoji
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuStyle as DanmakuItem
import com.edu.daliai.middle.airoom.danmaku.render.BaseDanmaku
import com.edu.daliai.middle.airoom.danmaku.render.EmojiDanmaku
import com.edu.daliai.middle.airoom.danmaku.render.TextDanmaku
import com.edu.daliai.middle.common.DanmakuScopeType
import com.edu.daliai.middle.common.student.DanmakuDetail

object BoxFactory {


    fun create(danmakuDetail: DanmakuDetail): BaseDanmaku {
        // Bare DanmakuStyle below resolves to this package's style object, since the aliased
        // import hides the model class under the name DanmakuItem.
        val isSelf = danmakuDetail.dm_scope_type == DanmakuScopeType.DanmakuScopeTypeOwn
        val highLight = danmakuDetail.dm_scope_type == DanmakuScopeType.DanmakuScopeTypeRoom
        val emoji =
            DanmakuEmoji.values().find { it.text == danmakuDetail.dm_content }
        var label = danmakuDetail.dm_content
        if (emoji != null) {
            // For an emoji with author A the label becomes "A："; with no author it stays empty.
            label = ""
        }
        val style = DanmakuItem().apply {
            text = danmakuDetail.dm_id
            lifetime = danmakuDetail.time_offset
            textSize = DanmakuStyle.fontSize
            bold = isSelf
            this.emoji = emoji
            if (danmakuDetail.dm_author.isNotEmpty()) {
                // E.g. author A and content hi gives "A：hi".
                label = "${danmakuDetail.dm_author}：$label"
            }
            this.label = label
            if (highLight) {
                color = DanmakuStyle.highlightColor
            }
            if (isSelf) {
                layer = R.drawable.danmu_self_box_bg
            }
        }
        return createBox(style)
    }

    /**
     * Box type depends only on whether an emoji was matched.
     */
    private fun createBox(style: DanmakuItem): BaseDanmaku {
        val box =
            if (style.emoji != null) {
                EmojiDanmaku()
            } else {
                TextDanmaku()
            }

        box.setItem(style)
        return box
    }

    /**
     * One box per record in input order; an empty list gives an empty result.
     */
    fun createBoxes(rawContentList: List<DanmakuDetail>): ArrayList<BaseDanmaku> {
        val result = ArrayList<BaseDanmaku>()
        for (raw in rawContentList) {
            result.add(create(raw))
        }
        return result
    }

}
