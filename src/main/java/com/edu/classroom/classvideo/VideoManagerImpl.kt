/*
 * Connects classroom state messages and local playback events to a video player. refresh wires
 * everything up. It observes the video-state and media-progress LiveData of videoMessageHelper,
 * registers a playback listener and subscribes to the player's result, retry and log subjects;
 * reset removes each of these. Incoming state messages pass through isMediaChanged, are stored in
 * currentMedia and are dispatched by status number to videoHelper. Pause, play, seek and complete
 * events adjust the same currentMedia, paused, mediaReady and playerOn values that onAttach and
 * onDetach read.
 */
package com.edu.classroom.classvideo

import android.text.TextUtils
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.classvideo.api.ClassVideoPlayer
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.classvideo.api.VideoInfo
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import edu.drariza.classvideo.MediaStatus
import edu.drariza.classvideo.MediaType
import edu.drariza.classvideo.PlayerData
import edu.drariza.common.FsmField
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VideoManagerImpl @Inject constructor() : ClassVideoViewState {
    @Inject
    lateinit var videoMessageHelper: ClassVideoMediaState
    @Inject
    lateinit var videoHelper: ClassVideoPlayer

    @Inject
    lateinit var playStatusHandler: PlaybackListenerRegistry


    /**
     * Created lazily. reset calls clear rather than dispose, so the same container still accepts
     * new subscriptions on the next refresh.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Last accepted state message. isMediaChanged compares against it, and clearMedia and reset
     * null it, which makes the next message count as a change.
     */
    private var currentMedia: FSMMediaData? = null
    /**
     * Set by the listener's pause and cleared by its play. While it is set, an incoming status 3
     * is rewritten to 4.
     */
    private var paused = false
    /**
     * True once a message has been accepted, and false after a successful seek or completion.
     * onAttach and onDetach require it.
     */
    private var mediaReady = false
    /**
     * Set when a message is accepted, and cleared by statuses 2 and 4, by PlayerOff and by reset.
     * onPlay and onAttach restart the teacher video only while it is set.
     */
    private var playerOn = false

    override fun getPlayInfo(): LiveData<VideoPlayInfo> {
        return videoMessageHelper.getPlayInfo()
    }

    override fun getIsPlayingLive(): LiveData<Boolean> {
        return videoHelper.getPlayingLiveData()
    }

    override fun getIsLoadingLive(): LiveData<Boolean> {
        return videoHelper.getLoadingLiveData()
    }

    override fun getPlaylist(): LiveData<List<String>> {
        return videoMessageHelper.getPlaylist()
    }

    override fun getTextureLive(): LiveData<TextureView> {
        return videoHelper.getTextureView()
    }

    val tag = "VideoManagerImpl"

    private val playbackListener = object : PlaybackListener2() {
        override fun onPause() {
            super.onPause()
            ClassVideoLogger.i("${tag}-playStatusHandler: onPause $paused")
            // The flag makes repeated pause events do nothing. Marking the stored media as status
            // 4 means a later message with status 3 differs from it and passes isMediaChanged.
            if (!paused) {
                paused = true
                currentMedia?.vid?.let{
                    videoHelper.updateVidError(it, null)
                }
                currentMedia?.status = 4
            }
        }

        override fun onPlay() {
            super.onPlay()
            ClassVideoLogger.i("${tag}-playStatusHandler: onPlay $paused")
            if (paused) {
                paused = false
                // Resumes only if the last accepted message left the player on; otherwise the next
                // state message decides.
                if (playerOn) {
                    currentMedia?.vid?.let{
                        videoHelper.setTeacherVid(it)
                    }
                    currentMedia?.status = 3
                }
            }
        }

        override fun onSeek(isSuccess: Boolean, time: Long) {
            super.onSeek(isSuccess, time)
            // Only a successful seek forgets the current media, so whatever state message follows
            // is treated as new.
            clearMedia(isSuccess)
            ClassVideoLogger.i("${tag}-playStatusHandler:\t onSeek: isSuccess=$isSuccess, time=$time")
        }

        override fun onComplete() {
            super.onComplete()
            // Forgets the stored media, then posts an empty play info and a null texture, so
            // observers of both drop the finished video.
            clearMedia(true)
            (getPlayInfo() as MutableLiveData<VideoPlayInfo>).postValue(VideoPlayInfo())
            (videoHelper.getTextureView() as MutableLiveData<TextureView?>).postValue(null)
        }

        override fun onPlaySpeedChanged(speed: Float) {
            super.onPlaySpeedChanged(speed)
            videoHelper.setVolume(speed)
            ClassVideoLogger.i("${tag}-playStatusHandler:\t onPlaySpeedChanged: speed=$speed")
        }
    }

    private fun clearMedia(clear: Boolean) {
        if (clear) {
            currentMedia = null
            mediaReady = false
        }
    }

    private val mediaObserver = object : Observer<FSMMediaData> {
        override fun onChanged(data: FSMMediaData) {
            onReceiveProgressData(data)
        }
    }

    private val stateObserver = object : Observer<VideoInfo> {
        override fun onChanged(data: VideoInfo) {
            onReceiveStateData(data)
        }
    }


    /**
     * The observers are attached with observeForever, which has no lifecycle owner, so they stay
     * active until reset removes them.
     */
    override fun refresh() {
        videoMessageHelper.clear()
        videoHelper.start()
        videoMessageHelper.getVideoInfo().observeForever(stateObserver)
        videoMessageHelper.getMediaData().observeForever(mediaObserver)
        playStatusHandler.addListener(playbackListener)
        // Requires videoHelper to be a VideoHelperImpl, otherwise this throws ClassCastException.
        // currentMedia is read when the event arrives, so the media id is logged as "" once media
        // has been cleared.
        disposables.add((videoHelper as VideoHelperImpl).playInfoSubject.subscribe {
            ClassVideoLogger.logPlayResult(
                    it.vid, currentMedia?.mediaId ?: "",
                    it.success ?: false, it.code, it.duration?.toInt() ?: 0)
        })
        disposables.add((videoHelper as VideoHelperImpl).retryPlayInfoSubject.subscribe {
            ClassVideoLogger.logPlayError(it.vid, currentMedia?.mediaId
                    ?: "", it.code ?: 0)
        })
        disposables.add((videoHelper as VideoHelperImpl).logSubject.subscribe {
            ClassVideoLogger.logFsmMessage(it.msg, currentMedia, it.player)
        })
    }

    /**
     * Mirrors refresh by removing both observers and the listener and clearing the subscriptions.
     * currentMedia and playerOn are reset, while paused and mediaReady keep their values.
     */
    override fun reset() {
        videoMessageHelper.getVideoInfo().removeObserver(stateObserver)
        videoMessageHelper.getMediaData().removeObserver(mediaObserver)
        videoHelper.stop()
        videoMessageHelper.dispose()
        playStatusHandler.removeListener(playbackListener)
        disposables.clear()
        currentMedia = null
        playerOn = false
    }

    private fun onReceiveProgressData(mediaFsmData: FSMMediaData) {
        ClassVideoLogger.i("${tag} onReceiveProgressData mediaFsmData : $mediaFsmData")
        // Only messages with the playing status move the player, and their position is passed on
        // as the value named duration.
        if (mediaFsmData.status != MediaStatus.Status_Playing.value) {
            return
        }
        val duration = mediaFsmData.position
        val vid = mediaFsmData.vid
        videoHelper.updateVidStatus(vid, duration)
    }

    private fun onReceiveStateData(mediaFsmData: VideoInfo) {
        ClassVideoLogger.i("${tag} onReceiveStateData mediaFsmData : $mediaFsmData  currentMedia : $currentMedia")
        // Any player status other than on or off is ignored.
        if (mediaFsmData.playerStatus == FsmField.FieldStatus.PlayerOn) {
            // Messages with an empty vid or media id, or with the default status, are dropped
            // without touching any state.
            if (mediaFsmData.videoData.vid == "" || mediaFsmData.videoData.mediaId == ""
                    || mediaFsmData.videoData.status == PlayerData.DEFAULT_MEDIA_STATUS.value) {
                ClassVideoLogger.i("${tag} dirty data")
                return
            } else {

                // Repeats of the stored state return here before any field changes.
                if (!isMediaChanged(mediaFsmData.videoData)) {
                    return
                }
                mediaReady = true
                currentMedia = mediaFsmData.videoData
                playerOn = true

                // Example: paused is true and status 3 arrives, so newStatus and the stored status
                // both become 4. The branch for 4 then runs, and playerOn ends up false.
                var newStatus = mediaFsmData.videoData.status
                // a locally paused player keeps showing the paused state
                if (paused && mediaFsmData.videoData.status == 3) {
                    newStatus = 4
                    currentMedia?.status = 4
                }
                ClassVideoLogger.i("${tag} mediaStatus " + currentMedia?.status)
                ClassVideoLogger.i("${tag} newStatus : ${newStatus} ")
                // playerOn was just set to true, and statuses 2 and 4 turn it off again. Values
                // outside 1 to 5 make no player call.
                when (newStatus) {
                    1 -> {
                        videoHelper.setVid(mediaFsmData.videoData.vid)
                    }
                    2 -> {
                        playerOn = false
                        videoHelper.pause()
                    }
                    3 -> {
                        videoHelper.setTeacherVid(mediaFsmData.videoData.vid)
                        videoHelper.getPlayingLiveData().postValue(false)    //消除按钮状态
                    }
                    4 -> {
                        playerOn = false
                        videoHelper.updateVidError(mediaFsmData.videoData.vid, mediaFsmData.videoData.position)
                    }
                    5 -> {
                        videoHelper.getPlayingLiveData().postValue(true)
                        videoHelper.updateVidError(mediaFsmData.videoData.vid, null)
                    }
                }
            }
        } else if (mediaFsmData.playerStatus == FsmField.FieldStatus.PlayerOff) {
            // currentMedia is kept, so once the player is switched on again, an identical message
            // is still filtered out by isMediaChanged.
            playerOn = false
            videoHelper.pause()
        }

    }

    private fun isMediaChanged(videoData: FSMMediaData): Boolean {
        // A null currentMedia counts as changed in both status and vid. Example: the stored media
        // has status 3 and vid a, and the incoming one has status 3, vid a and a new position.
        // Only positionChanged can then be true, and only if that status equals the pausing value;
        // otherwise the result is false.
        val statusChanged = currentMedia == null || currentMedia?.status != videoData.status
        val positionChanged = videoData.status == MediaStatus.Status_Pausing.value && (currentMedia == null || currentMedia?.position != videoData.position)
        val videoChanged = currentMedia?.vid != videoData.vid
        if (statusChanged || videoChanged) {
            // The change is logged before the type and status checks below, so it is logged even
            // for a message that is then rejected.
            ClassVideoLogger.logMediaStatusChanged(videoData.status, videoData.vid)
        }
        if (!statusChanged && !positionChanged && !videoChanged) {
            return false
        }
        // Even a real change is accepted only for a video with a non-zero status; audio media are
        // rejected.
        return videoData.mediaType == MediaType.MediaType_Video.value && videoData.status != 0
    }

    override fun onAttach() {
        // Restarts the teacher video on attach only when a ready media with status 3 is stored and
        // the player is still on.
        if (!TextUtils.isEmpty(currentMedia?.vid) && mediaReady
                && currentMedia?.status == 3 && playerOn) {
            currentMedia?.vid?.let { videoHelper.setTeacherVid(it) }
        }
    }

    override fun onDetach() {
        // Unlike onAttach, playerOn is not checked here, and the stored vid is passed with a null
        // position.
        if (!TextUtils.isEmpty(currentMedia?.vid) && mediaReady
                && currentMedia?.status == 3) {
            currentMedia?.vid?.let { videoHelper.updateVidError(it, null) }
        }
    }

}
