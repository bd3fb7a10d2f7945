/*
 * Gson-mapped note with a title, content and start string; its span starts at the parsed start
 * time and lasts Int.MAX_VALUE ms.
 */
package com.edu.daliai.middle.airoom.core.components

import com.google.gson.annotations.SerializedName

/**
 *
 *  note_title 笔记标题
 *  note_content 笔记内容
 *  start_time 笔记出现时间点
 *
 */
data class NoteBean(
    @SerializedName("note_title")
    val noteTitle: String = "",
    @SerializedName("note_content")
    val noteContent: String = "",
    @SerializedName("start_time")
    val startTime: String = ""
): TimeSpan {

    var noteUri: String? = null

    var noteUrl: String? = null

    override fun duration(): Long = Int.MAX_VALUE.toLong()

    /**
     * "00:05:52.863" gives 352863; an empty or non-three-part string gives -1.
     */
    override fun startTime(): Long  = parseStartTime(startTime)

}
