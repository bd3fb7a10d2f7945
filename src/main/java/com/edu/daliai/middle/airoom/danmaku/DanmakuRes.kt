package com.edu.daliai.middle.airoom.danmaku

/**
 * Names the danmaku resources under the groups the danmaku files use; each member is the id in R.
 */
object DanmakuRes {
    object drawable {
        @JvmField val danmu_emoji_fighting: Int = R.drawable.danmu_emoji_fighting
        @JvmField val danmu_emoji_heart: Int = R.drawable.danmu_emoji_heart
        @JvmField val danmu_emoji_question: Int = R.drawable.danmu_emoji_question
        @JvmField val danmu_emoji_smile: Int = R.drawable.danmu_emoji_smile
    }
}
