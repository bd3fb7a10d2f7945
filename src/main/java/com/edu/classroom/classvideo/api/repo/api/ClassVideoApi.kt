/*
 * Declares the HTTP endpoints for classroom courseware video data, posting request bodies to two
 * player paths. The room player call returns a coroutine Deferred, while the media list call
 * returns an RxJava Single. Both are marked with the project's Retry annotation using retries = 2.
 */
package com.edu.classroom.classvideo.api.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.classvideo.GetMediaDataByMediaTypeRequest
import edu.drariza.classvideo.GetMediaDataByMediaTypeResponse
import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.GetRoomPlayerDataResponse

import io.reactivex.Single

import kotlinx.coroutines.Deferred

interface ClassVideoApi {
    @POST("/classroom/courseware/player/v1/room_player_data")
    @Retry(retries = 2)
    fun getRoomVideoAsync(@Body request: GetRoomPlayerDataRequest): Deferred<GetRoomPlayerDataResponse>

    @POST("/classroom/courseware/player/v1/get_media_list_by_type")
    @Retry(retries = 2)
    fun getMediaDataByType(@Body request: GetMediaDataByMediaTypeRequest)
            : Single<GetMediaDataByMediaTypeResponse>
}
