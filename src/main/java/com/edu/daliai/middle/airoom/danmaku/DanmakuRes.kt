package com.edu.daliai.middle.airoom.danmaku

/**
 * Names the danmaku resources under the groups the danmaku files use; each member is the id in R.
 */
object DanmakuRes {
    object DanmakuIds {
        @JvmField val emojiGridLayout: Int = R.id.emojiGridLayout
    }

    object DanmakuLayouts {
        @JvmField val danmaku_view_container: Int = R.layout.danmaku_view_container
        @JvmField val danmaku_view_emoji_panel: Int = R.layout.danmaku_view_emoji_panel
    }

    object drawable {
        @JvmField val danmu_emoji_fighting: Int = R.drawable.danmu_emoji_fighting
        @JvmField val danmu_emoji_heart: Int = R.drawable.danmu_emoji_heart
        @JvmField val danmu_emoji_question: Int = R.drawable.danmu_emoji_question
        @JvmField val danmu_emoji_smile: Int = R.drawable.danmu_emoji_smile
    }
}
