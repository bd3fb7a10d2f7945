/*
 * A quiz controller reads the group's interactive state through loadStatus, which answers by
 * callback with a status and an error, each nullable. It writes events and status through methods
 * that return an RxJava Single for the caller to subscribe to.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.GroupInteractiveStatus
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import io.reactivex.Single

/** Where a quiz page's controller reads and writes the group's interactive state. */
interface LegoDataSourceContext {
    val coursewareId: String?

    fun loadStatus(mode: LegoQuizMode, version: Int?, onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit)

    /**
     * Each Single may be null, so callers must handle a missing source.
     */
    fun submitInteractiveEvent(event: GroupInteractiveEvent): Single<*>?

    fun updateStatus(status: GroupInteractiveStatusInfo): Single<*>?

    fun getStatus(type: SyncDataType): Single<GroupInteractiveStatus>?
}
