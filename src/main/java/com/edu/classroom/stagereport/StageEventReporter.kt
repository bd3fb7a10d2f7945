/*
 * Turns stage and link-mic events into info log entries. Each method puts its arguments into a
 * Bundle under fixed keys and logs it through ApertureLogger with a fixed event name. Nothing is
 * kept between calls, so methods can be called in any order. Nullable arguments are replaced with
 * defaults, so every key is always present.
 */
package com.edu.classroom.stagereport

import android.os.Bundle

object StageEventReporter {
    /**
     * The log keys are snake_case here, but camelCase in some methods below, such as seqId and
     * linkMicId.
     */
    fun reportOnStage(uid: String, name: String, serialNumber: Int) {
        val bundle = Bundle().apply {
            putString("uid", uid)
            putString("name", name)
            putInt("serial_number", serialNumber)
        }
        ApertureLogger.i("on_stage", bundle)
    }

    fun reportOffStage(uid: String, name: String) {
        val bundle = Bundle().apply {
            putString("uid", uid)
            putString("name", name)
        }
        ApertureLogger.i("off_stage", bundle)
    }

    fun reportFrameOut(uid: String) {
        val bundle = Bundle().apply {
            putString("uid", uid)
        }
        ApertureLogger.i("frame_out", bundle)
    }

    fun reportFrameOutBack(uid: String) {
        val bundle = Bundle().apply {
            putString("uid", uid)
        }
        ApertureLogger.i("frame_out_back", bundle)
    }

    /**
     * fsmStudentIds is logged under "users", which is the same key used by the link-mic and
     * user-state events.
     */
    fun reportSeqIdChange(seqId: Long, fsmStudentIds: String) {
        val bundle = Bundle().apply {
            putLong("seqId", seqId)
            putString("users", fsmStudentIds)
        }
        ApertureLogger.i("stage_seqid_change", bundle)
    }

    /**
     * A null seqId is logged as 0 and a null linkId as "", so missing values look the same as
     * those defaults. For example, (null, null, true, "a", "b") logs seqId=0, linkId="".
     */
    fun reportLinkmicSeqIdChange(seqId: Long?, linkId: String?, isOpen: Boolean, type : String, data : String) {
        val bundle = Bundle().apply {
            putLong("seqId", seqId ?: 0)
            putString("linkId", linkId ?: "")
            putBoolean("isOpen", isOpen)
            putString("type", type)
            putString("users", data)
        }
        ApertureLogger.i("linkmic_seqid_change", bundle)
    }

    fun reportUserStateUpdate(data : String) {
        val bundle = Bundle().apply {
            putString("users", data)
        }
        ApertureLogger.i("user_state_update", bundle)
    }

    fun reportShowLinkmic(type : String, handUpEnable: Boolean) {
        val bundle = Bundle().apply {
            putString("type", type)
            putBoolean("hand_up_enable", handUpEnable)
        }
        ApertureLogger.i("show_linkmic", bundle)
    }

    fun reportApplyLinkmicBegin(linkMicId : String, audioStatus: String, videoStatus: String) {
        val bundle = Bundle().apply {
            putString("linkMicId", linkMicId)
            putString("audioStatus", audioStatus)
            putString("videoStatus", videoStatus)
        }
        ApertureLogger.i("apply_linkmic_begin", bundle)
    }

    /**
     * order is logged as given, while reportLinkmicOrder turns a null order into -1.
     */
    fun reportApplyLinkmicEnd(linkMicId : String, success : Boolean, order : Int, audioStatus: String, videoStatus: String) {
        val bundle = Bundle().apply {
            putString("linkMicId", linkMicId)
            putBoolean("success", success)
            putInt("order", order)
            putString("audioStatus", audioStatus)
            putString("videoStatus", videoStatus)
        }
        ApertureLogger.i("apply_linkmic_end", bundle)
    }

    fun reportUnapplyLinkmicStart(linkMicId : String) {
        val bundle = Bundle().apply {
            putString("linkMicId", linkMicId)
        }
        ApertureLogger.i("unapply_linkmic_start", bundle)
    }

    fun reportUnapplyLinkmicEnd(linkMicId : String, success : Boolean) {
        val bundle = Bundle().apply {
            putString("linkMicId", linkMicId)
            putBoolean("success", success)
        }
        ApertureLogger.i("unapply_linkmic_end", bundle)
    }

    /**
     * A null order becomes -1, so for example (id, null, false) logs order=-1, success=false.
     */
    fun reportLinkmicOrder(linkMicId : String, order : Int?, success : Boolean) {
        val bundle = Bundle().apply {
            putString("linkMicId", linkMicId)
            putInt("order", order ?: -1)
            putBoolean("success", success)
        }
        ApertureLogger.i("linkmic_order", bundle)
    }
}
