/*
 * Gson-mapped ranking page: rank_list holds the rows, self holds one separate row, and total_count
 * holds a count.
 */
package com.edu.classroom.core.entity

import com.google.gson.annotations.SerializedName

data class StimulateRankResponse(
        @SerializedName("rank_list")
        var rank_list: List<AwardRankItem>? = null,
        @SerializedName("self")
        var self: AwardRankItem? = null,
        @SerializedName("total_count")
        val total_count: Int = 0)
