/*
 * Builds the View for a given identity type, room, board and numeric user id.
 */
package com.edu.classroom.doodle.api

import android.view.View

import com.edu.classroom.doodle.view.IdentityType

interface DoodleViewFactory {
    fun createView(identityType: IdentityType, roomId: String, boardId: String, userId: Int): View
}
