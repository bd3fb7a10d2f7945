/*
 * Extension functions that turn a BusinessScene into the shared AiwarePlayStatus value or into a
 * lowercase snake_case scene name.
 */
package com.edu.daliai.middle.airoom.core.room

import com.edu.daliai.middle.common.AiwarePlayStatus

/**
 * The when has no else and covers every constant of a non-null receiver. A new enum constant will
 * not compile until it is mapped here.
 */
fun BusinessScene.toAiwarePlayStatus() = when (this) {
    BusinessScene.Live -> AiwarePlayStatus.AiwarePlayTypeLive
    BusinessScene.Playback -> AiwarePlayStatus.AiwarePlayTypePlayback
    BusinessScene.SelfStudy -> AiwarePlayStatus.AiwarePlayTypeStudySelf
    BusinessScene.HomeworkDoing -> AiwarePlayStatus.AiwarePlayTypeHomeworkDoing
    BusinessScene.HomeworkDone -> AiwarePlayStatus.AiwarePlayTypeHomeworkDone
    BusinessScene.Unknown -> AiwarePlayStatus.AiwarePlayTypeUnknown
}

/**
 * The receiver is nullable: null, Unknown and any constant added later all reach the else branch
 * and yield "unknown".
 */
fun BusinessScene?.toSceneName() = when (this) {
    BusinessScene.Live -> "live"
    BusinessScene.SelfStudy -> "self_study"
    BusinessScene.Playback -> "playback"
    BusinessScene.HomeworkDoing -> "homework_doing"
    BusinessScene.HomeworkDone -> "homework_done"
    else -> "unknown"
}
