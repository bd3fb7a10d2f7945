/*
 * Room-level contract. finish ends the room with a FinishReason. The getters expose course,
 * lesson, title, keywords, services, learn detail, duration and scene, and each may return null.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.common.student.LearnAiwareDetail

interface RoomController {

    fun finish(reason: FinishReason)

    fun getCourseId(): String?

    fun getLessonId(): String?

    fun getTitle(): String?

    fun getKeywords(): List<String>?

    fun getStickerProvider(): StickerProvider?

    fun getLearnDetail(): LearnAiwareDetail?

    fun getComponentRegistry(): ComponentRegistry?

    fun findComponentType(id: String): ComponentType?

    fun getDuration(): Long?

    fun getCollector(): CollectionSink?

    fun getBusinessScene(): BusinessScene?
}
