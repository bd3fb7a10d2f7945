/*
 * Selects which layout NegativeFeedbackWidget shows: the title alone, or the title with buttons.
 */
package com.bytedance.edu.pony.lesson.qav2.feedback

import com.meituan.robust.ChangeQuickRedirect

enum class ShowType {
    SINGLE_TITLE,
    TITLE_WITH_BUTTON;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
