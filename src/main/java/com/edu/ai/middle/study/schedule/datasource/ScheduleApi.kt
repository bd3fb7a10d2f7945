package com.edu.ai.middle.study.schedule.datasource

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.daliai.middle.study.StudentScheduleGetRequest
import com.edu.daliai.middle.study.StudentScheduleGetResponse
import io.reactivex.Single

interface ScheduleApi {
    /**
     * The request object is sent as the POST body; the response arrives wrapped in a Single.
     */
    @POST("/api/student/v1/schedule/get")
    fun getSchedules(@Body request: StudentScheduleGetRequest): Single<StudentScheduleGetResponse>
}
