/*
 * Question kinds that Gson reads from the JSON strings "1" and "2", each carrying the matching
 * SimpleQAType value.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import com.edu.daliai.middle.common.SimpleQAType
import com.google.gson.annotations.SerializedName

/**
 * 单选题
 * 多选题
 */
enum class QuestionType(val value: Int) {
    @SerializedName("1") SINGLE_SELECT(SimpleQAType.SimpleQATypeSelector.value),
    @SerializedName("2") MULTI_SELECT(SimpleQAType.SimpleQATypeMultiple.value);
}
