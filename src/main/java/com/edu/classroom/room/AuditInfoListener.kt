/*
 * Callbacks for audit data from a direct message and from the FSM field.
 */
package com.edu.classroom.room

import edu.drariza.common.AuditInfo
import edu.drariza.common.FsmAuditInfoData

interface AuditInfoListener {
    fun onAuditInfo(info: AuditInfo?)

    fun onFsmAuditInfo(data: FsmAuditInfoData?)
}
