/*
 * Turns a list of Honor2 into a row of inline icons. Each honor is mapped to a drawable resource,
 * honors with no icon are dropped, and the remaining single-icon segments are concatenated in list
 * order.
 */
package com.edu.classroom.im.ui.utils

import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import com.edu.classroom.entity.Honor2
import com.edu.classroom.entity.HonorLevel
import com.edu.classroom.entity.HonorType
import com.edu.classroom.im.ui.CenteredImageSpan
import com.edu.classroom.stimulate.common.getHonorLevelRes
import com.edu.daliai.middle.ResourceIds

/**
 * 荣誉Span构建工厂
 * 负责从 Honor2 列表构建用于富文本展示的 SpannableStringBuilder
 */
object HonorSpanFactory {
    fun buildHonorSpans(context: Context, list: List<Honor2>): SpannableStringBuilder {
        // An empty list, or one where no honor has an icon, yields an empty builder.
        return list.asSequence()
            .map { buildHonorSpan(context, it) }      // Sequence<SpannableStringBuilder?>
            .filterNotNull()                          // 过滤 null
            .fold(SpannableStringBuilder()) { acc, s -> acc.append(s) }
    }

    private fun buildHonorSpan(context: Context, honor: Honor2): SpannableStringBuilder? {
        val iconRes = getHonorIconRes(honor)
        if (iconRes == 0) {
            return null
        }
        // A null drawable from a failed lookup is still passed to CenteredImageSpan as is.
        val drawable = ResourcesCompat.getDrawable(context.resources, iconRes, null)
            ?.apply { bounds = Rect(0, 0, intrinsicWidth, intrinsicHeight) }

        // The image span covers only the first of the two spaces; the second stays a plain space
        // that separates adjacent icons.
        return SpannableStringBuilder("  ").apply {
            setSpan(CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    // 返回 0 表示没有对应图标
    private fun getHonorIconRes(honor: Honor2): Int {
        // A continuous-right honor with a count of at least 5 is handled first, and a null count
        // counts as 0. Counts 5 through 9 have their own icons and anything higher shows the king
        // medal; for example, 12 gives combo_king. A count of 4 falls through to the second when,
        // which has no continuous branch, so it returns 0.
        if (honor.honorType == HonorType.HonorTypeContinuousRight.value && (honor.continuousRightCnt ?: 0) >= 5) {
            return when (honor.continuousRightCnt) {
                5 -> ResourceIds.Drawable2.teach_medal_combo_5
                6 -> ResourceIds.Drawable2.teach_medal_combo_6
                7 -> ResourceIds.Drawable2.teach_medal_combo_7
                8 -> ResourceIds.Drawable2.teach_medal_combo_8
                9 -> ResourceIds.Drawable2.teach_medal_combo_9
                else -> ResourceIds.Drawable2.teach_medal_combo_king
            }
        }
        return when (honor.honorType) {
            HonorType.HonorTypeAccumulative.value ->
                getHonorLevelRes(honor.accumulativeHonorLevel?.honorLevel ?: HonorLevel.LevelUnknown.value)
            HonorType.HonorTypeMVP.value -> mvpIconRes
            else -> 0
        }
    }

    private val mvpIconRes: Int
        get() = ResourceIds.Drawable2.icon_honor_mvp
}
