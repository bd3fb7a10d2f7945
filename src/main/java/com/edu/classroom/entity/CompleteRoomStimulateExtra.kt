/*
 * Gson-mapped payload with tip text, completion status, in-class and out-of-class figures and a
 * list of deserved AwardItem entries; every field is nullable and defaults to null.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

data class CompleteRoomStimulateExtra(
        @SerializedName("stimulate_tips")
        var stimulateTips: String? = null,
        @SerializedName("has_complete")
        var hasComplete: Boolean? = null,
        @SerializedName("inclass_percent")
        var inClassPercent: Int? = null,
        @SerializedName("outclass_duration")
        var outClassDuration: Int? = null,
        @SerializedName("deserve_awards")
        var deserveAwards: List<AwardItem>? = null
)
