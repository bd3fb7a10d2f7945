/*
 * Keeps a classroom video UI in step with the room's video playback and warms the video cache
 * ahead of time. clear() starts the video engine's data loader on a background thread, asks the
 * repository for the room's audio and video media list, and subscribes to the FSM "player" and
 * "page" fields and to "player" messages. FSM updates rebuild play state, media data and cover
 * URLs into LiveData, and record the latest media status. That status decides whether later
 * "player" messages become progress updates. dispose() removes the listener and subscriptions and
 * cancels this helper's coroutine scope.
 */
package com.edu.classroom.classvideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bytedance.common.utility.Logger
import com.bytedance.frameworks.baselib.network.http.util.f
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.classvideo.api.VideoInfo as VideoInfo2
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.classvideo.api.repo.ClassVideoRepository
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.player.PlayerApiHelper
import com.edu.classroom.base.utils.StorageDirs
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo
import com.ss.ttvideoengine.PreloaderVidItem
import com.ss.ttvideoengine.PreloaderVidItemListener
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.model.VideoInfo
import com.ss.ttvideoengine.net.TTVNetClient

import edu.drariza.classvideo.GetMediaDataByMediaTypeResponse
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaList
import edu.drariza.classvideo.MediaStatus
import edu.drariza.classvideo.MediaType
import edu.drariza.classvideo.PlayerData
import edu.drariza.common.ErrNo
import edu.drariza.common.FsmField
import edu.drariza.page.PageData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File

import javax.inject.Inject
import javax.inject.Named

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okio.ByteString

/**
 * Acts as its own CoroutineScope backed by MainScope, so launch calls inside it run in that scope
 * and cancel() in dispose stops them all.
 */
class VideoMessageHelper @Inject constructor(
        @Named("roomId") private val roomId: String
) : ClassVideoMediaState, CoroutineScope {

    @Inject
    lateinit var messageDispatcher: MessageDispatcher

    @Inject
    lateinit var fsmManager: FsmSubscriber

    @Inject
    lateinit var repo: ClassVideoRepository

    /**
     * Rebuilt on every FSM update; becomes null when the update carries no player data.
     */
    private var currentState: VideoPlayInfo? = null

    private val scope = MainScope()
    private val logTag = "VideoMessageHelper"
    /**
     * Keyed by MediaType int value and empty until a successful media response arrives, so cover
     * lookups return empty lists before then.
     */
    private var mediaListMap: Map<Int, MediaList> = emptyMap()
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    private val fsmMediaLiveData = MutableLiveData<FSMMediaData>()
    private val fsmStateLiveData = MutableLiveData<VideoPlayInfo>()
    private val coverUrlsLiveData = MutableLiveData<List<String>>()
    private val playerStateLiveData = MutableLiveData<VideoInfo2>()
    /**
     * Written only by FSM updates; postPlayingProgress reads it as the gate for progress messages.
     */
    private var mediaStatus = PlayerData.DEFAULT_MEDIA_STATUS

    private val videoMediaList: MediaList?
        get() = mediaListMap[MediaType.MediaType_Video.value]

    override fun getMediaData(): LiveData<FSMMediaData> = fsmMediaLiveData

    override fun getPlayInfo(): LiveData<VideoPlayInfo> = fsmStateLiveData

    override fun getPlaylist(): LiveData<List<String>> = coverUrlsLiveData

    override fun getVideoInfo(): LiveData<VideoInfo2> = playerStateLiveData

    /**
     * Null message payloads are dropped without any update.
     */
    private val playerListener: MessageListener<PlayerData> = object : MessageListener<PlayerData> {
        override fun onMessage(data: PlayerData?) {
            data?.let {
                postPlayingProgress(it)
            }
        }
    }

    /**
     * A null status becomes FieldStatusUnknown. When data is null, nothing is posted and each
     * LiveData keeps its previous value. For example, identifier "v1" matching a video media takes
     * that media's cover_urls; with no match or no media list, an empty list is posted.
     */
    private fun updateFsmState(data: PlayerData?, status: FsmField.FieldStatus?, pageData: PageData?) {
        currentState = data?.run {
            VideoPlayInfo(status ?: FsmField.FieldStatus.FieldStatusUnknown, media_status)
        }
        currentState?.let {
            fsmStateLiveData.postValue(it)
        }

        data?.run {
            mediaStatus = media_status
            val result = FSMMediaData()
            result.vid = identifier
            result.mediaType = media_type.value
            // Progress is narrowed with toInt before it is stored.
            result.position = play_progress.toInt()
            result.status = media_status.value
            result.mediaId = media_id
            val videoMedias = videoMediaList?.media_list
            // Only the video media list is searched, so audio media never contribute cover URLs.
            val coverUrl = videoMedias?.firstOrNull { it.identifier == data.identifier }?.cover_urls
                    ?: emptyList()
            result.coverUrls = coverUrl
            coverUrlsLiveData.postValue(result.coverUrls)

            playerStateLiveData.postValue(VideoInfo2(result, status))
        }
    }

    /**
     * Progress passes only while the last FSM-reported status, or the initial default, is
     * Status_Playing. The result carries no mediaId or coverUrls, unlike the one built in
     * updateFsmState.
     */
    private fun postPlayingProgress(data: PlayerData) {
        if (mediaStatus != MediaStatus.Status_Playing){
            return
        }
        val result = FSMMediaData()

        result.position = data.play_progress.toInt()
        result.vid = data.identifier
        result.mediaType = data.media_type.value
        result.status = data.media_status.value

        fsmMediaLiveData.postValue(result)
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun clear() {
        // Runs in a separate IO scope rather than this helper's scope, so cancel() in dispose does
        // not stop it.
        CoroutineScope(Dispatchers.IO).launch {
            initPreloader()
        }

        loadMediaData()

        // Both disposables go into the same CompositeDisposable, so a single dispose() tears down
        // the FSM subscription and the media request together.
        val disposable1 = fsmManager.subscribe(logTag, "player", "page") { fsmData: CommonFieldData<PlayerData>?, pageData: CommonFieldData<PageData>? ->
            updateFsmState(fsmData?.data, fsmData?.status, pageData?.data)
        }
        disposables.add(disposable1)

        messageDispatcher.subscribe("player", playerListener)
    }

    /**
     * Once disposed, the CompositeDisposable disposes anything added to it later, so calling
     * clear() again after this cannot re-subscribe through it. cancel() also drops any preload
     * still waiting out its delay.
     */
    override fun dispose() {
        messageDispatcher.unsubscribe(playerListener)
        disposables.dispose()
        cancel()
    }

    private fun loadMediaData() {
        // Results are observed on the main thread, so mediaListMap is written there. doOnSubscribe
        // logs the request when it starts.
        val disposable2 = repo.fetchMediaList(
                roomId,
                null,
                listOf(MediaType.MediaType_Audio, MediaType.MediaType_Video)
        ).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(RequestStartConsumer)
                .subscribe(MediaResponseConsumer(), ErrorConsumer)
        disposables.add(disposable2)
    }

    private suspend fun decodePageData(data: ByteString): PageData? {
        return try {
            withContext(Dispatchers.IO) {
                PageData.ADAPTER.decode(data)
            }
        } catch (t: Throwable) {
            Logger.e("class_video", "VideoDataDecoder - decodeAsync - fail - $t")
            null
        }
    }

    /**
     * Any exception is caught and logged, so a failed loader start never stops clear() from
     * loading media and subscribing.
     */
    private fun initPreloader() {
        try {
            val preloaderPath = File(StorageDirs.getStorageDir(ClassroomConfig2.getInstance().context, true),
                    "classVideoPreloader")
            // Creates the directory under the app storage dir before it is handed to the engine.
            preloaderPath.mkdirs()
            TTVideoEngine.setStringValue(0, preloaderPath.absolutePath)
            TTVideoEngine.startDataLoader(ClassroomConfig2.getInstance().context)
            ClassVideoLogger.i("initPreload - startDataLoader success")
        } catch (e: Exception) {
            ClassVideoLogger.w("initPreload - startDataLoader fail - e - $e")
            e.printStackTrace()
        }
    }

    /**
     * Each item has DASH and HTTPS enabled and uses the network client from the config factory.
     * That client is cast to TTVNetClient, so a factory returning another type throws here.
     */
    private fun preloadVideo(media: Media) {
        ClassVideoLogger.i("preloadVideos ${media.identifier}")
        val item = PreloaderVidItem(media.identifier, Resolution.SuperHigh,
                1024 * 1024 * 100L, false).apply {
            mDashEnable = true
            mHttpsEnable = true
            setNetworkClient(ClassroomConfig2.getInstance().playerNetClientFactory
                    .invoke() as TTVNetClient)
            mApiVersion = 1
            mListener = PreloadListener()
            setCallBackListener(PreloadCallback)
        }
        TTVideoEngine.addTask(item)
    }


    /**
     * Supplies the request URL the engine uses when it resolves a vid for preloading.
     */
    private class PreloadListener : PreloaderVidItemListener {
        override fun apiString(params: Map<String, String>?, vid: String?,
                               version: Int): String {
            ClassVideoLogger.i("videoId $vid apiVersion $version")
            // Starts from the room's video API URL for this vid. Each params entry is passed to
            // the builder in map order before the final string is returned.
            val builder = f(PlayerApiHelper.getVideoApiUrl(vid))
            params?.forEach {
                builder.a(it.key, it.value)
            }
            return builder.a()
        }

        override fun authString(v: String?, version: Int): String {
            ClassVideoLogger.i("videoId $v apiVersion $version")
            return ""
        }

        /**
         * Only logs the URL infos the engine reports.
         */
        override fun onUsingUrlInfos(urlInfos: MutableList<VideoInfo>?) {
            ClassVideoLogger.i("urlInfos $urlInfos")
        }
    }

    /**
     * A null info or any other key is ignored, and both handled keys only log.
     */
    private object PreloadCallback : IPreLoaderItemCallBackListener {
        override fun preloadItemInfo(info: PreLoaderItemCallBackInfo?) {
            // key 2: preload finished, key 3: preload failed
            when {
                info != null && info.key == 2 -> {
                    ClassVideoLogger.i("PreLoader SUCCEED")
                    val preloadInfo = info.preloadDataInfo
                }
                info != null && info.key == 3 -> {
                    val preloadError = info.preloadError
                    ClassVideoLogger.i("PreLoader FAIL $preloadError")
                }
            }
        }
    }

    /**
     * Runs when the media request is subscribed, before any response arrives.
     */
    private object RequestStartConsumer : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            ClassVideoLogger.logGetRoomMedia()
        }
    }

    /**
     * An inner class, so it can replace the outer mediaListMap. A response without SUCCESS leaves
     * the previous map in place and logs nothing.
     */
    private inner class MediaResponseConsumer : Consumer<GetMediaDataByMediaTypeResponse> {
        override fun accept(t: GetMediaDataByMediaTypeResponse) {
            if (t.err_no == ErrNo.SUCCESS) {
                this@VideoMessageHelper.mediaListMap = t.media_map
                // Entries with empty identifiers are skipped. A list with "a", "" and "b" gives
                // two tasks, each waiting 60,000 ms on Dispatchers.IO inside this helper's scope.
                videoMediaList?.media_list
                        ?.filter { it.identifier.isNotEmpty() }
                        ?.forEach {
                            // preload each video one minute after the media list arrives
                            launch(Dispatchers.IO) {
                                delay(60 * 1000)
                                preloadVideo(it)
                            }
                        }
            }
        }

    }

    /**
     * Logs the failure and prints the stack trace. mediaListMap keeps whatever it held before.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ClassVideoLogger.logGetRoomMediaFailed(t)
            t.printStackTrace()
        }
    }

}
