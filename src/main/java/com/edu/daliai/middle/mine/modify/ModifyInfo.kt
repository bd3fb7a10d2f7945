/*
 * Gson maps the JSON fields can_update, left_update_times and update_record onto these three
 * properties.
 */
package com.edu.daliai.middle.mine.modify

import com.google.gson.annotations.SerializedName

data class ModifyInfo(
    @SerializedName("can_update") val canUpdate: Boolean,
    @SerializedName("left_update_times") val canUpdateTimes: Int,
    @SerializedName("update_record") val updateRecord: List<Long>
)
