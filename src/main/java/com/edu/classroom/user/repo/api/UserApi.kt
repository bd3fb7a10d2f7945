/*
 * Declares one HTTP endpoint that posts a GetUserListRequest as the body and returns the
 * GetUserListResponse as an RxJava Single, marked with the Retry annotation set to 2.
 */
package com.edu.classroom.user.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.student.list.GetUserListRequest
import edu.drariza.student.list.GetUserListResponse
import io.reactivex.Single

interface UserApi {
    @POST("/classroom/tools/student_list/v2/get_user_list/")
    @Retry(2)
    fun getUserList(@Body request: GetUserListRequest): Single<GetUserListResponse>
}
