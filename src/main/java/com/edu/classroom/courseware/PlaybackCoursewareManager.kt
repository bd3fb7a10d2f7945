/*
 * Keeps track of the playback position and, when the shown courseware page reports a newer
 * interactive-status sequence, pulls the matching interactive-status message for the current
 * playback time and dispatches it. A playback listener keeps teacherStartTime and timeOffset up to
 * date, and their sum is the query time. reset registers the listener and the page observer, and
 * stopInteractive removes both and forgets the remembered sequence id and page. Lookups are
 * launched in a main-thread scope, page through messages on the IO dispatcher and return their
 * result on Main.
 */
package com.edu.classroom.courseware

import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.courseware.api.interactive.InteractiveCoursewareUtils
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.message.MessageSource
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.page.FileType
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 回放课件管理，根据当前回放时间主动拉取互动状态信令进行过滤和解析
 */
@ClassroomScope
class PlaybackCoursewareManager @Inject constructor(
    @Named("roomId") roomId: String,
    private val playStatusHandler: PlaybackListenerRegistry
) : BaseCoursewareManager(roomId), RoomController, CoroutineScope {
    /**
     * Injected after construction, so it must be set before any status lookup runs.
     */
    @Inject
    lateinit var messageProvider: MessageSource

    // 回放视频最初的绝对开始时间
    private var teacherStartTime: Long = 0L

    // 与 teacherStartTime 相加即为当前回放时间
    private var timeOffset: Long = 0L

    // 上一次观察到的课件页
    private var lastKeynotePage: KeynotePage? = null

    /**
     * Sequence id of the last status dispatched or fetched; null means none is known, so the next
     * qualifying page change always triggers a resync.
     */
    private var lastSequenceId: Long? = null

    /**
     * Delegates to scope, so every launch in this class uses MainScope's main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()
    private val roomId: String = roomId

    private val playbackListener: PlaybackListener2 = object : PlaybackListener2() {

        override fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {
            // 绝对的视频开始时间
            teacherStartTime = startTime
        }

        override fun onPlayProgress(value: Int) {
            super.onPlayProgress(value)
            // The reported progress becomes the offset that is added to teacherStartTime.
            timeOffset = value.toLong()
        }

        override fun onSeek(flag: Boolean, time: Long) {
            super.onSeek(flag, time)
            timeOffset = time
            // The old sequence id no longer describes the new position, so clearing it lets the
            // next page emission resync even if its id is unchanged.
            lastSequenceId = null
        }

        override fun onStop() {
            super.onStop()
            // 当前时间差清零
            timeOffset = 0
        }
    }

    override fun startInteractive() {
        super.startInteractive()
        callback?.onPrepareSuccess()
    }

    override fun dispatchInteractiveStatus(info: InteractiveStatusInfo?) {
        super.dispatchInteractiveStatus(info)
        // A null info also clears the remembered id.
        lastSequenceId = info?.seq_id
    }

    /**
     * courseId, pageId and the passed currentTime are not used; the query time always comes from
     * timeOffset + teacherStartTime.
     */
    override fun fetchInteractiveStatus(courseId: String, pageId: String, currentTime: Long, onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit) {
        launch {
            try {
                val info = getLatestInteractiveStatus()
                info?.apply {
                    lastSequenceId = seq_id
                }
                onLoad(info, null)
            } catch (e: Exception) {
                e.printStackTrace()
                onLoad(null, e)
            }
        }
    }

    /**
     * Lookup failures are logged and turned into null, so callers get no status rather than an
     * exception from this step.
     */
    private suspend fun getLatestInteractiveStatus(): InteractiveStatusInfo? {
        val currentTime = timeOffset + teacherStartTime
        CourseWareLogger.instance.d("PlaybackCoursewareManager getLatestInteractiveStatusMessageAsync currentTime:$currentTime")

        val statusInfo = try {
            withContext(Dispatchers.IO) {
                findInteractiveStatus(currentTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CourseWareLogger.instance.e("get Interactive status fail", e)
            null
        }
        return withContext(Dispatchers.Main) {
            statusInfo
        }
    }

    /**
     * Reads pages of 50 messages at offsets 0, 50, 100 and so on, and stops at the first null or
     * empty page. For a Cocos page whose first 50 messages are all non-Cocos, the next request
     * uses offset 50; the first matching message found is returned.
     */
    private suspend fun findInteractiveStatus(currentTime: Long): InteractiveStatusInfo? {
        val isCocos = keynotePage.value?.fileType == FileType.FileTypeCocos
        val pageSize = 50
        var offset = 0
        var list = messageProvider.fetchMessagesPage("interactive_status", currentTime, pageSize, offset)
        while (list?.isNotEmpty() == true) {
            // 匹配条件:
            //  回放Cocos课件只保留type为Cocos的消息
            //  回放非Cocos课件保留type不为Cocos的消息
            var statusInfo: InteractiveStatusInfo? = null
            var exist = false
            for (sortedMessage in list) {
                // statusInfo keeps the last decoded message even when nothing matches, but it is
                // returned only when exist is true.
                statusInfo = InteractiveStatusInfo.ADAPTER.decode(sortedMessage.payloadPb)
                if (isCocos && statusInfo.sync_data_type == SyncDataType.SyncDataTypeCocos ||
                    !isCocos && statusInfo.sync_data_type != SyncDataType.SyncDataTypeCocos
                ) {
                    exist = true
                    break
                }
            }
            if (exist) return statusInfo
            offset += pageSize
            list = messageProvider.fetchMessagesPage("interactive_status", currentTime, pageSize, offset)
        }
        return null
    }

    /**
     * The lookup result is dispatched even when it is null.
     */
    private fun syncCurrentStatusMessage() {
        CourseWareLogger.instance.d("PlaybackCoursewareManager syncCurrentStatusMessage teacherStartTime:$teacherStartTime")
        launch {
            try {
                val info = getLatestInteractiveStatus()
                dispatchInteractiveStatus(info)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun reset() {
        super.reset()
        playStatusHandler.addListener(playbackListener)
        keynotePage.observeForever(keynoteObserver)
    }

    override fun stopInteractive() {
        super.stopInteractive()
        lastSequenceId = null
        lastKeynotePage = null
        playStatusHandler.removeListener(playbackListener)
        keynotePage.removeObserver(keynoteObserver)
    }

    /**
     * Runs only when the Completable is subscribed. Each value is only ever raised: if timeOffset
     * is already 12000 and lastPlayPosition is 8000, it stays 12000, so progress reported earlier
     * is not rolled back.
     */
    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return Completable.fromAction {
            preloadCocos()
            (result as? PlaybackRoomInfo)?.let { roomInfo ->
                roomInfo.teacherVideoInfo.start_time.let {
                    if (it > teacherStartTime) {
                        teacherStartTime = it
                    }
                }
                roomInfo.lastPlayPosition.let {
                    if (it.toLong() > timeOffset) {
                        timeOffset = it.toLong()
                    }
                }
            }
        }
    }

    override fun onExitRoom(): Completable {
        return Completable.fromAction {
            stopInteractive()
        }
    }

    /**
     * Takes the sequence id from the Cocos or interactive field; any other page type leaves it at
     * 0 and never syncs. A resync happens only when the same page is emitted again and its id
     * differs from the last known one. For example, with lastSequenceId 5, a re-emitted page with
     * id 7 syncs, but one with id 5 does not. The first emission after stopInteractive never
     * syncs, because lastKeynotePage is null.
     */
    private val keynoteObserver = object : Observer<KeynotePage> {
        override fun onChanged(t: KeynotePage?) {
            var seqId = 0L
            if (t?.fileType == FileType.FileTypeCocos) {
                seqId = t.cocosStatusSeqId
            } else if (InteractiveCoursewareUtils.isInteractiveFileType(t?.fileType) && t != null) {
                seqId = t.interactiveStatusSeqId
            }
            Logger.d("PlaybackCoursewareManager", "init lastSequenceId:$lastSequenceId, new SeqId:$seqId, fileType:${t?.fileType}")
            if (seqId > 0) {
                if ((lastSequenceId == null || seqId != lastSequenceId) && t == lastKeynotePage) {
                    syncCurrentStatusMessage()
                }
            }
            // Updated after the comparison, so the next emission is compared with this one.
            lastKeynotePage = t
        }
    }

    companion object
}
