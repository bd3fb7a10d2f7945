/*
 * Declares a POST call that sends a SurveyFullRecordRequest and returns the response as an RxJava
 * Single. The call carries a Retry(2) annotation for the classroom RxJava2 adapter. getApi asks
 * the network service in ClassroomConfig2 for an implementation each time it is called.
 */
package com.edu.survery.api.manager

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.survey.SurveyFullRecordRequest
import edu.drariza.survey.SurveyFullRecordResponse

import io.reactivex.Single

interface IFullSurveyRecordApi {

    @Retry(2)
    @POST("/classroom/courseware/survey/v1/survey_full_record")
    fun getFullSurveyRecord(@Body request: SurveyFullRecordRequest, @ExtraInfo extraInfo: Any): Single<SurveyFullRecordResponse>

    companion object {
        fun getApi(): IFullSurveyRecordApi {
            return ClassroomConfig2.instance.networkService.getService(IFullSurveyRecordApi::class.java)
        }
    }
}
