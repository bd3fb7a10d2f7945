/*
 * Service contract for marking a room, given as a nullable id.
 */
package com.edu.daliai.middle.common.commonapi.study

import com.bytedance.news.common.service.manager.IService

interface StudyApi : IService {
    fun markAIRoom(roomId: String?)
}
