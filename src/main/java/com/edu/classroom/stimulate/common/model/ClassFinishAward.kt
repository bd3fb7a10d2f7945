/*
 * Response model for the class-finish award request, whose fields Gson fills from the snake_case
 * keys named in each SerializedName.
 */
package com.edu.classroom.stimulate.common.model

import com.edu.classroom.base.network.BaseResponse
import com.google.gson.annotations.SerializedName

class ClassFinishAward : BaseResponse() {
    @SerializedName("gold_coin_cnt")
    val goldCoinCount = 0

    @SerializedName("total_gold_coin_cnt")
    private val totalGoldCoinCount = 0

    @SerializedName("inclass_precent")
    val inClassPercent = 0
}
