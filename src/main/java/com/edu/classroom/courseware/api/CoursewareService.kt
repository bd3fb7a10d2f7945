/*
 * Declares the courseware service: an RxJava stream of pages and a LiveData keynote page for
 * observers, plus per-page calls that read, set, update, fetch and submit interactive status and
 * events. Update and submit return a Single with the server response, while fetch reports through
 * a callback. Interactive events reach listeners registered with addInteractiveListener until they
 * are removed.
 */
package com.edu.classroom.courseware.api

import androidx.lifecycle.LiveData
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Observable
import io.reactivex.Single

interface CoursewareService {
    val page: Observable<Page>
    /**
     * The result is nullable, so callers must handle a page with no known status.
     */
    fun getInteractiveStatus(pageId: String): InteractiveStatusInfo?
    fun reset()
    fun addInteractiveListener(listener: InteractiveEventListener)
    fun removeInteractiveListener(listener: InteractiveEventListener)
    fun startInteractive()
    fun stopInteractive()
    fun updateInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo): Single<UpdateInteractiveStatusResponse>
    fun setInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo?, broadcastListener: Boolean)
    /**
     * The callback receives a status and an error, both nullable, so callers must check both.
     */
    fun fetchInteractiveStatus(
        pageId: String,
        type: String,
        rn: Long,
        callback: (interactiveStatus: InteractiveStatusInfo?, error: Throwable?) -> Unit
    )

    fun submitInteractiveEvent(pageId: String, interactiveEvent: InteractiveEvent): Single<SubmitInteractiveEventResponse>
    val keynotePage: LiveData<KeynotePage>
}
