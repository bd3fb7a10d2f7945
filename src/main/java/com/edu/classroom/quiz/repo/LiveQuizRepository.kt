/*
 * Tags every quiz and option submission with InteractiveSceneLive; all request building comes from
 * the base repository.
 */
package com.edu.classroom.quiz.repo

import com.edu.classroom.base.network.ServiceProvider

import edu.drariza.common.InteractiveScene

import javax.inject.Inject

class LiveQuizRepository @Inject constructor(retrofit: ServiceProvider) :
    BaseQuizRepository(retrofit) {
    override fun getScene(): InteractiveScene {
        return InteractiveScene.InteractiveSceneLive
    }
}
