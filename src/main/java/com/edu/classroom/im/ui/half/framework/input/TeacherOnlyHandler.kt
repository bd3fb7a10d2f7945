package com.edu.classroom.im.ui.half.framework.input

import com.edu.classroom.im.api.Operator

/**
 * operatorClass defaults to Operator.Reload when callers pass only the visibility flag.
 */
interface TeacherOnlyHandler {

    /**
     * @param isTeacherOnly 仅老师可见
     * @param operatorClass 需要执行的Operator
     */
    fun setTeacherOnly(
        isTeacherOnly: Boolean,
        operatorClass: Class<out Operator> = Operator.Reload::class.java
    )
}
