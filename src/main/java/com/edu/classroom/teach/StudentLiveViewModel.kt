/*
 * Drives a student's live classroom screen: on construction it configures and starts lag
 * monitoring, enters the room, and subscribes to page, audit, follow, stimulate and courseware
 * events, publishing the results as LiveData for the UI. Readiness to start class is set once, by
 * whichever comes first: the courseware-hide event, or a timer started after a successful room
 * entry. A successful entry also stores room info and parses its extra JSON in the background into
 * uiInfo, while a failed entry posts an error. onCleared undoes this setup. The ON_START/ON_STOP
 * handlers resume and pause the room, but only once an owner registers this object as a lifecycle
 * observer.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.rx.subscribeCompletableWithError
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.utils.AsyncRunner
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.entity.StimulateBizType
import com.edu.classroom.entity.toContent
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.rtc.api.LogExtraHelper
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.api.provider.MarkResult
import edu.drariza.common.AuditInfo
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.RoomInfo
import edu.drariza.page.PageType
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

open class StudentLiveViewModel @Inject constructor(
  private val roomManager: RoomContext,
  private val pageManager: PageDataService,
  private var markProvider: MarkProvider,
  private val quizManager: QuizRepository,
  private val classVideoManager: ClassVideoMediaState,
  private val followManager: FollowPresenter,
  private val stimulateManager: StimulateSubscriber,
  private val lagMonitor: LagMonitor
) : DisposableViewModel(), LifecycleObserver {

  /**
   * 进房加载中
   */
  private val _loading = MutableLiveData<Boolean>()
  /**
   * True from the moment room entry is subscribed until it completes or errors, driven by the doOn
   * hooks in enterRoom.
   */
  val loadingFlag: LiveData<Boolean> = _loading

  /**
   * 进教室过程中的错误
   */
  private val errorData = MutableLiveData<Throwable>()
  /**
   * Receives either the network error raised in enterRoom or the failure carried by an
   * unsuccessful entry Result.
   */
  val error: LiveData<Throwable> = errorData

  /**
   * 房间信息
   */
  private val roomInfoData = MutableLiveData<RoomInfo>()
  val roomInfo: LiveData<RoomInfo> = roomInfoData

  private val pageTypeData = MutableLiveData<PageType>()
  val pageType: LiveData<PageType> = pageTypeData
  /**
   * 完成房间激励
   */
  private val stimulatedData = MutableLiveData<Boolean>()
  /**
   * Set to true only when a complete-room stimulate entity arrives; nothing in this class resets
   * it.
   */
  val stimulated = stimulatedData
  /**
   * follow 展示状态
   */
  private val followVisibleData = MutableLiveData<Boolean>()
  val followVisible = followVisibleData


  private val auditData = MutableLiveData<AuditInfo>()

  private val fsmAuditData = MutableLiveData<FsmAuditInfoData>()

  private val classStatusData = MutableLiveData<CloseState>()

  /**
   * 上课就绪
   */
  private val markReadyData = MutableLiveData<Boolean>()

  /**
   * Filled after a successful entry from the room info's extra JSON, parsed off the main thread;
   * it stays null until that parse delivers, so readers must handle null.
   */
  var uiInfo: EVRoomExtra? = null

  /**
   * Only showText and hide change state; the other callbacks do nothing. Registered in init and
   * removed in onCleared.
   */
  private val followListener: FollowListener = object : FollowListener {

    /**
     * follow 展示
     */
    override fun showText(showState: FollowText) {
      FollowLog.d( "StudentLiveViewModel.onShow()")
      // True while follow text is shown; hide sets it back to false.
      followVisibleData.value = true
    }

    /**
     * follow 隐藏
     */
    override fun hide() {
      FollowLog.d( "StudentLiveViewModel.onHide()")
      followVisibleData.value = false
    }

    override fun showTip(prepareState: FollowTip) {
    }

    override fun showStop(stopState: StopState) {
    }

    override fun showDisplay(loadingState: FollowDisplay) {
    }

    override fun onNoRecordPermission() {
    }

    override fun setWaveform(audioWave: DoubleArray) {
    }

    override fun setLowVolume(lowVolume: Boolean) {
    }

    override fun showStart(startState: FollowIdState) {
    }


  }

  /**
   * Taken once from the provider at construction and exposed unchanged through getMarkStatusData.
   */
  private val markStatusData = markProvider.markResults

  /**
   * Holds the readiness timeout subscription so the courseware-hide handler and onCleared can
   * cancel it; each successful entry replaces it.
   */
  private var pendingDisposable: Disposable? = null

  init {
    // 卡顿监控
    SettingsManager.get()
        .lagMonitorSettings()
        .let {
          // Configured before start so that the first monitoring run already uses the settings
          // values.
          lagMonitor.configure(it.threshold, it.interval, it.maxCount)
        }

    lagMonitor.start()
    // 进入房间
    enterRoom()
    // 监听 页面类型变化
    changePage()

    // Both callbacks post the message as received, null included.
    roomManager.addModule(object : AuditInfoListener {
      override fun onAuditInfo(message: AuditInfo?) {
        auditData.value = message
      }

      override fun onFsmAuditInfo(message: FsmAuditInfoData?) {
        fsmAuditData.value = message
      }
    })

    // Disposing the pending timer here stops its timeout path from firing later; markReady would
    // ignore a second call anyway.
    QualityMonitor.observeCoursewareHide().subscribeObservable(getDisposables()) {
      markReady()
      pendingDisposable?.dispose()
    }


    roomManager.addListener(object : RoomListener {
      override fun onEnterRoom(result: Any) {
        // A result that is not a Result is ignored without touching any state.
        val enterResult = result as? Result<*> ?: return
        if (enterResult.isSuccess) {
          roomInfoData.value = enterResult.getOrThrow() as RoomInfo
          // 启动超时计时：subject 不会发射数据，超时后直接标记就绪
          val timeOutValue = SettingsManager.get()
              .roomSettings()
              .timeoutMillis
          // The subject never emits, so the timeout always ends in the error consumer: with
          // timeoutMillis 5000, markReady runs about 5 s after entry unless the timer is disposed
          // first. observeOn moves that call to the main thread, where LiveData.setValue must run.
          pendingDisposable = PublishSubject.create<Int>()
              .timeout(timeOutValue, TimeUnit.MILLISECONDS, Schedulers.io())
              .observeOn(Dispatchers.Main.asScheduler())
              .subscribe(object : Consumer<Int> {
                override fun accept(integer: Int) {
                }
              }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                  AppLogger.i("StudentLiveViewModel.timeOut")
                  markReady()
                }
              })
          // The first lambda parses on a background thread and the second stores the result; it
          // reads roomInfoData after the value set just above.
          AsyncRunner.runAsync(
              {
                GsonHolder.gson
                    .fromJson(
                        roomInfoData.value?.extra,
                        EVRoomExtra::class.java
                    )
              },
              {
                uiInfo = it
              }
          )
        } else {
          errorData.value = enterResult.exceptionOrNull()
        }
      }

      override fun onRoomStatusChanged(status : CloseState) {
        // Every status is posted to observers; the branches below take no further action.
        classStatusData.value = status
        when {
          status is CloseState.Loading
              || status is CloseState.Ready
              || status is CloseState.Playing
              || status is CloseState.Ended -> {
          }
          status is CloseState.Close -> {
          }
        }
      }

      override fun onExitRoom(result: Any) {

      }
    })

    followManager.addListener(followListener)

    // Null content and every other business type return early, so only a complete-room entity
    // marks the room as stimulated.
    stimulateManager.subscribeStimulateEntity({ entity ->
      entity.toContent()?.takeIf { it.getBizType() == StimulateBizType.StimulateBizTypeCompleteRoom }
          ?: return@subscribeStimulateEntity
      stimulatedData.value = true
    })
  }

  fun getAuditData(): LiveData<AuditInfo> = auditData

  fun getFsmAuditData(): LiveData<FsmAuditInfoData> = fsmAuditData

  /**
   * 房间状态
   */
  fun getClassStatusData(): LiveData<CloseState> = classStatusData

  /**
   * 上课就绪
   */
  fun getMarkReadyData(): LiveData<Boolean> = markReadyData

  fun getMarkStatusData(): LiveData<MarkResult> = markStatusData


  private fun markReady() {
    // This guard makes readiness one-shot, so later calls from the timeout or the courseware event
    // don't notify observers again.
    if (markReadyData.value == true) return
    markReadyData.value = true
  }

  /**
   * 答题进行中，或课堂视频存在且状态不为 2、0 时返回 true
   */
  fun canEnterFollow(): Boolean {
    // An active quiz returns true before the video is checked. Otherwise, video data with status 1
    // gives true, while status 2, status 0, or missing video info or data gives false.
    if (quizManager.quizStatusData.value == QuizStatus.QuizBegin) return true
    return when {
      classVideoManager.getVideoInfo().value?.videoData == null -> {
        false
      }
      classVideoManager.getVideoInfo().value?.videoData?.status == 2 -> {
        false
      }
      classVideoManager.getVideoInfo().value?.videoData?.status == 0 -> {
        false
      }
      else -> true
    }
  }

  /**
   * Forwards to the room context, so the listener receives the same room callbacks as the one
   * registered in init.
   */
  fun addRoomListener(listener: RoomListener) {
    roomManager.addListener(listener)
  }

  /**
   * Called from init, so an override runs before the subclass's own property initializers.
   */
  open fun enterRoom() {
    EyeProtectManager.enableOverride()
    QualityMonitor.reportRoomDuration()

    // When this call returns false, the error is posted and neither loading nor readiness is
    // touched.
    if (!NetworkUtils.b(ClassroomConfig2.instance.context)) {
      val netWorkUnavailable = Exception("Net is unavailable")
      errorData.value = netWorkUnavailable
      return
    }
    // Readiness is reset before entry, so a new entry waits for a fresh courseware-hide event or
    // timeout.
    markReadyData.setValue(false)
    // 进入教室
    val roomLoading = roomManager.enterRoom()
        .doOnSubscribe { _loading.value = true }
        .doOnTerminate(Action { _loading.value = false })
    // Both handlers are empty, so this subscription only drives the loading flag through the doOn
    // hooks above; it is disposed along with the view model.
    roomLoading.subscribeCompletableWithError(
        getDisposables(),
        {
        },
        {
        }
    )
    LogExtraHelper.getSceneExtra().scene = "three_split"
  }

  override fun onCleared() {
    super.onCleared()
    lagMonitor.stop()
    pendingDisposable?.dispose()
    // The leave request runs with empty handlers, so its outcome and any error are discarded; this
    // subscription is not added to getDisposables.
    roomManager.leaveRoom()
        .subscribe(EmptyCompleteAction, EmptyErrorConsumer)
    followManager.removeListener(followListener)
    EyeProtectManager.disableOverride()
  }

  private fun changePage() {
    pageManager.getPageData().subscribeObservable(getDisposables()) {
      // Posts only on change, so repeated page data with the same type doesn't notify observers
      // again.
      if (it.page_type != pageTypeData.value) {
        pageTypeData.value = it.page_type
      }
    }
  }

  /**
   * Paired with EmptyErrorConsumer in onCleared, which discards the leave-room result.
   */
  private object EmptyCompleteAction : Action {
    override fun run() {
    }
  }

  private object EmptyErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
  }

  fun saveRoomShot(
      roomId: String,
      timestamp: Long,
      viewShot: Bitmap
  ) {
    // Forwards the screenshot with its room id and timestamp to the mark provider, whose results
    // appear in getMarkStatusData.
    markProvider.addMark(roomId, timestamp, viewShot)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onBackground() {
    // Paired with onForeground: the room pauses at ON_STOP and resumes at ON_START.
    roomManager.pause()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onForeground() {
    roomManager.resume()
  }
}
