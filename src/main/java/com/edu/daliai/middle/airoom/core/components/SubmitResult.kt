package com.edu.daliai.middle.airoom.core.components

import android.graphics.Bitmap
import com.edu.daliai.middle.common.student.AnswerNode

/**
 * 提交回答的结果
 */
data class SubmitResult(
        val answerNode: AnswerNode,
        val usedTime: Int = 0,
        var shotView: Bitmap? = null,
        val shotUrl: String? = null,
        val usedTips: Int = 0,
        val addTimeCnt: Int = 0,
        val submitType: Int? = null
)
