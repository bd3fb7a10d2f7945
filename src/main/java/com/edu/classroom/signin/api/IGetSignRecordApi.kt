/*
 * Declares the POST endpoint that fetches a user's sign record as a Single, and a companion whose
 * getApi builds the implementation from the shared network service in ClassroomConfig2.instance on
 * every call.
 */
package com.edu.classroom.signin.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.signin.GetUserSignRecordRequest
import edu.drariza.signin.GetUserSignRecordResponse

import io.reactivex.Single

interface IGetSignRecordApi {

    @Retry(2)
    @POST("/classroom/tools/sign/v1/user_sign_record/")
    fun getSignRecord(
        @Body request: GetUserSignRecordRequest
    ): Single<GetUserSignRecordResponse>

    companion object Holder {
        fun getApi(): IGetSignRecordApi =
            ClassroomConfig2.instance.networkService.getService(IGetSignRecordApi::class.java)
    }
}
