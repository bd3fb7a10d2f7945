/*
 * Module constants whose toString returns lowercase names, such as study_plan for STUDY_PLAN.
 */
package com.edu.ai.middle.study.util

@Suppress("EnumEntryName")
enum class Module {
    /**
     * 学习计划
     */
    STUDY_PLAN {
        override fun toString(): String = "study_plan"
    },

    /**
     * 笔记
     */
    STUDY_NOTE {
        override fun toString(): String = "study_note"
    }
}
