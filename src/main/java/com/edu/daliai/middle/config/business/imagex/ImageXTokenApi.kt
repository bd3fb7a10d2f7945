/*
 * Retrofit service that requests a freshly generated ImageX sign as a single-item response.
 */
package com.edu.daliai.middle.config.business.imagex

import com.bytedance.retrofit2.http.GET
import com.edu.daliai.middle.launch.model.GenerateImageXSignResponse
import io.reactivex.Single

interface ImageXTokenApi {
    @GET("/api/student/v1/imagex/sign/generate")
    fun requestImageXSign(): Single<GenerateImageXSignResponse>
}
