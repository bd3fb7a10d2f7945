/*
 * Declares the courseware HTTP endpoints as an annotated interface that the network layer turns
 * into a client, where every method is a POST sending its request message as the body. Results
 * come back as an Observable, a Single or a coroutine Deferred, depending on how the caller
 * consumes them. All nine methods carry the same @Retry(1) setting. Methods that take extraInfo
 * pass it through @ExtraInfo alongside the request.
 */
package com.edu.classroom.courseware.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.courseware.GetNpyFrontierRequest
import edu.drariza.courseware.GetNpyFrontierResponse
import edu.drariza.courseware.GetRoomPreloadInfoRequest
import edu.drariza.courseware.GetRoomPreloadInfoResponse
import edu.drariza.page.GetCoursewareResourceRequest
import edu.drariza.page.GetCoursewareResourceResponse
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.MGetPageResponse
import edu.drariza.page.SubmitInteractiveEventRequest
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusRequest
import edu.drariza.page.UpdateInteractiveStatusResponse

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.Deferred

interface CoursewareApi {

    @Retry(1)
    @POST("/classroom/courseware/page/v1/get_room_courseware/")
    fun getRoomCourseware(
        @Body request: GetRoomCoursewareRequest,
        @ExtraInfo extraInfo: Any?
    ): Observable<GetRoomCoursewareResponse>

    /**
     * Same path and request type as getRoomCourseware, with only the return type differing, so
     * coroutine callers await the Deferred instead of subscribing.
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/get_room_courseware/")
    fun getRoomCoursewareAsync(
        @Body request: GetRoomCoursewareRequest,
        @ExtraInfo extraInfo: Any?
    ): Deferred<GetRoomCoursewareResponse>

    /**
     * Lives under the room service path rather than courseware/page, as does getNPYCocosFrontier.
     */
    @Retry(1)
    @POST("/classroom/room/v1/get_room_preload_info/")
    fun getPreloadRoom(
        @Body request: GetRoomPreloadInfoRequest,
        @ExtraInfo extraInfo: Any?
    ): Observable<GetRoomPreloadInfoResponse>

    /**
     * Like every Single-returning method here, this one takes no extraInfo.
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/get_interactive_status/")
    fun getInteractiveStatus(
        @Body getInteractiveStatusRequest: GetInteractiveStatusRequest
    ): Single<GetInteractiveStatusResponse>

    /**
     * The method name says submit, but the endpoint is update_interactive_status and the body is
     * an UpdateInteractiveStatusRequest.
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/update_interactive_status/")
    fun submitInteractiveStatus(
        @Body updateInteractiveStatusRequest: UpdateInteractiveStatusRequest
    ): Single<UpdateInteractiveStatusResponse>

    @Retry(1)
    @POST("/classroom/courseware/page/v1/get_courseware_resource/")
    fun getRoomCoursewareResource(
        @Body request: GetCoursewareResourceRequest,
        @ExtraInfo extraInfo: Any?
    ): Observable<GetCoursewareResourceResponse>

    @Retry(1)
    @POST("/classroom/room/v1/get_npy_frontier/")
    fun getNPYCocosFrontier(
        @Body getNpyFrontierRequest: GetNpyFrontierRequest
    ): Single<GetNpyFrontierResponse>

    /**
     * Despite its name, this method posts an MGetPageRequest to m_get_page and returns an
     * MGetPageResponse through a Deferred.
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/m_get_page/")
    fun getUploadPageAsync(
        @Body mGetPageRequest: MGetPageRequest,
        @ExtraInfo extraInfo: Any?
    ): Deferred<MGetPageResponse>

    /**
     * Sends an interactive event, which is a separate endpoint from the status written by
     * submitInteractiveStatus.
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/submit_interactive_event/")
    fun submitInteractiveEvent(
        @Body submitRequest: SubmitInteractiveEventRequest
    ): Single<SubmitInteractiveEventResponse>
}
