/*
 * Handles the sync listener's callbacks. A reset resets the controller. A changed board is fetched
 * from the controller by room, board, page and the per-operator last packet ids, and the answered
 * events are handed to the manager. The listener's onLoaded is called on each path (success,
 * failure or no board id), so a caller waiting on it is released.
 */
package com.edu.classroom.doodle.store

import com.edu.classroom.doodle.api.DoodleController
import com.edu.classroom.doodle.api.DoodleDataCallback
import com.edu.classroom.doodle.api.DoodleLoadListener
import com.edu.classroom.doodle.api.DoodleSyncListener
import com.edu.classroom.doodle.controller.DoodleManager
import com.edu.classroom.doodle.convert.DoodleLogger
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.DoodleModel
import com.edu.classroom.doodle.out.DoodleInfo

/**
 * Loads a board the page switched to: asks the packet source for the packets drawn on it up to the
 * page's packet range and hands them to the manager.
 */
class DoodleInitAdapter(
    private val info: DoodleInfo,
    private val manager: DoodleManager,
    val provider: DoodleController
) : DoodleSyncListener {

    override fun onReset() {
        provider.reset()
    }

    override fun onOperationsChanged(model: DoodleModel?, operations: DoodleModel, listener: DoodleLoadListener?) {
        val boardId = operations.boardId
        // With a null or empty board id nothing is fetched.
        if (boardId.isNullOrEmpty()) {
            listener?.onLoaded()
            return
        }
        provider.submit(info.roomId, boardId, operations.pageId ?: "", operations.operatorCurrentPacket, false,
            object : DoodleDataCallback {
                override fun onError(throwable: Throwable) {
                    // A failure is logged and the board is left as it was.
                    DoodleLogger.monitorErrorEvent("load_board_fail", throwable, null)
                    listener?.onLoaded()
                }

                override fun onSuccess(data: ArrayList<DoodleEvent>) {
                    // The events are applied before onLoaded is called.
                    manager.applyEvents(boardId, data)
                    listener?.onLoaded()
                }
            })
    }
}
