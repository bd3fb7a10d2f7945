/*
 * Wraps a single Fsm.RoomStatus as raw FSM field data, with value equality on that status and a
 * hash code that agrees with it.
 */
package com.edu.classroom.room.data

import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm

class RoomFieldRawData(val status: Fsm.RoomStatus) : FieldRawData {
    /**
     * matches requires the very same status instance (===), a stricter test than the == that
     * equals uses.
     */
    override fun matches(other: Any?): Boolean {
        return other is RoomFieldRawData && status === other.status
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, redirect, false, 16149)
        if (result.isSupported) {
            return (result.result as Boolean)
        }

        // The same reference short-circuits to true; any other type, null, or a different status
        // gives false.
        return if (this !== other) {
            other is RoomFieldRawData && this.status == other.status
        } else true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            redirect,
            false,
            16148
        )
        // Hashes only status, matching equals, so equal instances produce equal hash codes.
        return if (result.isSupported) {
            (result.result as Int)
        } else status.hashCode()
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            redirect,
            false,
            16147
        )
        return if (result.isSupported) {
            (result.result as String)
        } else "RoomFieldRawData(status=$status)"
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
