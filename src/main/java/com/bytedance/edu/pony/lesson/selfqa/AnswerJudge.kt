/*
 * Turns a selected option index into a timeout, fully right or wrong result.
 */
package com.bytedance.edu.pony.lesson.selfqa

import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQABean

object AnswerJudge {
  fun judge(data: SelfQABean, selected: Int): ComponentResult {
    return when (selected) {
      -1 -> ComponentResult.Timeout
      data.answer -> ComponentResult.AllRight
      else -> ComponentResult.Wrong
    }
  }
}
