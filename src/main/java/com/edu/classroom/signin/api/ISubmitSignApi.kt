/*
 * Declares the POST endpoint that submits a sign as a Single, taking the request body and an
 * extra-info argument typed Any, and a companion whose getApi obtains the implementation from the
 * shared network service in ClassroomConfig2.instance.
 */
package com.edu.classroom.signin.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.signin.SubmitSignRequest
import edu.drariza.signin.SubmitSignResponse

import io.reactivex.Single

interface ISubmitSignApi {

    @Retry(2)
    @POST("/classroom/tools/sign/v1/submit/")
    fun submitSign(@Body request: SubmitSignRequest, @ExtraInfo timeout: Any): Single<SubmitSignResponse>

    companion object Holder {
        fun getApi(): ISubmitSignApi =
            ClassroomConfig2.instance.networkService.getService(ISubmitSignApi::class.java)
    }
}
