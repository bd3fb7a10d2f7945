/*
 * Presents a Tips bean as a LessonCardItem. The title comes from the tip's name and the image URL
 * from getTips, with null turned into an empty string; the other getters return drawable resource
 * ids or fixed text.
 */
package com.bytedance.edu.pony.lesson.qav2

import com.bytedance.edu.pony.lesson.common.card.LessonCardItem
import com.bytedance.edu.pony.lesson.qav2.bean.Tips
import com.edu.daliai.middle.ResourceIds

class TipsCard(
    private val tip: Tips,
    private val swipeEnabled: Boolean,
) : LessonCardItem {

    override fun getTitle(): String {
        return tip.name ?: ""
    }

    override fun getCardType(): Int {
        return ResourceIds.drawable2.lesson_player_tips_card_title_lightning
    }

    override fun getDuration() = ResourceIds.drawable2.lesson_player_tips_card_title_bg

    override fun getImageUrl(): String {
        return tip.getTips() ?: ""
    }

    override fun getAudioUrl(): String {
        // The fixed hint text appears only when swiping is enabled; otherwise the result is empty.
        if (swipeEnabled) return "向上滑动查看更多解析"
        return ""
    }

    override fun getDescription(): String {
        return "提示"
    }

    /**
     * Every tips card reports itself as locked.
     */
    override fun isLocked(): Boolean {
        return true
    }

    override fun getVideoUrl(): String {
        return "提示加载中..."
    }
}
