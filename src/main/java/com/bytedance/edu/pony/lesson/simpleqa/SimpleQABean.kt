/*
 * Gson data for one question: its kind, text, options, single or multiple answers, whether it is
 * judged, its layout and its background. Several fields have defaults, such as judged true and
 * right-side layout. As a RangedComponent it keeps the interface's own timing behaviour.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import com.edu.daliai.middle.airoom.core.components.RangedComponent
import com.edu.daliai.middle.common.cms.MaterialContent
import com.edu.daliai.middle.common.cms.SimpleQABackground
import com.edu.daliai.middle.common.cms.SimpleQAOption
import com.google.gson.annotations.SerializedName

data class SimpleQABean (
    /**问题类型**/
    @SerializedName("qtype") val qType: QuestionType,
    /**问题文案**/
    val question: String = "",
    /**选项**/
    val options: List<SimpleQAOption>,
    /**是否判断对错**/
    val judge: Boolean = true,
    /**单选答案**/
    val answer: Int?,
    /**多选答案**/
    @SerializedName("multi_answer") val multiAnswer: List<Int>?,
    /**呈现样式**/
    @SerializedName("show_template") val showTemplate: ShowType = ShowType.TYPE_RIGHT,
    /**背景信息**/
    @SerializedName("background") val qaBackground: SimpleQABackground,
): RangedComponent {

    /**
     * Gson skips this field. SimpleAnswerService.newComponentBean sets it from the component pack,
     * and preload reads it for the cover URL.
     */
    @Transient var materialContent: MaterialContent? = null

    override fun duration(): Long {
        return super.duration()
    }

    override fun parseStartTime(time: String): Long {
        return super.parseStartTime(time)
    }

    override fun startTime(): Long {
        return super.startTime()
    }

    /**
     * Returns the first label when judge is true and the second otherwise. The strings are kept
     * exactly as written.
     */
    fun judgeTypeName(): String = if (judge) "identify_true_or_fasle" else "unidentify_true_or_fasle"
}
