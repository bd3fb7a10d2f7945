package com.edu.classroom

import androidx.lifecycle.LiveData
import edu.drariza.stage.EquipInfo

/**
 * Sends the self user's link-mic apply and cancel requests.
 */
interface MicOperator {
    interface MicCallback {
        fun onResult(isSuccess: Boolean, msg: String)
    }

    fun applyMic(roomId: String, micId: String, equipInfo: EquipInfo, callback: MicCallback)

    fun cancelMic(roomId: String, micId: String, callback: MicCallback)

    /**
     * The link-mic queue as (own serial, applicants).
     */
    fun observeMicInfo(roomId: String, micId: String): LiveData<Pair<Int, Int>>

    fun stop()
}
