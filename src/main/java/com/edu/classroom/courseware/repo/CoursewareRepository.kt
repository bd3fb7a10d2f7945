/*
 * Declares the courseware data source: a suspending batch page fetch and a stream of a room's
 * courseware.
 */
package com.edu.classroom.courseware.repo

import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.Page
import io.reactivex.Observable

interface CoursewareRepository {
    suspend fun fetchPages(roomId: String, coursewareId: String, pageIdList: List<String>): Map<String, Page>

    fun getRoomCourseware(roomId: String): Observable<GetRoomCoursewareResponse>
}
