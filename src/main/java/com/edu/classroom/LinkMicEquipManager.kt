/*
 * Declares the calls only. Every call except reset is keyed by a room id and a link-mic id, and
 * the optional Callback is an empty marker interface.
 */
package com.edu.classroom

import androidx.lifecycle.LiveData
import edu.drariza.stage.EquipInfo

/**
 * The equipment (camera, microphone) state of a link-mic session.
 */
interface LinkMicEquipManager {
    interface Callback

    fun reset()

    fun updateEquipInfo(roomId: String, linkMicId: String, equipInfo: EquipInfo, callback: Callback?)

    fun unbind(roomId: String, linkMicId: String)

    fun bind(roomId: String, linkMicId: String, callback: Callback?)

    fun observeEquipStatus(roomId: String, linkMicId: String): LiveData<*>
}
