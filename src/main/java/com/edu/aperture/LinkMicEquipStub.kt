/*
 * Satisfies LinkMicEquipManager injection with no behavior: callbacks passed to bind and
 * updateEquipInfo are never invoked.
 */
package com.edu.aperture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.LinkMicEquipManager
import edu.drariza.stage.EquipInfo
import javax.inject.Inject

/**
 * Link-mic equipment manager whose operations do nothing.
 */
class LinkMicEquipStub @Inject constructor(): LinkMicEquipManager {

    override fun reset() {

    }

    override fun updateEquipInfo(roomId: String, linkMicId: String, equipInfo: EquipInfo, callback: LinkMicEquipManager.Callback?) {
    }

    override fun unbind(roomId: String, linkMicId: String) {
    }

    override fun bind(roomId: String, linkMicId: String, callback: LinkMicEquipManager.Callback?) {

    }

    override fun observeEquipStatus(roomId: String, linkMicId: String): LiveData<*>  = createLinkMicLiveData(roomId, linkMicId)

    /**
     * Returns a new MutableLiveData on every call, holding no value and never set, so status
     * observers receive nothing.
     */
    fun createLinkMicLiveData(roomId: String, linkMicId: String) = MutableLiveData<Pair<Int, Int>>()

}
