/*
 * Lists three feedback scenes. Their ordinals follow declaration order, so reordering the
 * constants changes their ordinal values.
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.meituan.robust.ChangeQuickRedirect

/**反馈场景*/
enum class FeedbackScene{
    FAST_VIDEO,
    SLOW_IMAGE,
    SLOW_VIDEO;
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
