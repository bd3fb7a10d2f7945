/*
 * Maps part types to one-digit codes and checks the order of parts. For example, an AI part on the
 * left and a tri-split part on the right give the key "13", and two null parts give "00".
 */
package com.edu.daliai.middle.airoom.lesson

import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.room.PartInfo

object PartTypeCodeHelper {

    /**
     * leftCode + rightCode
     */
    fun buildPartKey(leftPart: PartInfo?, rightPart: PartInfo?): String {
        return "${leftPart?.part_type.toPartCode()}${rightPart?.part_type.toPartCode()}"
    }

    private fun PartType?.toPartCode(): String {
        if (this == null) {
            return "0"
        }
        return when (this) {
            PartType.PartTypeUnknown -> "0"
            PartType.PartTypeAIPart -> "1"
            PartType.PartTypeLiveAccompanyPart -> "2"
            PartType.PartTypeLiveTriSplitPart -> "3"
        }
    }

    /**
     * 当前音视频之前的排序中是否有AI Part
     */
    fun hasAiPartBefore(targetPart: PartInfo?, partInfoList: List<PartInfo>?): Boolean {
        if (targetPart == null || partInfoList == null) {
            return false
        }
        var hasAiPar = false
        // The loop scans from the end, so it finds AI parts that come after the target in list
        // order. The last entry with a matching part_id stops the scan. With no match, the whole
        // list is checked.
        for (idx in partInfoList.size - 1 downTo 0) {
            val partType = partInfoList[idx]
            if (partType.part_id == targetPart.part_id) {
                return hasAiPar
            }
            if (partType.part_type == PartType.PartTypeAIPart) {
                hasAiPar = true
            }
        }
        return hasAiPar
    }

}
