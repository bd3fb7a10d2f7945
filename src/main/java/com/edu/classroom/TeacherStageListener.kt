/*
 * Single callback for teacher stage changes; the passed info may be null.
 */
package com.edu.classroom

import edu.drariza.stage.TeacherStageInfo

interface TeacherStageListener {

    /**
     * 老师状态
     * @param teacherStageInfo stage
     */
    fun onTeacherStageChanged(teacherStageInfo: TeacherStageInfo?)
}
