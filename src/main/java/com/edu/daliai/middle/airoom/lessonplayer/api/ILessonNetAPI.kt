/*
 * Declares the lesson player's HTTP endpoints as a Retrofit-style interface, and every method
 * returns a Deferred, so callers await the parsed response from a coroutine. The companion builds
 * one implementation from NetworkClient on the first get() call and reuses it afterwards. If the
 * changeQuickRedirect hook reports the call as supported, the hook's result is returned instead.
 */
package com.edu.daliai.middle.airoom.lessonplayer.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.edu.daliai.middle.airoom.lessonplayer.model.CreateStudentAiwareBreakpointRequest
import com.edu.daliai.middle.airoom.lessonplayer.model.CreateStudentAiwareBreakpointResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.EntryAiwarePartResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.PreLoadAiwareDetailResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeRequest
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.UpdateComponentScreenshotRequest
import com.edu.daliai.middle.airoom.lessonplayer.model.UpdateComponentScreenshotResponse
import com.edu.daliai.middle.framework.network.NetworkClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.Deferred

interface ILessonNetAPI {

    /**
     * The request object is sent as the POST body, and the Deferred completes with the decoded
     * breakpoint response.
     */
    @POST("/api/student/v1/breakpoint/create")
    fun studentLessonBreakpointCreate(@Body request: CreateStudentAiwareBreakpointRequest): Deferred<CreateStudentAiwareBreakpointResponse>

    /**
     * Both ids go out as the room_id and aiware_id query parameters.
     */
    @GET("/api/student/v1/aiware/preload")
    fun aiWarePreload(
        @Query("room_id") roomId: String,
        @Query("aiware_id") aiwareId: String): Deferred<PreLoadAiwareDetailResponse>

    /**
     * with_all defaults to true, so return_detail=true is sent unless a caller passes false
     * explicitly.
     */
    @GET("/api/student/v1/aiware/entry")
    fun aiWareEnter(
        @Query("room_id") roomId: String,
        @Query("aiware_id") aiwareId: String,
        @Query("return_detail") with_all: Boolean = true
    ): Deferred<EntryAiwarePartResponse>

    /**
     * roomId is sent under the keci_id query key, not room_id as in the aiware calls above.
     */
    @GET("/api/student/v1/homework/entry")
    fun homeworkEnter(
        @Query("keci_id") roomId: String,
        @Query("aiware_id") aiwareId: String,
        @Query("return_detail") with_all: Boolean = true
    ): Deferred<EntryHomeworkResponse>

    //node report
    @POST("/api/student/v1/node/report")
    fun nodeReport(@Body request: ReportNodeRequest): Deferred<ReportNodeResponse>

    /**
     * The result type is split onto the next line, but it is still a Deferred like the other
     * endpoints.
     */
    @POST("/api/student/v1/component/screenshot")
    fun updateComponentScreenshot(@Body request: UpdateComponentScreenshotRequest)
            : Deferred<UpdateComponentScreenshotResponse>

    companion object {
        // When this hook is set and claims the call, get() returns the hook's object and skips the
        // lazy instance.
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Kotlin's default lazy is synchronized, so the client creates the implementation once
        // even when get() races across threads.
        private val apiLazy = lazy {
            NetworkClient.getInstance().create(ILessonNetAPI::class.java)
        }

        fun get(): ILessonNetAPI {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 25931)
            // The cast covers both branches, so a hook result of another type fails here with
            // ClassCastException.
            return (if (result.isSupported) result.result else apiLazy.value) as ILessonNetAPI
        }
    }
}
