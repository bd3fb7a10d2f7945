/*
 * Honor of the continuous-right type, built on Honor2 with that fixed honor type, whose
 * consecutive right-answer count Gson reads from continuous_right_cnt.
 */
package com.edu.classroom.stimulate.common.model

import com.edu.classroom.entity.Honor2
import com.edu.classroom.entity.HonorType
import com.google.gson.annotations.SerializedName

class ContinuousHonor : Honor2(HonorType.HonorTypeContinuousRight.value, null, null) {
    @SerializedName("continuous_right_cnt")
    var continuousRightCount: Int = 0
    override  fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContinuousHonor) return false
        if (continuousRightCount != other.continuousRightCount) return false
        return true
    }

    /**
     * Returning the count itself keeps hashCode consistent with equals, since honors with equal
     * counts compare equal.
     */
    override fun hashCode(): Int {
        return continuousRightCount
    }

    override fun toString(): String {
        return "ContinuousHonor(continuousCount=$continuousRightCount)"
    }
}
