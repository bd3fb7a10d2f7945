/*
 * Gives doodle components a host's user and board ids, canvas and toolbar views, controller and
 * state holder, and lets them switch interactivity or ask whether it is read-only.
 */
package com.edu.classroom.doodle.api.host

import com.edu.classroom.doodle.api.DoodleController
import com.edu.classroom.doodle.model.DoodleStateHolder
import com.edu.classroom.doodle.view.DoodleStatReporter
import com.edu.classroom.doodle.view.DoodleView

interface DoodleHost {
    fun getUserId(): String
    fun getBoardId(): String
    fun getCanvasView(): DoodleView
    fun getToolbarView(): DoodleStatReporter
    fun setInteractive(interactive: Boolean)
    fun isReadOnly(): Boolean
    fun getController(): DoodleController
    fun getDoodleModel(): DoodleStateHolder
}
