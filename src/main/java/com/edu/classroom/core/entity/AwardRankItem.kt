/*
 * Gson maps one row of a stimulate ranking from snake_case JSON keys onto these mutable fields;
 * when a key is absent, a nullable field stays null and an Int field stays 0.
 */
package com.edu.classroom.core.entity

import com.edu.classroom.entity.Honor2
import com.google.gson.annotations.SerializedName

data class AwardRankItem(
        @SerializedName("user_id")
        var user_id: String? = null,
        @SerializedName("currency")
        var currency: Int = 0,
        @SerializedName("number")
        var number: Int = 0,
        @SerializedName("honors")
        var honors: List<Honor2>,
        @SerializedName("index")
        var index: Int = 0,
        @SerializedName("user_name")
        var user_name: String? = null,
        @SerializedName("avatar_url")
        var avatar_url: String? = null)
