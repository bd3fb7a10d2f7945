/*
 * Gson-mapped response that extends BaseResponse and carries a user's awards, honors and medals.
 * Each list stays null when its key is absent, so callers must handle null.
 */
package com.edu.classroom.core.entity

import com.edu.classroom.base.network.BaseResponse
import com.edu.classroom.entity.AwardItem
import com.edu.classroom.entity.Honor2
import com.google.gson.annotations.SerializedName
import edu.drariza.common.Medal

data class UserStimulateResponse(
        @SerializedName("awards")
        var awards: List<AwardItem>? = null,
        @SerializedName("honors")
        var honors: List<Honor2>? = null,
        @SerializedName("medals")
        var medals: List<Medal>? = null) : BaseResponse()
