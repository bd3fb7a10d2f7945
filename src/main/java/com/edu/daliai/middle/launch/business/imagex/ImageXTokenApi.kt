/*
 * Declares a Retrofit-style GET to the ImageX sign generation endpoint, delivered as an RxJava
 * Single of GenerateImageXSignResponse.
 */
package com.edu.daliai.middle.launch.business.imagex

import com.bytedance.retrofit2.http.GET
import com.edu.daliai.middle.launch.model.GenerateImageXSignResponse
import io.reactivex.Single

interface ImageXTokenApi {
    @GET("/api/student/v1/imagex/sign/generate")
    fun requestImageXSign(): Single<GenerateImageXSignResponse>
}
