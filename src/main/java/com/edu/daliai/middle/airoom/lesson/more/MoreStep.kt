/*
 * Three steps, NONE, MORE and FEEDBACK, with no behaviour of their own.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.meituan.robust.ChangeQuickRedirect

enum class MoreStep {
    NONE, MORE, FEEDBACK;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
