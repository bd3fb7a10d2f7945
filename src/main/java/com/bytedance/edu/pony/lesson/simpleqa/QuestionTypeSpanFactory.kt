/*
 * Builds question text with an inline icon for its question type, by reserving leading characters
 * in a spannable string and covering the first of them with an image span.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.framework.widgets.AlignedImageSpan
import com.edu.daliai.middle.ResourceIds

object QuestionTypeSpanFactory {
    fun buildTypeSpan(qType: QuestionType, content: String, context: Context): SpannableStringBuilder {
        // The first space is the character the icon span replaces, and the second leaves a gap
        // before the content.
        val builder = SpannableStringBuilder("  $content")
        // This is an expression with no else branch, so every QuestionType needs its own icon here
        // for the code to compile.
        val typeIconId = when (qType) {
            QuestionType.SINGLE_SELECT -> ResourceIds.Drawable2.simple_ic_single_select
            QuestionType.MULTI_SELECT -> ResourceIds.Drawable2.simple_ic_multi_select
        }
        val drawable = UiUtils.getDrawable(context, typeIconId).apply {
            // An image span draws at the drawable's bounds, so these fix the icon at 31dp by 16dp.
            bounds = Rect(0, 0, UiUtils.dp(31f), UiUtils.dp(16f))
        }
        // The span covers index 0 only. With INCLUSIVE_EXCLUSIVE, text inserted at the very start
        // joins the span.
        builder.setSpan(AlignedImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return builder
    }
}
