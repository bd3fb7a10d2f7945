/*
 * Maps a Subject to a numeric code (Chinese 2, Math 3, English 4, Multi 5); null or any other
 * subject gives -1.
 */
package com.edu.ai.middle.study.util

import com.edu.daliai.middle.common.Subject

object SubjectCodeMapper {

    fun toSubjectCode(subject: Subject?) = when (subject) {
        Subject.SubjectChinese -> 2
        Subject.SubjectMath -> 3
        Subject.SubjectEnglish -> 4
        Subject.SubjectMulti -> 5
        else -> -1
    }
}
