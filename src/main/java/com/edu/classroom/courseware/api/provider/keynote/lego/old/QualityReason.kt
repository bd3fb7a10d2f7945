/*
 * Pairs an integer code with an optional description, read by Gson from code and description, and
 * compares by value.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.google.gson.annotations.SerializedName

class QualityReason(@SerializedName("code") val code: Int = 0, @SerializedName("description") val description: String? = null) {

    override fun toString(): String {
        return "QualityReason(code=$code, desc=$description)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else {
            other is QualityReason && this.code == other.code && this.description == other.description
        }
    }

    /**
     * For example, code 2 with a null description hashes to 31 * 2 + 0 = 62.
     */
    override fun hashCode(): Int {
        return 31 * this.code + (this.description?.hashCode() ?: 0)
    }
}
