/*
 * Endpoint declarations for the classroom backend: create, get and delete collections, enter and
 * leave a room, list users, upload user status, and fetch the current state machine. Each method
 * binds a path to a JSON request body, except the one GET, which uses a room_id query. Results
 * come back as an RxJava Single (one response or an error), an Observable, or a coroutine
 * Deferred. The type in each signature decides which call adapter the network client needs in
 * order to build that method. Shared instances come from ClassRoomServiceHolder.
 */
package com.edu.daliai.middle.airoom.core.net

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.edu.daliai.middle.airoom.core.model.CreateCollectionRequest
import com.edu.daliai.middle.airoom.core.model.CreateCollectionResponse
import com.edu.daliai.middle.airoom.core.model.CurrentFsmGetResponse
import com.edu.daliai.middle.airoom.core.model.GetCollectionRequest
import com.edu.daliai.middle.airoom.core.model.GetCollectionResponse
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.model.RoomEnterResponse
import com.edu.daliai.middle.airoom.core.model.RoomLeaveRequest
import com.edu.daliai.middle.airoom.core.model.RoomLeaveResponse
import com.edu.daliai.middle.airoom.core.model.RoomUserListRequest
import com.edu.daliai.middle.airoom.core.model.RoomUserListResponse
import com.edu.daliai.middle.airoom.core.model.RoomUserStatusUploadRequest
import com.edu.daliai.middle.airoom.core.model.RoomUserStatusUploadResponse
import com.edu.daliai.middle.student.study.DeleteCollectionRequest
import com.edu.daliai.middle.student.study.DeleteCollectionResponse
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Deferred

interface ClassRoomService {

    @POST("/api/student/v1/collection/create")
    fun createCollections(
        @Body request: CreateCollectionRequest
    ): Single<CreateCollectionResponse>

    @POST("/api/student/v1/collection/get")
    fun requestCollections(@Body request: GetCollectionRequest): Single<GetCollectionResponse>

    @POST("/api/room/v1/enter")
    fun requestRoomEnter(@Body request: RoomEnterRequest): Single<RoomEnterResponse>

    /**
     * Returns an Observable instead of a Single, so callers use Observable operators on the
     * result.
     */
    @POST("/api/room/v1/user/list")
    fun requestRoomUserInfo(@Body request: RoomUserListRequest): Observable<RoomUserListResponse>

    @POST("/api/room/v1/user/status/upload")
    fun requestRoomStatusUpload(@Body request: RoomUserStatusUploadRequest): Observable<RoomUserStatusUploadResponse>

    /**
     * The only GET. The room id goes in the query string, so a roomId of "r1" requests
     * /api/room/v1/fsm/get?room_id=r1.
     */
    @GET("/api/room/v1/fsm/get")
    fun requestCurrentFsm(@Query("room_id") roomId: String): Observable<CurrentFsmGetResponse>

    @POST("/api/room/v1/leave")
    fun requestLeaveRoom(@Body request: RoomLeaveRequest): Single<RoomLeaveResponse>

    /**
     * The request and response types come from the student.study package, not the airoom model
     * package used by the other endpoints.
     */
    @POST("/api/student/v1/collection/delete")
    fun requestDeleteCollection(@Body request: DeleteCollectionRequest): Observable<DeleteCollectionResponse>

    /**
     * Same path and request type as createCollections, but returns a Deferred for coroutine
     * callers that await instead of subscribing.
     */
    @POST("/api/student/v1/collection/create")
    fun createCollectionDeferred(@Body request: CreateCollectionRequest): Deferred<CreateCollectionResponse>
}
