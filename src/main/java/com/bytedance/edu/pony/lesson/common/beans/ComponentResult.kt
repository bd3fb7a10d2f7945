/*
 * Pairs each lesson component result with a StudentComponentActionResult value. HalfRight has no
 * value of its own and borrows Unknown's.
 */
package com.bytedance.edu.pony.lesson.common.beans

import com.edu.daliai.middle.common.StudentComponentActionResult

enum class ComponentResult(val actionResult: StudentComponentActionResult) {
    Unknown(StudentComponentActionResult.StudentComponentActionResultUnknown),
    AllRight(StudentComponentActionResult.StudentComponentActionResultAllRight),
    Wrong(StudentComponentActionResult.StudentComponentActionResultWrong),
    Timeout(StudentComponentActionResult.StudentComponentActionResultTimeout),
    WillNot(StudentComponentActionResult.StudentComponentActionResultWillNot),
    /**
     * HalfRight and Unknown share one value, so a reverse lookup in declaration order returns
     * Unknown for it.
     */
    HalfRight(StudentComponentActionResult.StudentComponentActionResultUnknown); //没有对应的结果值，映射为 Unknown
}
