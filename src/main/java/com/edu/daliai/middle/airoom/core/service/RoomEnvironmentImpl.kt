/*
 * Implements RoomEnvironment by storing each constructor argument as given; no callback is invoked
 * here, only handed out through the interface properties.
 */
package com.edu.daliai.middle.airoom.core.service

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.RoomClock
import com.edu.daliai.middle.airoom.core.room.RoomStateListener

/**
 * lessonPlayerComponent and openNoteList are private, so RoomEnvironment users cannot reach them.
 */
class RoomEnvironmentImpl(
    override val activity: FragmentActivity,
    override val fragment: Fragment,
    private val lessonPlayerComponent: RoomStateListener,
    override val container: ViewGroup,
    override val aiWareId: String,
    override val roomId: String,
    override val teacherId: String,
    playerScene: BusinessScene,
    override val activityFinish: (FinishReason) -> Unit,
    private val openNoteList: () -> Unit,
    override val onEnterResult: (Result<RoomClock>) -> Unit
) : RoomEnvironment {

    /**
     * Republishes playerScene under the interface name scene; its type is inferred as
     * BusinessScene.
     */
    override val scene = playerScene

}
