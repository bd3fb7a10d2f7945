/*
 * Shows a danmaku panel over a lesson video segment and keeps it in step with the player.
 * onCreateView builds the DanmakuPanelView, attaches a status listener and a progress listener to
 * the IVideoWidget, follows playback speed from LessonRoomViewModel, and fills the panel from the
 * DanmakuViewModel's per-node cache or from a load request. bindVideoWidget must run before
 * onCreateView, because the lateinit videoWidget is read there and by most later methods.
 * sendDanmaku stores a per-user, per-node flag in LessonPrefs that turns off the halfway notice.
 * Most steps also write log or tracking events whose payloads come from toEventJson and
 * buildCommonParams.
 */
package com.edu.daliai.middle.airoom.danmaku

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.SystemClock
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.edu.pony.video.Complete
import com.bytedance.edu.pony.video.Pause
import com.bytedance.edu.pony.video.Play
import com.bytedance.edu.pony.video.SeekComplete
import com.bytedance.edu.pony.video.VideoProgressListener
import com.bytedance.edu.pony.video.VideoStatus
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.news.common.service.manager.ServiceLocator
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.IDanmaku
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.room.toSceneName
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.airoom.core.util.RoomStateMarker
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.airoom.danmaku.controller.DanmakuViewModel
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuBean
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuPath
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuTracePath
import com.edu.daliai.middle.airoom.danmaku.widget.DanmakuEventReporter
import com.edu.daliai.middle.airoom.danmaku.widget.DanmakuPanelView
import com.edu.daliai.middle.common.DanmakuContentSourceType
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.student.DanmakuDetail
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * @Description 弹幕组件
 */
class DanmakuComponent(param: DelegatingComponent) : IDanmaku(param), DanmakuEventReporter {

    //region  ---- define ----
    private lateinit var container: ViewGroup
    private lateinit var danmakuView: DanmakuPanelView
    private var loadStartTime: Long = 0 //启动组件的时间
    private var listDisposable: Disposable? = null
    private var danmakuViewModel: DanmakuViewModel? = null
    private var lessonRoomViewModel: LessonRoomViewModel? = null
    /**
     * The component view must be a DanmakuBean, or construction fails with a ClassCastException;
     * its start time, duration and node id drive all progress math below.
     */
    private val danmakuBean = componentView as DanmakuBean
    private lateinit var videoWidget: IVideoWidget
    /**
     * The `!!` makes construction throw when no AccountService is registered.
     */
    private val userId = (ServiceLocator.getService(AccountService::class)!! as AccountService).getUserId()
    /**
     * Combines user, external_id and node_id, so a send recorded here affects only this user on
     * this node, for example "42_ext_7" for user 42, external_id ext, node 7.
     */
    private val cacheKey = "${userId}_${danmakuBean.external_id}_${danmakuBean.node_id}"
    /**
     * True unless a send is stored under cacheKey. In this class the flag only gates the one-time
     * halfway notice.
     */
    private var danmakuEnabled = !LessonPrefs.getBoolean(cacheKey, false)
    /**
     * Maps player state onto the panel: Play resumes scrolling, Pause and Complete both pause it,
     * and SeekComplete resyncs it to the new position. Other statuses are ignored.
     */
    private var videoStatusListener = object : VideoStatusListener {
        override fun onStatusChanged(videoStatus: VideoStatus) {
            if (PatchProxy.proxy(arrayOf<Any>(videoStatus), this, changeQuickRedirect, false, 24725).isSupported) {
                return
            }
            when (videoStatus) {
                is Play -> {
                    danmakuView.resume()
                    LessonTracker.tracker.logInfo(
                        "danmaku_resume",
                        DanmakuPath,
                        toEventJson()
                    )
                }
                is Pause, is Complete -> {
                    danmakuView.pause()
                    LessonTracker.tracker.logInfo(
                        "danmaku_pause",
                        DanmakuPath,
                        toEventJson()
                    )
                }
                is SeekComplete -> {
                    val currentPosition = videoWidget.getCurrentPlayPosition().toInt()
                    // The second argument is the time left in the segment in milliseconds:
                    // startTime 10000, duration 30 and position 25000 give 30000 - 15000 = 15000.
                    danmakuView.onProgress(
                        currentPosition,
                        danmakuBean.duration() * 1000L - (currentPosition - danmakuBean.startTime())
                    )

                    LessonTracker.tracker.logInfo(
                        "danmaku_seek",
                        DanmakuPath,
                        toEventJson()
                    )
                }
            }
        }
    }
    /**
     * Receives play positions in milliseconds and drives both end-of-segment playback and the
     * one-time notice.
     */
    private var playPositionListener: VideoProgressListener =
        object : VideoProgressListener {
            override fun onProgress(playPosition: Long) {
                if (PatchProxy.proxy(arrayOf<Any>(playPosition), this, changeQuickRedirect, false, 24731).isSupported) {
                    return
                }

                //距离片段结束不足 4 秒时，按当前进度更新弹幕
                if (danmakuBean.duration() * 1000L - (playPosition - danmakuBean.startTime()) <= 4000L) {
                    danmakuView.startPlayback(playPosition)
                }

                // The halfway mark is startTime plus half the duration in milliseconds, 10000 +
                // 15000 = 25000 in the example above. Clearing danmakuEnabled afterwards keeps the
                // bubble from showing again during this instance's life.
                if (playPosition >= danmakuBean.startTime() + danmakuBean.duration() * 1000L / 2 && getBusinessScene() != BusinessScene.Playback && danmakuEnabled) {
                    //播放过半且不是回放时，提示一次
                    danmakuView.showNoticeBubble()
                    danmakuEnabled = false
                }
            }
        }

    //endregion

    override fun onCreateView(container: ViewGroup) {
        if (PatchProxy.proxy(arrayOf<Any>(container), this, changeQuickRedirect, false, 24713).isSupported) {
            return
        }
        // The steps below need videoWidget to be bound already and the container's context to be a
        // ViewModelStoreOwner, otherwise the casts or the lateinit read throw.
        super.onCreateView(container)

        this.container = container
        danmakuViewModel = getViewModel(container.context as ViewModelStoreOwner, DanmakuViewModel::class.java)
        lessonRoomViewModel = getViewModel(container.context as ViewModelStoreOwner, LessonRoomViewModel::class.java)
        // Start of the load timer used by the load_duration metric and by the duration reported in
        // onDestroyed.
        loadStartTime = SystemClock.uptimeMillis()
        danmakuView = DanmakuPanelView(container.context)
        container.addView(danmakuView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // 控制弹幕播放与视频播放相关
        videoWidget.addListener(videoStatusListener)
        videoWidget.setControlsEnabled(false, false)
        //每 500ms 回调一次播放进度
        videoWidget.seekTo(500, playPositionListener)

        // The component is passed twice, once as its own type and once as the
        // DanmakuEventReporter, so the panel can read the play position, send danmaku and report
        // events through it.
        danmakuView.bind(this, danmakuBean, this)

        // Applies the speed already held, if any, so the panel does not wait for the next change
        // before scaling.
        lessonRoomViewModel!!.playbackSpeed.value?.run { danmakuView.setScale(this) }
        //监听视频播放速率的变化，予以弹幕滚动速率相应
        lessonRoomViewModel!!.playbackSpeed.observe(this, Observer{ speed ->

            if (PatchProxy.proxy(arrayOf<Any>(speed), this, changeQuickRedirect, false, 24728).isSupported) {
                return@Observer
            }

            danmakuView.setScale(speed)
        })

        // Local helper shared by the cache and network branches; load_duration is measured from
        // loadStartTime, so it covers view setup plus any network wait.
        fun monitorLoadCompleted() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24729).isSupported) {
                return
            }

            runtime.trackEvent(
                "component",
                "load",
                buildCommonParams(
                    "load_status" to "success"
                ),
                hashMapOf("load_duration" to (SystemClock.uptimeMillis() - loadStartTime).toDouble())
            )
        }

        // True when the player is more than 500 ms away from startTime(): start 10000 and position
        // 10300 give false, position 12000 gives true. The flag is passed to renderDanmakuData in
        // both branches.
        val fromStart = Math.abs(videoWidget.getCurrentPlayPosition() - danmakuBean.startTime()) > 500
        // A non-null list for this node skips the network request; null, including when the view
        // model is absent, takes the loading branch.
        val cachedList = danmakuViewModel?.getDanmakuListByNode(danmakuBean.node_id)
        if (cachedList == null) {
            runtime.tracker.logInfo(
                "danmaku_list_load",
                DanmakuTracePath,
                toEventJson()
            )
            // The handle is kept so onDestroyed can dispose it and stop a late result from
            // rendering into a removed panel.
            listDisposable = danmakuViewModel?.loadDanmakuList(danmakuBean)
                ?.singleIoToMain()
                ?.subscribe({ danmakuList ->
                    if (PatchProxy.proxy(arrayOf<Any>(danmakuList), this, changeQuickRedirect, false, 24726).isSupported) {
                        return@subscribe
                    }

                    danmakuView.renderDanmakuData(
                        danmakuList,
                        getBusinessScene() == BusinessScene.Playback,
                        fromStart
                    )

                    runtime.tracker.logResultOk(
                        "danmaku_list_load_succ",
                        DanmakuTracePath,
                        toEventJson()
                    )

                    monitorLoadCompleted()
                }, { throwable ->

                    if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 24727).isSupported) {
                        return@subscribe
                    }

                    // On failure the user sees a toast, and the load is reported as a failure with
                    // no duration metric.
                    throwable.printStackTrace()
                    ToastUtils.showToast(container.context, "弹幕加载失败")
                    runtime.tracker.logResultError(
                        "danmaku_list_load_error",
                        DanmakuTracePath,
                        toEventJson()
                    )

                    runtime.trackEvent(
                        "component",
                        "load",
                        buildCommonParams(
                            "load_status" to "failure"
                        ),
                        null
                    )

                })

            // Reported right away, before the request finishes, because it only records that the
            // cache had no entry.
            runtime.trackEvent(
                "component",
                "use_cache",
                buildCommonParams(
                    "use_cache_status" to "failure"
                ),
                null
            )
        } else {
            // The cached path renders synchronously and reports success at once, with no toast
            // path.
            danmakuView.renderDanmakuData(
                cachedList,
                getBusinessScene() == BusinessScene.Playback,
                fromStart
            )

            monitorLoadCompleted()
            toEventJson()

            runtime.trackEvent(
                "component",
                "use_cache",
                buildCommonParams(
                    "use_cache_status" to "success"
                ),
                null
            )
        }

        runtime.onEvent("ai_clsrm_bullet_module_show")
        runtime.tracker.logInfo("danmaku_create", DanmakuTracePath, toEventJson())
    }

    /**
     * Tears down in order: drop the pending list load, fade the panel out, detach from the video,
     * then report how long the module was alive.
     */
    override fun onDestroyed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24714).isSupported) {
            return
        }

        super.onDestroyed()
        listDisposable?.dispose()
        // The view is removed only when the 180 ms linear fade ends, so it stays attached for that
        // moment after destruction.
        danmakuView.animate().alpha(0f)
                .setDuration(180).setInterpolator(LinearInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 24730).isSupported) {
                            return
                        }

                        container.removeView(danmakuView)
                    }
                })
                .start()
        videoWidget.removeListener(videoStatusListener)
        videoWidget.setPlayerCallback(playPositionListener)

        // Integer seconds since onCreateView; 95400 ms gives 95.
        val duration = (SystemClock.uptimeMillis() - loadStartTime) / 1000
        runtime.onEvent("ai_clsrm_bullet_module_end", mapOf("duration_time" to duration))
        runtime.tracker.logInfo("danmaku_destroy", DanmakuTracePath, toEventJson())
    }

    /**
     * Must be called before onCreateView, which reads this lateinit property at once.
     */
    override fun bindVideoWidget(videoWidget: IVideoWidget) {
        if (PatchProxy.proxy(arrayOf<Any>(videoWidget), this, changeQuickRedirect, false, 24715).isSupported) {
            return
        }

        this.videoWidget = videoWidget
    }

    /**
     * The player's Long position is truncated to Int for the panel.
     */
    override fun getPlayPosition(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 24716)
        if (result.isSupported) {
            return result.result as Int
        }

        return videoWidget.getCurrentPlayPosition().toInt()
    }

    /**
     * Writes the sent flag before the request, so even a failed send turns off the halfway notice
     * for this node now and in later instances.
     */
    override fun sendDanmaku(danmakuDetail: DanmakuDetail, sourceType: DanmakuContentSourceType) {
        if (PatchProxy.proxy(arrayOf<Any>(danmakuDetail, sourceType), this, changeQuickRedirect, false, 24717).isSupported) {
            return
        }

        LessonPrefs.putBoolean(cacheKey, true)
        danmakuEnabled = false
        BusMsgBus.post(RoomStateMarker())
        // The same JSON object is used for the success log and, with error_msg added, for the
        // failure log.
        val json = toEventJson("content" to danmakuDetail.dm_content)
        runtime.tracker.logInfo("danmaku_send", DanmakuPath, json)
        // Start of the timer for send_danmaku_duration, which covers only the insert request.
        val startTime = SystemClock.uptimeMillis()
        danmakuViewModel?.insertDanmaku(
            danmakuDetail,
            danmakuBean.getSendDanmakuRequest(danmakuDetail, sourceType)
        )?.singleIoToMain()
            ?.subscribe({
                if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 24732).isSupported) {
                    return@subscribe
                }

                runtime.tracker.logResultOk("danmaku_send_succ", DanmakuPath, json)

                runtime.trackEvent(
                    "danmaku",
                    "send_danmaku",
                    buildCommonParams(
                        "send_status" to "success"
                    ),
                    hashMapOf("send_danmaku_duration" to (SystemClock.uptimeMillis() - startTime).toDouble())
                )
            }, { throwable ->
                if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 24733).isSupported) {
                    return@subscribe
                }

                throwable.printStackTrace()

                // Mutates the shared json in place before logging, so the failure record carries
                // both the content and the error text.
                json.put(
                    "error_msg",
                    throwable.toString()
                )
                runtime.tracker.logResultError("danmaku_send_fail", DanmakuPath, json)
                runtime.trackEvent(
                    "danmaku",
                    "send_danmaku",
                    buildCommonParams(
                        "send_status" to "failure"
                    ),
                    null
                )
            })
    }

    /**
     * Forwards panel events to the runtime, turning a null map into an empty one.
     */
    override fun onEvent(event: String, map: Map<String, Any>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event, map), this, changeQuickRedirect, false, 24718).isSupported) {
            return
        }

        runtime.onEvent(event, map ?: hashMapOf())
    }

    /**
     * Builds a log payload from the common params plus caller pairs, then adds the current play
     * position under "postion" and the node id.
     */
    fun toEventJson(vararg pairs: Pair<String, String>): JSONObject {
        val result = PatchProxy.proxy(arrayOf<Any>(pairs), this, changeQuickRedirect, false, 24719)
        if (result.isSupported) {
            return result.result as JSONObject
        }

        val params = buildCommonParams(*pairs)
        return JSONObject(params as Map<*, *>).apply {
                put("postion", videoWidget.getCurrentPlayPosition())
                put("node_id", danmakuBean.node_id)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildCommonParams(vararg pairs: Pair<String, String>): HashMap<String, String> {
        val result = PatchProxy.proxy(arrayOf<Any>(pairs), this, changeQuickRedirect, false, 24720)
        if (result.isSupported) {
            return result.result as HashMap<String, String>
        }

        return hashMapOf(
            *pairs,
            "type" to "danmaku",
            "scene" to getBusinessScene().toSceneName()
        )
    }

    /**
     * changeQuickRedirect is the shared redirect that every method passes to PatchProxy first,
     * returning early when the call is reported as supported.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
