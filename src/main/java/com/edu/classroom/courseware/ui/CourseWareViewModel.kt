/*
 * Connects the interactive courseware layer to CoursewareService for one room. On construction the
 * ViewModel resets the service. It then exposes the current keynote page as LiveData that skips
 * repeated values, and it stops interactive work when cleared. The interactor object implements
 * InteractiveStatusService by delegating every status read and write to coursewareManager. In the
 * Playback scene its submit and update methods return null instead of a Single.
 */
package com.edu.classroom.courseware.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveStatusService
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class CourseWareViewModel @Inject constructor(
    @Named val roomId: String,
    val scene: Scene,
    val coursewareManager: CoursewareService
) : ViewModel() {

    val interactor = object : InteractiveStatusService {
        val roomId: String
            get() = this@CourseWareViewModel.roomId

        // Read from the service's current keynotePage value, so this is null until a page has been
        // loaded.
        override fun getCurrentPageId(): String? = coursewareManager.keynotePage.value?.pageId

        override fun hasPendingEvent(): Boolean {
            // True only in Playback; submitInteractiveEvent and updateInteractiveStatus use this
            // flag to skip their service calls.
            return scene == Scene.Playback
        }

        override fun waitForStatus(
            courseId: String,
            pageId: String?,
            timeout: Long,
            onLoad: (info: InteractiveStatusInfo?, error: Throwable?) -> Unit
        ) {
            // A null pageId is forwarded as an empty string, and onLoad receives either the status
            // info or the error.
            coursewareManager.fetchInteractiveStatus(courseId, pageId ?: "", timeout, onLoad)
        }

        // Nothing is sent to the server during playback.
        override fun submitInteractiveEvent(
            courseId: String,
            event: InteractiveEvent
        ): Single<SubmitInteractiveEventResponse>? {
            return if (hasPendingEvent()) null else coursewareManager.submitInteractiveEvent(
                courseId,
                event
            )
        }

        override fun updateInteractiveStatus(
            courseId: String,
            status: InteractiveStatusInfo
        ): Single<UpdateInteractiveStatusResponse>? {
            // Same playback gate as submitInteractiveEvent, so callers must handle a null result
            // instead of a Single.
            return if (hasPendingEvent()) null else coursewareManager.updateInteractiveStatus(
                courseId,
                status
            )
        }

        override fun getInteractiveStatus(pageId: String): InteractiveStatusInfo? {
            return coursewareManager.getInteractiveStatus(pageId)
        }

        override fun updateStatusByPageId(
            pageId: String, info: InteractiveStatusInfo?,
            saveLocal: Boolean
        ) {
            // saveLocal is passed through unchanged and a null info is forwarded as is.
            coursewareManager.setInteractiveStatus(pageId, info, saveLocal)
        }

    }

    /**
     * distinctUntilChanged drops an emission equal to the previous one, so observers run only when
     * the page actually changes.
     */
    val keynotePageLiveData: LiveData<KeynotePage>
            = Transformations.distinctUntilChanged(coursewareManager.keynotePage)

    init {
        // Runs in the constructor, so each new ViewModel starts from a reset service before
        // anything observes it.
        coursewareManager.reset()
    }

    fun reloadKeynote() {
        // Fragments call this from their retry path to restart interactive mode before refreshing
        // the keynote view.
        coursewareManager.startInteractive()
    }

    override fun onCleared() {
        super.onCleared()
        coursewareManager.stopInteractive()
    }

}
