/*
 * Implements the courseware data source on a network service that is built from the injected
 * provider the first time it is needed. A page fetch builds a batch request for one room and
 * courseware, waits for the reply on the IO dispatcher and returns the reply's page map. The room
 * courseware call builds its request and returns the service's Observable as it is.
 */
package com.edu.classroom.courseware.repo

import com.edu.classroom.base.network.RequestConfig
import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.Page
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoursewareRepositoryImpl @Inject constructor(
    private val retrofit: ServiceProvider
) : CoursewareRepository {

    /**
     * The service is built only on the first read of api, not when the repository is constructed.
     */
    private val apiDelegate = lazy { retrofit.getService(CoursewareApi::class.java) }
    private val api by apiDelegate

    override suspend fun fetchPages(
        roomId: String,
        coursewareId: String,
        pageIdList: List<String>
    ): Map<String, Page> {
        return withContext(Dispatchers.IO) {
            val request = MGetPageRequest.Builder()
                .room_id(roomId)
                .courseware_id(coursewareId)
                .page_id_list(pageIdList)
                .build()
            // Any failure in the call reaches the suspending caller as an exception.
            api.getUploadPageAsync(request, RequestConfig.create()).await()
                .page_map
        }
    }

    override fun getRoomCourseware(roomId: String): Observable<GetRoomCoursewareResponse> {
        val getRoomCoursewareRequest = GetRoomCoursewareRequest.Builder()
            .room_id(roomId)
            .build()
        return api.getRoomCourseware(
            getRoomCoursewareRequest, RequestConfig.create()
        )
    }
}
