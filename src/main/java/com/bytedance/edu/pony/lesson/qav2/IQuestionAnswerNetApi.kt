/*
 * Retrofit endpoint for fetching questions in bulk: getQuestions posts the request as a JSON body
 * to the mget path and emits one response through an RxJava Single.
 */
package com.bytedance.edu.pony.lesson.qav2

import com.bytedance.edu.pony.lesson.qav2.bean.MGetQuestionRequest
import com.bytedance.edu.pony.lesson.qav2.bean.MGetQuestionResponse
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.Header
import com.bytedance.retrofit2.http.POST
import com.edu.daliai.middle.framework.network.NetworkClient
import io.reactivex.Single

interface IQuestionAnswerNetApi {
    @POST("/api/student/v1/question/mget")
    fun getQuestions(@Body request: MGetQuestionRequest, @Header("Content-Type") contentType: String = "application/json"): Single<MGetQuestionResponse>

    companion object {

        // Built once from NetworkClient's Retrofit when the companion is first used; getApi always
        // returns this same instance.
        private val api: IQuestionAnswerNetApi = NetworkClient.instance.retrofit().create(IQuestionAnswerNetApi::class.java)

        fun getApi(): IQuestionAnswerNetApi {
            return api
        }
    }
}
