/*
 * Bundles one question's id, type, rendered title, content and fill-in-blank spans with the user's
 * submitted result, and defines value equality over those constructor fields. The mutable answers
 * and submitTime fields are left out of equals, hashCode and toString. Changing them therefore
 * never alters the equality or hash of an instance already stored in a set or map.
 */
package com.bytedance.edu.pony.lesson.qav2.entity

import android.text.Spannable
import com.bytedance.edu.pony.lesson.qav2.widgets.FillBlankSpan
import com.edu.daliai.middle.airoom.core.components.SubmitResult

/**
 * 题目数据和用户的答案
 */
class QuestionWithAnswer(
    val itemId: Long,
    val itemType: Int,
    val titleSpannable: Spannable,
    val questionContentEntity: QuestionContentEntity,
    val blankFilingSpanList: List<FillBlankSpan> = emptyList(),
    val userAnswer: SubmitResult? = null //用户的答案
) {
    /**
     * Null until a caller assigns it, so readers must handle the case where no choice has been
     * recorded.
     */
    var answers: ArrayList<String>? = null //用户选择的答案
    /**
     * Nullable but starts at 0L, so readers may see either 0 or null when no time has been set.
     */
    var submitTime : Long? = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionWithAnswer) return false

        if (itemId != other.itemId) return false
        if (itemType != other.itemType) return false
        if (titleSpannable != other.titleSpannable) return false
        if (questionContentEntity != other.questionContentEntity) return false
        if (blankFilingSpanList != other.blankFilingSpanList) return false
        if (userAnswer != other.userAnswer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + itemType
        result = 31 * result + titleSpannable.hashCode()
        result = 31 * result + questionContentEntity.hashCode()
        result = 31 * result + blankFilingSpanList.hashCode()
        // A null result adds 0, in line with equals treating two null answers as equal.
        result = 31 * result + (userAnswer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuestionWithAnswerEntity(itemId=$itemId, itemType=$itemType, titleSpannable=$titleSpannable, questionContentEntity=$questionContentEntity, blankFilingSpanList=$blankFilingSpanList, userAnswer=$userAnswer)"
    }
}
