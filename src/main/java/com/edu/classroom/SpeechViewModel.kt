/*
 * Screen-scoped view model for mic speech that wraps a speech manager obtained from
 * ClassroomSession with the given MicFsmManager and EventSink. It exposes that manager's student
 * listener as studentStatus, plays named sound resources, and logs ask and show events. Each log
 * event carries the current link-mic id and the room's teacher id. onCleared releases both the
 * manager and the sound player.
 */
package com.edu.classroom

import com.edu.classroom.anim.MicroLogger
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.room.RoomContext
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class SpeechViewModel @Inject constructor(private val roomManager: RoomContext,
                                          micFsmManager: MicFsmManager,
                                          private val appLog: EventSink):
        DisposableViewModel(), CoroutineScope {
    private val coroutineScope = MainScope()

    /**
     * Coroutines launched on this view model run in the MainScope created above.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val speechManager = ClassroomSession.getOrCreate(micFsmManager, appLog)
    val studentStatus = speechManager.studentListener
    /**
     * Reads the current link-mic id on each access and falls back to an empty string before any id
     * is published.
     */
    private val speakerId: String get() = studentStatus.linkMicIdLiveData.value ?: ""
    private val speechResources = SoundEffectPlayer(ClassroomConfig2.get().context)


    override fun onCleared() {
        speechManager.release()
        speechResources.release()
    }

    fun loadResource(resName: String) {
        speechResources.playResource(resName)
    }

    fun startSpeech() {
        // The teacher id is an empty string while room info has not been loaded.
        MicroLogger.reportAskMultiMic(speakerId, roomManager.getRoomInfo().value?.teacher_id ?: "", appLog)
    }

    fun stopSpeech() {
        MicroLogger.reportMultiMicShow(speakerId, roomManager.getRoomInfo().value?.teacher_id ?: "", appLog)
    }

}
