/*
 * Tags every quiz and option submission with InteractiveScenePlayback; building and sending
 * requests is inherited from the base repository.
 */
package com.edu.classroom.quiz.repo

import com.edu.classroom.base.network.ServiceProvider

import edu.drariza.common.InteractiveScene

import javax.inject.Inject

class PlaybackQuizRepository @Inject constructor(retrofit: ServiceProvider) :
    BaseQuizRepository(retrofit) {
    override fun getScene(): InteractiveScene {
        return InteractiveScene.InteractiveScenePlayback
    }
}
