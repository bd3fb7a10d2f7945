/*
 * Holds a quality type string and an optional QualityReason, read by Gson from quality_type and
 * reason, and compares by value.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.google.gson.annotations.SerializedName

class Quality(@SerializedName("quality_type") val qualityType: String? = null, @SerializedName("reason") val reason: QualityReason? = null) {

    override fun toString(): String {
        return "Quality(type=$qualityType, reason=$reason)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else {
            other is Quality && this.qualityType == other.qualityType && this.reason == other.reason
        }
    }

    /**
     * Combines the fields as 31 times the type hash plus the reason hash, with 0 for null, so
     * equal objects hash equally.
     */
    override fun hashCode(): Int {
        return 31 * (this.qualityType?.hashCode() ?: 0) + (this.reason?.hashCode() ?: 0)
    }
}
