/*
 * Drives the speech-mic aperture during playback. As SpeechMicListener, it joins the aperture as
 * broadcaster on showSpeechMic and removes it on hideSpeechMic, and a playback listener removes it
 * whenever the volume is reported on. The listeners attach only in registerListeners and detach in
 * onCleared, which also removes the aperture. Every aperture call is routed to the main thread.
 */
package com.edu.classroom.teach

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import com.edu.classroom.ApertureProvider
import com.edu.classroom.MicFsmManager
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.student.linkmic.SpeechMicListener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class SpeechMicPlaybackViewModel @Inject constructor(
    micFsmManager: MicFsmManager,
    val apertureProvider: ApertureProvider,
    private val playerHandler: PlaybackListenerRegistry,
    appLog: EventSink)
    : DisposableViewModel(), LifecycleObserver, SpeechMicListener, CoroutineScope by MainScope() {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val speechMicSource: ClassroomSession = ClassroomSession.getOrCreate(micFsmManager, appLog)
    private val micUserManager = speechMicSource.studentListener
    /**
     * Holds the value from the account's userIdProvider, read once at construction; the same value
     * keys both joining and removing the aperture.
     */
    private val roomId: String = ClassroomConfig2.get().accountInfo.userIdProvider.invoke()
    private val playbackVolumeListener = object : PlaybackListener2() {
        override fun handleVolumeChange(volumeIsOn: Boolean, currentVolumeLevel: Long) {
            if (volumeIsOn) dismissSpeechMic()
        }
    }

    /**
     * Must be called explicitly because the constructor registers nothing. onCleared removes both
     * listeners.
     */
    fun registerListeners() {
        micUserManager.speechMicListener = this
        playerHandler.addListener(playbackVolumeListener)
    }

    override fun showSpeechMic() = runOnMainThread {
        // This call runs inline because the block is already on the main thread, so any existing
        // aperture is removed before joining.
        dismissSpeechMic()
        apertureProvider.joinRoomAsBroadcaster(roomId)
    }

    override fun hideSpeechMic() = dismissSpeechMic()

    override fun onCleared() {
        super.onCleared()
        playerHandler.removeListener(playbackVolumeListener)
        // Clears the listener only while it still points at this instance, which leaves a listener
        // set by another owner untouched.
        if (micUserManager.speechMicListener === this) micUserManager.speechMicListener = null
        dismissSpeechMic()
    }

    private fun dismissSpeechMic() = runOnMainThread {
        apertureProvider.removeAperture(roomId)
    }

    /**
     * On the main looper the runnable runs synchronously; from any other thread it is posted and
     * runs later.
     */
    private fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run()
        else mainHandler.post(runnable)
    }
}
