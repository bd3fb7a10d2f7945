/*
 * Pairs each of four bracketed text tags, such as "[smile]", with a drawable resource id from
 * DanmakuRes; constant names need not match their tags, as FIGHTING uses "[celebrate]".
 */
package com.edu.daliai.middle.airoom.danmaku.emoji

import com.edu.daliai.middle.airoom.danmaku.DanmakuRes
import com.meituan.robust.ChangeQuickRedirect

enum class DanmakuEmoji(val text: String, val resId: Int) {
    SMILE("[smile]", DanmakuRes.drawable.danmu_emoji_smile),
    FIGHTING("[celebrate]", DanmakuRes.drawable.danmu_emoji_fighting),
    QUESTION("[question]", DanmakuRes.drawable.danmu_emoji_question),
    HEART("[adore]", DanmakuRes.drawable.danmu_emoji_heart);

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
