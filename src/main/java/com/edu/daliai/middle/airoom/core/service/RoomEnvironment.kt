/*
 * Read-only view of what a room needs: host activity, fragment, view container, three identifiers,
 * scene and two callbacks.
 */
package com.edu.daliai.middle.airoom.core.service

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.RoomClock

interface RoomEnvironment {
    val activity: FragmentActivity
    val fragment: Fragment
    val container: ViewGroup
    val aiWareId: String
    val roomId: String
    val teacherId: String
    val scene: BusinessScene

    val activityFinish: (FinishReason) -> Unit

    /**
     * Receives a Result holding a RoomClock on success or an exception on failure.
     */
    val onEnterResult: (Result<RoomClock>) -> Unit
}
