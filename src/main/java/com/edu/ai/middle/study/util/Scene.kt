/*
 * Each Scene constant overrides toString to return its lowercase snake-case name, so string
 * templates and concatenation produce that text. name() still returns the uppercase constant:
 * PDF_PREVIEW.name is PDF_PREVIEW, while toString() gives pdf_preview. Adding a constant needs its
 * own override, or toString falls back to the uppercase name.
 */
package com.edu.ai.middle.study.util

@Suppress("EnumEntryName")
enum class Scene {
    /**
     * 近期课程
     */
    RECENT_SCHEDULE {
        override fun toString(): String = "recent_schedule"
    },

    /**
     * 全部课程列表
     */
    ALL_SCHEDULE {
        override fun toString(): String = "all_schedule"
    },

    /**
     * 未完成挑战
     */
    UNFINISHED_CHALLENGE {
        override fun toString(): String = "unfinished_challenge"
    },

    /**
     * pdf预览
     */
    PDF_PREVIEW {
        override fun toString(): String = "pdf_preview"
    },

    /**
     * 笔记切换列表
     */
    NOTE_SWITCH_LIST {
        override fun toString(): String = "note_switch_list"
    },

    /**
     * 笔记详情列表
     */
    NOTE_DETAIL_LIST {
        override fun toString(): String = "note_detail_list"
    },

    /**
     *  笔记详情页
     */
    NOTE_DETAIL_VIEW {
        override fun toString(): String = "note_detail_view"
    }
}
