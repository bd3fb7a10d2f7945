/*
 * Retrofit endpoint that posts a buzzer answer request and emits the server response once as an
 * RxJava Single, annotated with Retry(1).
 */
package com.edu.classroom.buzzer.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.Single

interface BuzzerApi {
  @POST("/classroom/tools/buzzer/v1/answer_buzzer/")
  @Retry(1)
  fun submitBuzzer(@Body req: AnswerBuzzerRequest): Single<AnswerBuzzerResponse>
}
