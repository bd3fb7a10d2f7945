/*
 * Gson-mapped envelope for classroom API replies, holding message, err_no, err_tips and an
 * optional extra block. ClassroomInterceptor throws ApiServerException as soon as a BaseResponse
 * body has a non-zero errNo.
 */
package com.edu.classroom.base.network

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 对于classroom的api来说，err_no=0才是成功
 */
open class BaseResponse {
    

    /**
     * message and errTips are lateinit, so reading them before Gson has filled them throws.
     * toString reads both.
     */
    @SerializedName("message")
    lateinit var message: String

    @SerializedName("err_no")
    var errNo: Int = 0
        /**
         * errNo can only be set from inside this class or by Gson reflection, and it defaults to
         * 0.
         */
        private set

    @SerializedName("err_tips")
    lateinit var errTips: String

    @SerializedName("extra")
    private var extra: Extra? = null

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3232)
        if (result.isSupported) {
            return result.result as String
        }
        return ("BaseResponse{" + "message='" + message + '\''.toString() + ", errNo='" + errNo + '\''.toString()
                + ", errTips='" + errTips + '\''.toString() + '}'.toString())
    }

    class Extra {

        @SerializedName("timeStr")
        private var timeStr: String? = null

        @SerializedName("timestamp")
        private var timestamp: Long = 0
    }


    companion object {
        private val CODE_FOUR = 4
        private val CODE_THREE = 3
        private val CODE_ONE = 1

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
