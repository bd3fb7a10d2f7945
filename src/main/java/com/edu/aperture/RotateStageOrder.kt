package com.edu.aperture

import com.edu.classroom.UserRotateListener.UserRotateStageInfo

/**
 * Orders one stage round: users on stage by their serial number, then those who left, each group
 * by user id.
 */
object RotateStageOrder : Comparator<UserRotateStageInfo> {
    override fun compare(a: UserRotateStageInfo, b: UserRotateStageInfo): Int {
        val onStage = compareValues(a.curUserInfo == null, b.curUserInfo == null)
        if (onStage != 0) return onStage
        val serial = compareValues(a.curUserInfo?.serial_number, b.curUserInfo?.serial_number)
        if (serial != 0) return serial
        return a.uid.compareTo(b.uid)
    }
}
