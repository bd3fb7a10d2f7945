/*
 * Returns the Chinese display name for a subject; null or any subject not listed falls back to
 * "其他".
 */
package com.edu.ai.middle.study.util

import com.edu.daliai.middle.common.Subject

/**
 * Subject名字提供工具类
 * 返回Subject对应的显示名称
 */
object SubjectNameProvider {
    fun getSubjectName(subject: Subject?) = when (subject) {
        Subject.SubjectChinese -> "语文"
        Subject.SubjectMath -> "数学"
        Subject.SubjectEnglish -> "英语"
        Subject.SubjectMulti -> "多科"
        else -> "其他"
    }
}
