/*
 * Gson-bound error code and message; success means err_no is exactly 0.
 */
package com.edu.android.cocos.render.net

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("err_no")
    var errNo: Int = 0

    @SerializedName("err_msg")
    var errMsg: String? = null

    val isSuccessful: Boolean
        get() = errNo == 0
}
