package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.common.student.LearnAiwareDetail

/**
 * The room contract components use. duration may be null, so callers must handle its absence.
 */
interface RoomController {

    fun finish(reason: FinishReason)

    val courseId: String

    val lessonId: String

    val title: String

    val keywords: List<String>

    val stickerProvider: StickerProvider

    val learnAiwareDetail: LearnAiwareDetail

    val componentRegistry: ComponentRegistry

    fun findComponentType(id: String): ComponentType

    val duration: Long?

    val collector: CollectionSink
    val scene: BusinessScene
}
