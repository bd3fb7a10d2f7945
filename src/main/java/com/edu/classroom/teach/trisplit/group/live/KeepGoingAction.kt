/*
 * Handles the keep-going choice in the leave-room dialog: it logs an exit_room_cancel event
 * carrying the localized keep-going text, then dismisses the dialog, allowing state loss.
 */
package com.edu.classroom.teach.trisplit.group.live

import android.os.Bundle
import com.edu.classroom.teach.widget.LeaveRoomDialog
import com.edu.daliai.middle.ResourceIds
import kotlin.jvm.internal.Ref

class KeepGoingAction(
        private val dialog: LeaveRoomDialog,
        private val fragment: StudentTrisplitMiniGroupLiveFragment,
        private val textRef: Ref.ObjectRef<*>
) : Function0<Unit> {
    override fun invoke() {
        fragment.appLog.onEvent("exit_room_cancel", Bundle().apply {
            putString(
                    "text",
                    fragment.getString(ResourceIds.StringIds.keep_going)
            )
        })
        dialog.dismissAllowingStateLoss()
    }
}
