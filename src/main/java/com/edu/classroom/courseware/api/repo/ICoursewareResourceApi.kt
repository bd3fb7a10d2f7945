/*
 * Declares a Retrofit service that posts a courseware resource request to one endpoint and emits
 * the decoded response as an RxJava Observable.
 */
package com.edu.classroom.courseware.api.repo

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.page.GetCoursewareResourceRequest
import edu.drariza.page.GetCoursewareResourceResponse
import io.reactivex.Observable

interface ICoursewareResourceApi {
    /**
     * The request goes as the body, and extraInfo travels beside it as per-call metadata.
     */
    @POST("/classroom/courseware/page/v1/get_courseware_resource/")
    @Retry(3)
    fun getCoursewareResource(
        @Body request: GetCoursewareResourceRequest,
        @ExtraInfo extraInfo: Any
    ): Observable<GetCoursewareResourceResponse>

    /**
     * An empty companion lets extension members be attached to ICoursewareResourceApi.Companion.
     */
    companion object
}
