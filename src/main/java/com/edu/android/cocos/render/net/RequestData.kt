/*
 * Gson request body that pairs shared client parameters with business data and the app ids being
 * queried.
 */
package com.edu.android.cocos.render.net

import com.edu.android.cocos.render.core.GameVersionType
import com.google.gson.annotations.SerializedName

/**
 * Only common has a default, so it is the one field callers may omit.
 */
data class RequestData(
    @SerializedName("common") var common: Common? = null,
    @SerializedName("business_data") var businessData: Any?,
    @SerializedName("appids") var appids: List<String>,
    @SerializedName("uid") var uid: String?,
    @SerializedName("version") var version: GameVersionType
)
