/*
 * Runs courseware for a live room. On entering the room it preloads Cocos, decodes the room's
 * first page, hands that page to handlePageData in a coroutine, and then requests the NPY frontier
 * URL for the prepare listener. startInteractive makes the same request with local set to true.
 * reset subscribes again to group authorization, and each emission dispatches the courseware auth
 * status. Interactive status is fetched on demand, and one onLoad callback receives both success
 * and failure. Leaving the room calls stopInteractive only when the returned Completable is
 * subscribed.
 */
package com.edu.classroom.courseware

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.ioToMainObservable
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.courseware.api.CoursewarePrepareListener
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import com.edu.classroom.room.RoomLifecycle
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.courseware.GetNpyFrontierRequest
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.PageData
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@ClassroomScope
class LiveCoursewareManager @Inject constructor(
    @Named("roomId") private val roomId: String
) : BaseCoursewareManager(roomId), RoomLifecycle, CoroutineScope {
    /**
     * MainScope supplies coroutineContext, so launch in onEnterRoom runs on the main dispatcher
     * under a SupervisorJob.
     */
    private val coroutineScope = MainScope()

    override fun startInteractive() {
        super.startInteractive()
        // callback may be null, and it is passed on unchanged, so the request is still sent even
        // with no listener.
        fetchNpyFrontier(true, callback)
    }

    override fun reset() {
        super.reset()
        // The auth subscription is made again after super.reset() and is added to disposables.
        observePageChanges()
    }

    override fun fetchInteractiveStatus(
        courseId: String,
        pageId: String,
        seqId: Long,
        onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit
    ) {
        val req = GetInteractiveStatusRequest.Builder()
            .room_id(listOf(roomId))
            .seq_id(seqId)
            .courseware_id(courseId)
            .page_id(pageId)
            .build()
        ClassroomConfig2.instance.networkService
            .getService(CoursewareApi::class.java)
            .getInteractiveStatus(req)
            .ioToMainSingle()
            .subscribe(
                InteractiveStatusCallback(onLoad),
                InteractiveStatusErrorCallback(onLoad)
            )
    }

    private fun observePageChanges() {
        val uid = ClassroomConfig2.instance.accountInfo.userIdProvider()
        authorizeManager
            .observeGroupAuth()
            .subscribeObservableWithError(disposables,
                {
                    // Any missing link in the chain falls back to NoAuth: an absent user entry, an
                    // absent courseware entry or a null status value. For example, if the map has
                    // no entry for uid, NoAuth is dispatched.
                    dispatchAuthStatus(
                        it.UserAuthMap?.get(uid)?.AuthMap?.get(AuthType.AuthTypeCourseware.value)?.auth_status?.value?.let { status ->
                            AuthStatus.fromValue(status)
                        } ?: AuthStatus.AuthStatusNoAuth)
                },
                {
                    // A stream error is also treated as NoAuth, so the courseware does not keep an
                    // earlier grant.
                    dispatchAuthStatus(AuthStatus.AuthStatusNoAuth)
                    it.printStackTrace()
                }
            )
    }

    private fun fetchNpyFrontier(local: Boolean, listener: CoursewarePrepareListener?) {
        val req = GetNpyFrontierRequest.Builder().room_id(roomId).build()
        ClassroomConfig2.instance.networkService
            .getService(CoursewareApi::class.java)
            .getNPYCocosFrontier(req)
            .ioToMainSingle()
            .subscribe(
                NpyFrontierCallback(listener, local),
                Consumer<Throwable> {
                    // Even when the request fails, Cocos is marked as preloaded before the
                    // listener is told about the error.
                    setCocosPreloaded(true)
                    listener?.onPrepareError(12)
                    CourseWareLogger.e("npy_cocos_frontier", it)
                }
            )
    }

    override fun onEnterRoom(result: RoomBaseInfo) {
        preloadCocos()
        QualityMonitor.reportPreCoursewareDuration1()
        val roomInfo = result as? LiveRoomInfo
        val fsm = roomInfo?.fsm
        // Without a LiveRoomInfo or its fsm, the first page is skipped and no frontier request is
        // made.
        if (fsm == null) {
            return
        }

        val firstPageInfo = fsm.page?.data ?: return
        // This try catches only decode failures; an exception thrown inside the launched coroutine
        // is not caught here.
        try {
            val pageData = PageData.ADAPTER.decode(firstPageInfo)
            launch {
                QualityMonitor.reportPreCoursewareDuration2()
                pageData?.let { handlePageData(it) }
            }
        } catch (e: Throwable) {
            CourseWareLogger.e("parse first page data error", e)
        }

        // Without a prepare listener, the frontier request is skipped entirely.
        val prepareListener = callback ?: return

        CourseWareLogger.i("LiveCoursewareManagerImpl.onEnterRoom=$roomInfo")

        fetchNpyFrontier(false, prepareListener)
    }

    override fun onExitRoom(): Completable {
        // fromAction defers stopInteractive until subscription, and it runs again on each
        // subscribe.
        val completable = Completable.fromAction(Action {
            stopInteractive()
        })
        return completable
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
}
