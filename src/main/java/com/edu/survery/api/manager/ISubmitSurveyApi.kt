/*
 * Declares a POST call that sends a SubmitSurveyRequest and returns an RxJava Single of the
 * response. It carries a Retry(2) annotation for the RxJava2 adapter. getApi fetches the service
 * from the ClassroomConfig2 network service.
 */
package com.edu.survery.api.manager

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.survey.SubmitSurveyRequest
import edu.drariza.survey.SubmitSurveyResponse

import io.reactivex.Single

interface ISubmitSurveyApi {

    @Retry(2)
    @POST("/classroom/courseware/survey/v1/submit_survey")
    fun submitSurvey(@Body request: SubmitSurveyRequest, @ExtraInfo extraInfo: Any): Single<SubmitSurveyResponse>

    companion object {
        fun getApi(): ISubmitSurveyApi {
            return ClassroomConfig2.instance.networkService.getService(ISubmitSurveyApi::class.java)
        }
    }
}
