/*
 * Gson-mapped award payload holding an award_id plus obtained and total AwardItem lists; each
 * field is nullable and defaults to null, so callers must null-check before use.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

data class AwardContent(
        @SerializedName("award_id")
        var awardId: String? = null,
        @SerializedName("obtained_awards")
        var obtainedAwards: List<AwardItem>? = null,
        @SerializedName("total_awards")
        var totalAwards: List<AwardItem>? = null
) {
    override fun toString(): String {
        return "AwardContent(award_id=$awardId, obtained_awards=$obtainedAwards, total_awards=$totalAwards)"
    }
}
