/*
 * Declares two calls to the same student-list path. One is a POST that takes a request body, and
 * the other is a GET that takes room_id as a query parameter. Both are marked for two retries, and
 * both are typed to allow a null response.
 */
package com.edu.classroom.user.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.student.list.GetStudentListRequest
import edu.drariza.student.list.GetStudentListResponse
import io.reactivex.Observable

/**
 * 上课同学接口
 */
internal interface IStudentListApi {
    @Retry(retries = 2)
    @POST("/classroom/tools/student_list/v1/get_student_list/")
    fun queryStudentListInfo(@Body getStudentListRequest: GetStudentListRequest): Observable<GetStudentListResponse?>

    /**
     * /edu/drariza/student/list GetStudentList
     */
    @Retry(retries = 2)
    @GET("/classroom/tools/student_list/v1/get_student_list/")
    fun getStudentListInfo(@Query("room_id") roomId: String?): Observable<GetStudentListResponse?>

    /**
     * Empty companion object, which Kotlin code can extend with companion extension functions.
     */
    companion object
}
