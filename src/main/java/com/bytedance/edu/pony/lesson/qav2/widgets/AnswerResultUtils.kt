/*
 * Maps a student's answer, given as either an AnswerNode or a UserAnswer, to a ComponentResult by
 * running its stu_result through getComponentResult. Like every method in these widgets, each
 * overload first asks the Robust PatchProxy hook whether a patch handles the call, and returns
 * that patch's result when it does.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.common.beans.getComponentResult
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.daliai.middle.common.student.UserAnswer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AnswerResultUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun getResult(node: AnswerNode): ComponentResult {
        val ret = PatchProxy.proxy(arrayOf<Any>(node), null, changeQuickRedirect, true, 1207)
        if (ret.isSupported) {
            return ret.result as ComponentResult
        }
        return node.stu_result.getComponentResult()
    }

    @JvmStatic
    fun getResult(node: UserAnswer): ComponentResult {
        val ret = PatchProxy.proxy(arrayOf<Any>(node), null, changeQuickRedirect, true, 1208)
        if (ret.isSupported) {
            return ret.result as ComponentResult
        }
        return node.stu_result.getComponentResult()
    }
}
