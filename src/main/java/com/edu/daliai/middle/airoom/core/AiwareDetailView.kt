/*
 * Room controller that binds a possibly null learning detail and reports whether detail is shown.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.student.LearnAiwareDetail

interface AiwareDetailView : RoomController {

    fun isDetailShown(): Boolean

    val openNoteList: () -> Unit

    fun bindDetail(detail: LearnAiwareDetail?)
}
