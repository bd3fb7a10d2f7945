/*
 * Builds an RTC user id for one piece of equipment by appending a suffix to a base uid.
 */
package com.edu.classroom.room

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.RtcEquipment

object RtcEquipmentSuffix {
    fun appendEquipmentSuffix(equipment: RtcEquipment?, baseUid: String?): String? {
        var patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(equipment, baseUid), this, changeQuickRedirect, false, 16074)

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String?
        }
        // A null base uid gives null whatever the equipment.
        if (baseUid == null) {
            return null
        }
        // Example: "u1" with RtcEquipmentHighCamera gives "u1.high_camera"; a null or any other
        // equipment returns the base unchanged.
        return when (equipment) {
            RtcEquipment.RtcEquipmentHighCamera -> {

                baseUid + ".high_camera"
            }

            RtcEquipment.RtcEquipmentShareScreen -> {

                baseUid + ".screen_share"
            }

            else -> baseUid
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
