/*
 * Runs a classroom read-aloud ("follow") round by subscribing to the "page" and "follow" FSM
 * fields. It keeps a cache of follow contents and per-content user records, and moves one
 * FollowState2 value through IdleState, FollowText, FollowTip, FollowIdState and StopState,
 * pushing every change to the registered FollowListener objects. A FollowOn status matches the
 * current page's content, checks microphone permission and shows a prompt. start() then opens a
 * push stream, records 16 kHz mono PCM and uploads half-second WAV batches until a response ends
 * the round. A FollowOff status submits the round for a result instead. The first listener added
 * wires the FSM, playback and room hooks, and removing the last one tears them down and resets the
 * caches.
 */
package com.edu.classroom.follow

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.record.Recorder
import com.edu.classroom.base.record.RecorderFactory
import com.edu.classroom.base.record.WavWriter
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.follow.control.FollowConfig
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.control.FollowScene
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowState2
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.IdleState
import com.edu.classroom.follow.state.ReadContent
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.follow.repo.FollowRepo
import com.edu.classroom.follow.sound.RingPlayer
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import edu.drariza.common.ErrNo
import edu.drariza.common.FsmField
import edu.drariza.common.InteractiveScene
import edu.drariza.common.RoomInfo
import edu.drariza.follow.FollowContent
import edu.drariza.follow.FollowData
import edu.drariza.follow.FollowLevel
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.follow.FollowState
import edu.drariza.follow.UserFollowRecord
import edu.drariza.page.FollowPageInfo
import edu.drariza.page.PageData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

/**
 * roomId, the scene and the FSM and room collaborators come through the constructor.
 * playStatusHandler is field-injected, so it must be set before the first addListener call uses
 * it.
 */
class AudioFollowManager @Inject constructor(
  @Named("roomId") private val roomId: String,
  private val setting: FollowScene,
  private val fsmManager: FsmSubscriber,
  private val roomManager: RoomContext
) : FollowPresenter {

  /**
   * Every FSM follow update is published here, including repeats that handleFollowFsm otherwise
   * drops. Being a BehaviorSubject, it replays the latest status to each new observer.
   */
  private var followStatusPublisher: BehaviorSubject<FsmField.FieldStatus> = BehaviorSubject.create()

  override fun observeFieldStatus(): Observable<FsmField.FieldStatus> {
    // hide() hands out a read-only view, so callers cannot push statuses into the subject.
    return followStatusPublisher.hide()
  }

  @Inject
  lateinit var playStatusHandler: PlaybackListenerRegistry
  /**
   * Registered on playStatusHandler only while at least one FollowListener is attached (see
   * addListener and removeListener).
   */
  private val playbackListener = object : PlaybackListener2() {
    override fun onSeek(isSeek: Boolean, time: Long) {
      super.onSeek(isSeek, time)
      // Only a real seek hides the follow UI. handleFollowHide also clears network work and stops
      // the recorder.
      if (isSeek) {
        FollowLog.i("${tag}.onSeek")
        handleFollowHide()
      }
    }

    override fun onSequenceChanged(index: Int) {
      // Passed into FollowTip when the next prompt is built.
      sequenceIndex = index
    }

    override fun onComplete() {
      super.onComplete()
      FollowLog.i("${tag}.onComplete")
      // Playback completion tears down the follow UI the same way a seek does.
      handleFollowHide()
    }

  }
  private val tag = "AudioFollowManager"


  private val listeners = CopyOnWriteArrayList<FollowListener>()

  /**
   * The single state shared by all handlers. Most handlers check its type before acting, and
   * sendCurrentStatus replays it to late listeners.
   */
  private var state: FollowState2 = IdleState

  /**
   * Holds the stream init, the submit, the full-record load and the low-volume timeout. clearState
   * clears it, which cancels any of these still in flight.
   */
  private var followDisposables: CompositeDisposable = CompositeDisposable()
  /**
   * Holds the recorder's spectrum, amplitude and upload subscriptions. stopRecord clears it, so
   * each new recorder must subscribe again, which createAudioRecorder does.
   */
  private val recordDisposables by lazy { CompositeDisposable() }
  /**
   * Starts as FollowOff, so a first FollowOff from the FSM counts as a repeat and only clears
   * isFollowBegun.
   */
  private var lastStatus: FsmField.FieldStatus = FsmField.FieldStatus.FollowOff
  /**
   * The latest distinct FSM status. The submit callback in handleFollowOff checks it, so a result
   * that arrives after a new FollowOn does not overwrite the new round's UI.
   */
  private var currentStatus: FsmField.FieldStatus = FsmField.FieldStatus.FieldStatusUnknown
  /**
   * Wall-clock ms when the current FollowOn was accepted, and the start point for the duration in
   * reportFollowResult.
   */
  private var followOnTs: Long = -1L
  /**
   * Id returned by initPushStream. handleStart empties it, and handleFollowOff treats an empty
   * value as a stream that never started.
   */
  private var audioId: String = ""

  /**
   * Reports whose followId equals this value are skipped. handleFollowOn also uses it to ignore a
   * repeated FollowOn for a round that is already graded.
   */
  private var lastFollowId: String = ""
  private var currentFollowId: String = ""
  /**
   * Guards every use of the lateinit audioRecorder, which would throw if read before its first
   * assignment. It is read from the upload stream's doFinally, which runs after
   * observeOn(Schedulers.io()).
   */
  @Volatile
  private var recorderCreated = false
  private lateinit var audioRecorder: Recorder
  /**
   * Filled only by the full-record load and matched to the page by contentId. A missing match
   * makes findCurrentContent request a reload.
   */
  private val followContents = mutableListOf<ReadContent>()
  /**
   * Latest user record per contentId. Records loaded from the server are only added when absent,
   * while results from this session overwrite existing entries.
   */
  private val followRecords = mutableMapOf<String, UserFollowRecord>()

  /**
   * Starts at -1 so the first page always triggers a full reload. removeListener sets it back to
   * -1.
   */
  private var pageVersion: Int = -1
  private var pageInfo: FollowPageInfo? = null
  private var followData: FollowData? = null
  /**
   * Passed into each FollowTip. It is cleared on FollowOff and set again when recording starts or
   * when the last listener leaves.
   */
  private var isFollowBegun: Boolean = true
  /**
   * Only the "full_follow_record" tag is used, which keeps loadContentAndRecord from running twice
   * at once.
   */
  private val loadingTags by lazy {
    HashSet<String>()
  }
  private val followMonitor by lazy(FollowConfigFactory)

  private val recorderFactory by lazy { RecorderFactory() }
  private val followRepo by lazy { FollowRepo() }

  /**
   * These flags keep their defaults until setConfig copies them from a FollowConfig.
   */
  private var hideOnFollowOff = false
  private var disposeUnReadOnRead = true
  private var showRetryOnError = false
  private var fullRecordEnabled = true

  /**
   * A higher page version first starts an asynchronous reload; for example, version 3 after 2
   * reloads, but a second 3 does not. Only the first follow widget entry is used. If it equals the
   * stored pageInfo, the method returns without re-rendering. A missing or empty widget sets
   * pageInfo to null, so handleNewPage then hides the UI.
   */
  private fun handlePageData(page: PageData) {
    if (page.version > pageVersion) {
      loadContentAndRecord()
      pageVersion = page.version
    }
    val follows = page.widget_data?.follow
    pageInfo = if (follows != null && follows.size != 0) {
      if (follows[0] == pageInfo) {
        return
      }
      follows[0]
    } else {
      null
    }
    FollowLog.d("${tag}.handlePageData() roomId=$roomId;pageId=${page.page_id};state=${state.javaClass.simpleName}")
    handleNewPage()
  }

  /**
   * With no matching content the UI is hidden. In playback with full records, the text is not
   * shown here; only a parked FollowData for this content is replayed, and handleFollowOn then
   * shows the text or the stored result. Elsewhere the text is shown, a parked FollowOn is
   * replayed, and stored records may turn the state into a StopState.
   */
  private fun handleNewPage() {
    val readContent = findCurrentContent()
    if (readContent == null) {
      handleFollowHide()
      return
    }
    FollowLog.i("${tag}.handleNewPage()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
    })
    if (isPlaybackScene() && fullRecordEnabled) {
      // followData holds a FollowOn that arrived before its content was current (see
      // handleFollowOn). Replaying it here catches up once the matching page is shown.
      if (followData?.ContentId == pageInfo?.content_id) {
        FollowLog.i("${tag}.handleNewPage() resendFollowOn")
        handleFollowOn(followData)
      }
      return
    }
    handleShow(FollowText(readContent.text))
    if (followData?.ContentId == pageInfo?.content_id) {
      FollowLog.i("${tag}.handleNewPage() resendFollowOn")
      handleFollowOn(followData)
    }
    queryLastFollowRecord(readContent)
  }

  /**
   * Acts only while a follow is on screen (not Idle or Stop) and a record exists for the content.
   * With no prompt, recording or active round, the stored level is shown as a stop. If the stored
   * record belongs to the current follow id and has a level above UnknownLevel, recording is
   * stopped and that level is shown.
   */
  private fun queryLastFollowRecord(readContent: ReadContent) {
    FollowLog.i("${tag}.queryLastFollowRecord=$state")
    val currentState = state
    if (currentState !is IdleState && currentState !is StopState) {
      val followRecord = followRecords[readContent.contentId] ?: return
      // Filled from the record only when empty, so an id already set by handleFollowOn is kept.
      if (TextUtils.isEmpty(lastFollowId)) {
        setLastFollowId(followRecord.last_follow_id)
      }
      if (state !is FollowIdState && !isRecorderActive() && state !is FollowTip) {
        handleStop(StopState(followRecord.last_level, 0, currentFollowId))
        return
      }
      if (followRecord.last_level > FollowLevel.UnknownLevel && followRecord.last_follow_id == currentFollowId) {
        stopRecord()
        handleStop(StopState(followRecord.last_level, 0, currentFollowId))
      }
    }
  }

  /**
   * Any visible state is torn down first, including network work and the recorder, before the text
   * becomes the new state.
   */
  private fun handleShow(display: FollowText) {
    if (state !is IdleState) {
      handleFollowHide()
    }
    FollowLog.i("${tag}.onShow()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
    })
    state = display
    listeners.forEach {
      it.showText(display)
    }
  }

  /**
   * With permission the prompt is shown. Without it, a result with pushResult -1 is reported and
   * listeners get onNoRecordPermission instead.
   */
  private fun handlePermissionCheck(hasPermission: Boolean) {
    FollowLog.i("${tag}.onPermissionCheck()", Bundle().apply {
      putString("hasPermission", hasPermission.toString())
      putString("state", state.javaClass.simpleName)
    })
    // FollowTip is set even without permission, so a listener registered later is still sent
    // onNoRecordPermission by sendCurrentStatus.
    state = FollowTip(
        isFollowBegun,
        scheduledBeginTs,
        followStartMs,
        sequenceIndex,
        findCurrentContent()?.text ?: "",
    )
    if (hasPermission) {
      handlePrepare()
    } else {
      reportFollowResult(
          followId = currentFollowId,
          audioId = audioId,
          level = FollowLevel.UnknownLevel,
          startTs = followOnTs,
          endType = "normal",
          pushResult = -1
      )
      listeners.forEach {
        it.onNoRecordPermission()
      }
    }
  }

  /**
   * Only shows the prompt. Recording waits until start() or onAudioPermissionGrant is called.
   */
  private fun handlePrepare() {
    FollowLog.i("${tag}.onPrepare()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
      putString("followState", state.toString())
    })
    // handlePermissionCheck sets FollowTip just before calling this, which keeps the cast
    // valid.
    val prepareState = state as FollowTip
    listeners.forEach {
      it.showTip(prepareState)
    }
  }

  /**
   * audioId is emptied so handleFollowOff can tell that the stream id has not arrived yet.
   * Listeners get their own FollowIdState built with the same follow id.
   */
  private fun handleStart() {
    FollowLog.i("${tag}.onStart()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
    })
    state = FollowIdState(currentFollowId)
    audioId = ""
    listeners.forEach {
      it.showStart(FollowIdState(currentFollowId))
    }
  }

  /**
   * Waveform frames are dropped outside FollowIdState, so spectrum data arriving after a stop
   * never reaches listeners.
   */
  private fun handleAudioWave(ds: DoubleArray) {
    if (state !is FollowIdState) return
    listeners.forEach {
      it.setWaveform(ds)
    }
  }

  /**
   * Outside FollowIdState lowVolume stays as it was; clearState resets it on hide.
   */
  private fun notifyLowVolume(low: Boolean) {
    if (state !is FollowIdState) return
    lowVolume = low
    listeners.forEach {
      it.setLowVolume(low)
    }
  }

  /**
   * The state is not changed, so it stays FollowIdState and the submit callback in handleFollowOff
   * can still match it.
   */
  private fun handleResultLoading() {
    FollowLog.i("${tag} - onResultLoading")
    listeners.forEach {
      it.showDisplay(FollowDisplay)
    }
  }

  /**
   * Replaces the state without cleanup, so callers that are recording call stopRecord themselves
   * first.
   */
  private fun handleStop(stop: StopState) {
    FollowLog.i("${tag}.onStop()", Bundle().apply {
      putString("stopState", stop.toString())
      putString("state", state.javaClass.simpleName)
    })
    state = stop
    listeners.forEach {
      it.showStop(stop)
    }
  }

  /**
   * Does nothing when already idle, so repeated hides neither notify listeners again nor clear
   * anything. Otherwise clearState runs after listeners are told.
   */
  private fun handleFollowHide() {
    if (state is IdleState) return
    FollowLog.i("$tag.onHide()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
    })
    state = IdleState
    listeners.forEach {
      it.hide()
    }
    clearState()
  }

  /**
   * If the page's content does not match, the data is parked in followData for handleNewPage to
   * replay. Otherwise the old id moves to lastFollowId and the new one becomes current. In
   * playback without full records, the stored level is shown at once. With full records, a
   * recordList entry for this follow id is shown instead of recording. A repeated FollowOn for a
   * graded round stops here, and anything else goes on to the permission check.
   */
  private fun handleFollowOn(data: FollowData?) {
    data ?: return
    val args = Bundle().apply {
      putString("contentId", data.ContentId)
      putString("followId", data.FollowId)
      putString("lastFollowId", lastFollowId)
      putBoolean("isFollowBegun", isFollowBegun)
      putString("state", state.javaClass.simpleName)
    }
    FollowLog.i("$tag.onFollowOn()", args)

    val readContent = findCurrentContent()
    if (readContent == null || data.ContentId != readContent.contentId) {

      FollowLog.e(
          "$tag.onFollowOn() in null - followData.ContentId - ${data.ContentId} - readContent.contentId - ${readContent?.contentId}",
      )

      followData = data
      return
    } else {
      followData = null
    }
    // setLastFollowId ignores an empty id, so on the first FollowOn lastFollowId stays empty.
    setLastFollowId(currentFollowId)

    currentFollowId = data.FollowId

    // Carried into the FollowTip built by handlePermissionCheck.
    followStartMs = data.follow_start_ms

    if (isPlaybackScene()) {
      if (!fullRecordEnabled) {

        val record = findCurrentContent()?.let { followRecords[it.contentId] }
        val level = record?.last_level ?: FollowLevel.UnknownLevel
        handleStop(StopState(level, 0, currentFollowId))
        return
      }
      handleShow(FollowText(readContent.text))
      val filterRecord = readContent.recordList.find { re ->
        re.last_follow_id == currentFollowId
      }
      if (readContent.recordList.size > 0 && filterRecord != null) {
        handleStop(StopState(filterRecord.last_level, 0, currentFollowId))
        return
      }
    }
    // Example: round A is graded, the state is a StopState, and FollowOn A arrives again.
    // lastFollowId and currentFollowId are both A, so no new prompt is shown.
    if (state is StopState && lastFollowId == currentFollowId
        && (state as StopState).level > FollowLevel.UnknownLevel) {
      return
    }
    followOnTs = System.currentTimeMillis()

    handlePermissionCheck(hasRecordPermission())
  }
//记下上一次的followid
  private fun setLastFollowId(id: String) {
    // An empty id never overwrites a known previous id. clearState assigns an empty string
    // directly instead.
    if (TextUtils.isEmpty(id)) return
    lastFollowId = id
  }
  private var sequenceIndex = 0
  /**
   * Seconds without captured sound before the low-volume tip is shown; setConfig replaces it from
   * lowVolumeTime.
   */
  private var unReadTimeoutSec: Long = 3
  /**
   * Created afresh by each startRecord. onCaptureFollowRead emits into it, which restarts the
   * timeout.
   */
  private var unReadSubject: PublishSubject<Boolean>? = null
  private var unReadDisposable: Disposable? = null

  override fun start() {
    onAudioPermissionGrant()
  }

  /**
   * Both ring calls delegate to followMonitor, which clearState releases on hide.
   */
  override fun playRing() {
    followMonitor.play(null)
  }

  override fun stopRing() {
    followMonitor.stop()
  }

  /**
   * Requires current content and a FollowTip state. If permission is missing at this point, the
   * permission check runs again, which reports and notifies instead of starting. Otherwise the
   * state becomes FollowIdState before the stream init, so a FollowOff during the init finds an
   * empty audioId.
   */
  override fun onAudioPermissionGrant() {

    FollowLog.i("${tag}.onAudioPermissionGrant()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
    })
    val followContent = findCurrentContent()
    if (followContent == null) {
      return
    }

    // Only a follow waiting in FollowTip can start, so repeated startFollow calls after the
    // start are ignored.
    if (state !is FollowTip) {
      return
    }
    if (!hasRecordPermission()) {
      handlePermissionCheck(hasRecordPermission())
      return
    }
    handleStart()
    isFollowBegun = true
    // The id returned by the stream init becomes the audio id for every pushed chunk. startRecord
    // does nothing if the state left FollowIdState in the meantime.
    followRepo.initPushStream(followContent.text, setting.scene).ioToMainSingle()
      .delay(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
      .subscribeSingle(
          followDisposables,
          {
            FollowLog.i("${tag}.onAudioPermissionGrant()", Bundle().apply {
              putString("audioId", it)
            })
            startRecord(it)
          },
          {
            FollowLog.e("${tag}.onAudioPermissionGrant() init error", it)
            // An init failure is reported with pushResult -3 and shown as a stop with
            // UnknownLevel.
            reportFollowResult(
                followId = currentFollowId,
                audioId = "",
                level = FollowLevel.UnknownLevel,
                startTs = 0L,
                endType = "",
                pushResult = -3
            )
            handleStop(StopState(FollowLevel.UnknownLevel, -2, currentFollowId))
          })
  }

  /**
   * Checked on each call against the context from ClassroomConfig2, so a grant or revoke between
   * calls is seen.
   */
  private fun hasRecordPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        ClassroomConfig2.instance.context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * Per-recording counters: reset in startRecord, raised by pushFollowStreamRequest, and copied
   * into every result report.
   */
  private var pushSuccessCount = 0
  private var failedPushCount = 0
  /**
   * Clears isFollowBegun and drops any parked FollowData. Without a current follow id nothing else
   * happens. A pending prompt becomes a stop at UnknownLevel. States other than recording are at
   * most hidden. Recording without an audioId stops at UnknownLevel. Otherwise the loading view is
   * shown, the recorder is stopped and the audio is submitted for a level.
   */
  private fun handleFollowOff() {
    isFollowBegun = false
    followData = null
    FollowLog.i(
        "$tag.onFollowOff()",
        Bundle().apply {
          putString("currentFollowId", currentFollowId)
          putString("state", state.javaClass.simpleName)
          putBoolean("isFollowBegun", isFollowBegun)
        }
    )

    if (TextUtils.isEmpty(currentFollowId)) {
      return
    }

    if (state is FollowTip) {
      handleStop(
          StopState(
              FollowLevel.UnknownLevel,
              -2,
              currentFollowId
          )
      )
      if (hideOnFollowOff)
        handleFollowHide()
      return
    }

    if (state !is FollowIdState) {
      if (hideOnFollowOff)
        handleFollowHide()
      return
    }

    if (TextUtils.isEmpty(audioId)) {
      FollowLog.e(
          "$tag.onFollowOff() invalidAudioId=$audioId",
      )
      handleStop(
          StopState(
              FollowLevel.UnknownLevel,
              -2,
              currentFollowId
          )
      )
      return
    }
    handleResultLoading()
    // stopRecord stops the recorder and clears recordDisposables before the submit request is
    // sent.
    stopRecord()

    followRepo.submitFollow(
        currentFollowId,
        roomId,
        audioId,
        setting.scene
    ).ioToMainSingle().subscribeSingle(
        followDisposables, {
      // The result is stored whatever the state now is, so returning to this content later can
      // show it.
      addUserFollowRecord(
          UserFollowRecord(
              it.level, currentFollowId,
              it.level
          )
      )
      FollowLog.i(
          "$tag.onFollowOff() getFollowResult",
          Bundle().apply {
            putString("result", it.toString())
            putInt("currentFollowMode", currentStatus.value)
            putString("state", state.javaClass.simpleName)
          }
      )
      // The UI changes only if recording is still shown and no new FollowOn has arrived. Example:
      // FollowOff, then FollowOn before the response arrives, leaves currentStatus at FollowOn, so
      // the result only goes into the records.
      if (state is FollowIdState && currentStatus != FsmField.FieldStatus.FollowOn) {
        handleStop(StopState(it.level, -2, currentFollowId, it.stimulate_content))

        reportFollowResult(
            followId = currentFollowId,
            audioId = audioId,
            level = it.level,
            startTs = followOnTs,
            endType = "force",
            pushResult = 0,
            stimulateContent = it.stimulate_content
        )
        if (hideOnFollowOff)
          handleFollowHide()
        if (isPlaybackScene()) {
          // In playback, the stop view is hidden after 2000 ms, but only if the state is still a
          // StopState at that moment.
          Handler().postDelayed({
            FollowLog.i("$tag.onFollowInactive().onHide()")
            if (state is StopState) {
              handleFollowHide()
            }
          }, 2000L)
        }
      }
    },
        {
          FollowLog.e("$tag.onFollowOff() getFollowResult error", it)
          // Both branches only log; this errNo just selects a different message. The report uses
          // pushResult -4, and the retry tip follows showRetryOnError.
          if (it is ApiServerException && it.errNo == 31008) {
            FollowLog.i("follow has not happened")
          } else {
            FollowLog.e("follow record query error", it)
          }
          reportFollowResult(
              followId = currentFollowId,
              audioId = audioId,
              level = FollowLevel.UnknownLevel,
              startTs = followOnTs,
              endType = "force",
              pushResult = -4
          )
          handleStop(StopState(FollowLevel.UnknownLevel, 0, currentFollowId, showResultErrorTip = showRetryOnError))
          if (hideOnFollowOff)
            handleFollowHide()
        })
  }

  /**
   * Ignored if the state has left FollowIdState during the init delay. Buffers are gathered in 500
   * ms windows, empty windows are skipped, and each window is wrapped in a WavWriter and pushed in
   * order. When the upload chain ends, its doFinally releases the recorder. A low-volume watcher
   * is also armed for this recording.
   */
  private fun startRecord(audioId: String) {
    if (state !is FollowIdState) return

    FollowLog.i("${tag}.startRecord()", Bundle().apply {
      putString("audioId", audioId)
      putString("state", state.javaClass.simpleName)
    })

    volumeReady = false
    // This timer is not added to any composite. After about 1000 ms it sets volumeReady, which
    // lets amplitude readings through in createAudioRecorder.
    Single.just(0)
        .delay(1000L, TimeUnit.MILLISECONDS)
        .doFinally(Action { volumeReady = true })
        .subscribe()
    this.audioId = audioId
    notifyLowVolume(false)
    if (!recorderCreated) {
      audioRecorder = createAudioRecorder()
    }
    audioRecorder.start()
    // Captured by the push lambda. concatMapSingle sends one request at a time, so numbers follow
    // buffer order; for example, 1.5 s of audio yields pushes 1, 2 and 3.
    var sequence = 1
    pushSuccessCount = 0
    failedPushCount = 0

    audioRecorder.observeBuffers()
        .buffer(500L, TimeUnit.MILLISECONDS)
        .observeOn(Schedulers.io())
        .filter { it.isNotEmpty() }
        .map { WavWriter(it) }
        .concatMapSingle(Function<WavWriter, SingleSource<FollowPushStreamResponse>> { audioData ->
          pushFollowStreamRequest(roomId, audioId, sequence++, currentFollowId, audioData, setting.scene)
        })
        .doFinally(Action { releaseAudioRecorder() })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeObservableWithError(
            recordDisposables,
            { handlePushStreamResponse(it) },
            {
              // Only reports with pushResult -2 and leaves the state alone. Individual push
              // failures never reach here, because pushFollowStreamRequest turns them into
              // responses.
              FollowLog.e("$tag.startRecord error", it)
              reportFollowResult(
                  followId = currentFollowId,
                  audioId = audioId,
                  level = FollowLevel.UnknownLevel,
                  startTs = followOnTs,
                  endType = "",
                  pushResult = -2
              )
            }
        )
    // 超时未检测到跟读声音时提示音量低
    unReadSubject = PublishSubject.create()
    // Each emission restarts the unReadTimeoutSec window, and silence longer than that errors into
    // the low-volume tip. With disposeUnReadOnRead true, the first captured sound ends the
    // watcher, so the tip can only appear at the start. Example with 3 s: sound at 1 s then
    // silence gives no tip when true, but a tip at 4 s when false.
    val timeOut = unReadSubject!!.timeout(unReadTimeoutSec, TimeUnit.SECONDS)
        .doOnSubscribe {
          // onCaptureFollowRead checks this disposable to know whether the watcher is still live.
          unReadDisposable = it
        }
    timeOut.subscribeObservableWithError(
        followDisposables,
        {
          if (disposeUnReadOnRead) {
            unReadDisposable?.dispose()
          }
        },
        {
          // The tip is only shown while the recorder is actually running.
          if (isRecorderActive()) {
            notifyLowVolume(true)
            if (!disposeUnReadOnRead) {
              unReadDisposable?.dispose()
            }
          }
        }
    )
  }

  /**
   * Records from the microphone at 16000 Hz, mono, 16-bit PCM. The spectrum goes to
   * handleAudioWave. Amplitude readings, once volumeReady is set, go to listeners as volume, and
   * every group of 4 readings counts as one captured read; for example, 8 readings give 2
   * onCaptureFollowRead calls. Errors on both streams are ignored, and both subscriptions live in
   * recordDisposables.
   */
  private fun createAudioRecorder(): Recorder {
    val recorder = recorderFactory.createRecorder(
        MediaRecorder.AudioSource.MIC,
        16000,
        AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT
    )
    recorderCreated = true
    recorder.observeSpectrum().observeOn(AndroidSchedulers.mainThread()).subscribeObservableWithError(
        recordDisposables,
        { data ->
          handleAudioWave(data)
        },
        {}
    )
    recorder.observeAmplitude()
        .filter { volumeReady }
        .map { value ->
          listeners.forEach {
            it.setVolume(value)
          }
          value
        }
        .buffer(4)
        .filter { it.isNotEmpty() }
        .subscribeObservableWithError(
            recordDisposables,
            { onCaptureFollowRead() },
            {}
        )
    return recorder
  }

  /**
   * A failed push never errors the upload chain. It counts a failure and returns a substitute
   * response with need_continue true and UnknownLevel, so recording goes on. doFinally releases
   * the WAV bytes after success or failure.
   */
  private fun pushFollowStreamRequest(
    roomId: String,
    audioId: String,
    sequence: Int,
    followId: String,
    audioData: WavWriter,
    interactiveScene: InteractiveScene
  ): Single<FollowPushStreamResponse> {
    val batch = followRepo.pushAudio(
        audioId,
        roomId,
        sequence,
        followId,
        audioData.getBytes(),
        interactiveScene,
    )
        .doOnSuccess(Consumer { pushSuccessCount += 1 })
        .onErrorReturn {
          failedPushCount += 1
          FollowPushStreamResponse(
              ErrNo.NOT_FOUND,
              "push_stream_error",
              true,
              FollowLevel.UnknownLevel,
              null
          )
        }
        .doFinally(Action { audioData.release("manual_release") })

    return batch
  }

  /**
   * Responses with need_continue true are ignored. The final one stops the recorder, shows and
   * stores the level, and reports a "normal" end with pushResult 0. It is also accepted when the
   * state has moved on but the recorder is still running.
   */
  private fun handlePushStreamResponse(response: FollowPushStreamResponse) {

    FollowLog.d("$tag.handlePushStreamResponse() reponse=$response")
    if (!response.need_continue && (state is FollowIdState || isRecorderActive())) {
      FollowLog.i("$tag.handlePushStreamResponse()", Bundle().apply {
        putString("level", response.level.toString())
        putString("state", state.javaClass.simpleName)
      })
      FollowLog.i("student_follow_result", Bundle().apply {
        putString("scene", if (isPlaybackScene()) "playback" else "live")
        putInt("push_success_cnt", pushSuccessCount)
        putInt("push_fail_cnt", failedPushCount)
        putInt("level", response.level.value)
      })
      stopRecord()
      handleStop(
          StopState(
              response.level,
              -1,
              currentFollowId,
              response.stimulate_content
          )
      )
      addUserFollowRecord(
          UserFollowRecord(
              response.level,
              currentFollowId,
              response.level
          )
      )

      reportFollowResult(
          currentFollowId, audioId,
          response.level, followOnTs, "normal", 0, response.stimulate_content
      )
    }
  }

  /**
   * Returns false before the first recorder exists and after stopRecord, without touching the
   * lateinit field.
   */
  private fun isRecorderActive(): Boolean {
    if (!recorderCreated)
      return false
    return audioRecorder.isRecording()
  }

  /**
   * Called from the upload chain's doFinally. It does nothing once stopRecord has cleared
   * recorderCreated.
   */
  private fun releaseAudioRecorder() {
    FollowLog.d("$tag.AudioRecorderGC()")
    if (!recorderCreated)
      return
    audioRecorder.release()
  }

  /**
   * False for about the first second of each recording, so early amplitude readings neither reach
   * listeners nor count as speech.
   */
  private var volumeReady = false
  /**
   * True while the low-volume tip is shown; the next captured read clears it.
   */
  private var lowVolume = false
  /**
   * Taken from RoomInfo on entering the room and passed into FollowTip; removeListener resets it.
   */
  private var scheduledBeginTs: Long = 0
  /**
   * recorderCreated is cleared last, so the next startRecord creates a new recorder and subscribes
   * its streams again.
   */
  private fun stopRecord() {
    FollowLog.d("$tag.stopRecord() state=${state.javaClass.simpleName}")
    if (!recorderCreated) return

    audioRecorder.stop()
    recordDisposables.clear()
    audioRecorder.reset()
    recorderCreated = false
  }
//向本地添加关注记录
  private fun addUserFollowRecord(userFollowRecord: UserFollowRecord) {
    // Stored under the current content's id, replacing any earlier record, and skipped when there
    // is no current content. In playback it is also appended to content.recordList unless that
    // follow id is already present; handleFollowOn checks this list to skip recording.
    val content = findCurrentContent()
    content ?: return
    putFollowRecord(content.contentId, userFollowRecord)
    if (!isPlaybackScene()) return

    val followRecord = content.recordList
        .find { it.last_follow_id == userFollowRecord.last_follow_id }
    if (followRecord == null) {

      content.recordList.add(userFollowRecord)
    }
  }

  /**
   * Used by the full-record load, so a record already set for an id is kept.
   */
  private fun putFollowRecordIfAbsent(id: String, record: UserFollowRecord?) {
    if (!TextUtils.isEmpty(id) && followRecords[id] == null && record != null) {
      putFollowRecord(id, record)
    }
  }

  /**
   * Empty ids and null records are ignored.
   */
  private fun putFollowRecord(id: String, record: UserFollowRecord?) {
    if (!TextUtils.isEmpty(id) && record != null) {
      followRecords[id] = record
    }
  }

  /**
   * Returns null without pageInfo. When no loaded content matches, a forced reload starts as a
   * side effect; isLoadingFullRecord stops overlapping loads, and the reload calls handleNewPage
   * when it finishes.
   */
  private fun findCurrentContent(): ReadContent? {
    pageInfo ?: return null
    val content = followContents.find { it.contentId == pageInfo?.content_id }
    if (content == null) {
      requestFollowList(true)
      return null
    }
    return content
  }

  private fun isPlaybackScene(): Boolean {
    return setting.scene == InteractiveScene.InteractiveScenePlayback
  }

  /**
   * Called only from handleFollowHide. Resetting lastStatus to FollowOff makes the next FollowOn
   * count as a change in handleFollowFsm.
   */
  private fun clearState() {
    FollowLog.d("$tag.clear() state=${state.javaClass.simpleName}")
    lastStatus = FsmField.FieldStatus.FollowOff
    lastFollowId = ""
    followDisposables.clear()
    followMonitor.release()
    stopRecord()
    lowVolume = false
  }

  private var fsmSubscription: Disposable? = null
  /**
   * Only onEnterRoom does anything. It reads scheduled_begin_ts when the result is a Result
   * holding a RoomInfo and ignores anything else.
   */
  private val roomListener = object : RoomListener {
    override fun onEnterRoom(result: Any) {
      val enterResult = result as? Result<*> ?: return
      FollowLog.d("AudioFollowManager.onEnterRoom=${enterResult.getOrNull()}")
      val roomInfo = enterResult.getOrNull() as? RoomInfo
      if (roomInfo != null) {
        scheduledBeginTs = roomInfo.scheduled_begin_ts
      }
    }

    override fun onRoomStatusChanged(status: CloseState) {
    }

    override fun onExitRoom(result: Any) {
    }
  }

  /**
   * The new listener is sent the current state before it is added. The first listener also
   * registers the playback listener, the FSM subscription and the room listener. addIfAbsent
   * ignores duplicates, although a duplicate still receives the current state.
   */
  override fun addListener(listener: FollowListener) {
    FollowLog.i("${tag}.registerFollowStatusListener()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
    })

    sendCurrentStatus(listener)

    if (listeners.size == 0) {
      playStatusHandler.addListener(playbackListener)
      fsmSubscription = fsmManager.subscribe(
          tag,
          "page", "follow"
      ) { page: CommonFieldData<PageData>?, follow: CommonFieldData<FollowData>? ->
        if (page != null) {
          // Page data is handled before the follow field, so a combined update selects the new
          // page's content before the follow status is processed.
          handlePageData(page.data)
        }
        if (follow != null) {
          handleFollowFsm(follow.status, follow.data)
        }
      }
      // The room listener is never removed; the room manager ignores a repeated add of it.
      roomManager.addListener(roomListener)
    }

    listeners.addIfAbsent(listener)
  }

  /**
   * Each state maps to exactly one listener call, so a late listener catches up on the current
   * screen.
   */
  private fun sendCurrentStatus(listener: FollowListener) {
    FollowLog.d("$tag.sendCurrentStatus() state=${state.javaClass.simpleName}")
    when (val s = state) {
      is FollowText -> listener.showText(s)
      is FollowTip -> {
        // A late listener sees a pending prompt only if permission is still granted. Otherwise it
        // is told that recording permission is missing (onNoRecordPermission).
        if (!hasRecordPermission()) {
          listener.onNoRecordPermission()
        } else {
          listener.showTip(s)
        }
      }
      is FollowIdState -> listener.showStart(s)
      is StopState -> listener.showStop(s)
      is IdleState -> {
        listener.hide()
      }
    }
  }

  /**
   * Once the last listener leaves, the playback hook and FSM subscription are dropped and the
   * caches reset. With pageVersion back at -1, the next first listener triggers a full reload, and
   * the final hide stops any ongoing work.
   */
  override fun removeListener(listener: FollowListener) {
    FollowLog.i("${tag}.unregisterFollowStatusListener()", Bundle().apply {
      putString("state", state.javaClass.simpleName)
    })

    listeners.remove(listener)

    if (listeners.size == 0) {
      playStatusHandler.removeListener(playbackListener)
      if (fsmSubscription?.isDisposed != true) {
        fsmSubscription?.dispose()
      }
      followRecords.clear()
      pageVersion = -1
      sequenceIndex = 0
      scheduledBeginTs = 0L
      followStartMs = 0L
      followContents.clear()
      isFollowBegun = true
      handleFollowHide()
    }
  }


  /**
   * Skipped while a load is running. followRecords is cleared at once, but followContents only
   * when the result arrives. A failed load is ignored; doFinally still removes the loading tag, so
   * a later call can retry.
   */
  private fun loadContentAndRecord() {
    if (isLoadingFullRecord())
      return
    FollowLog.d("AudioFollowManager.loadContentAndRecord")
    followRecords.clear()
    followRepo.fetchFullFollowRecord(roomId)
        .ioToMainSingle()
        .doOnSubscribe {
          loadingTags.add("full_follow_record")
        }
        .doFinally(Action {
          loadingTags.remove("full_follow_record")
        })
        .subscribeSingle(followDisposables,
            {
              FollowLog.i("${tag}.loadAll")
              followContents.clear()
              val recordMap = it.follow_record_map
              if (recordMap != null) {
                for ((k, v) in recordMap) {
                  if (k != null && v != null) {
                    // A begun follow without a user record gets a placeholder at UnknownLevel
                    // whose follow id is the map key. queryLastFollowRecord can then show it as a
                    // stop.
                    if (v.follow_state == FollowState.FollowStateBegun && v.user_follow_record == null) {
                      putFollowRecordIfAbsent(
                          k,
                          UserFollowRecord(FollowLevel.UnknownLevel, k, FollowLevel.UnknownLevel)
                      )
                    } else {
                      putFollowRecordIfAbsent(k, v.user_follow_record)
                    }
                    // Each content's recordList starts empty; only addUserFollowRecord fills it,
                    // in playback.
                    followContents.add(buildPageState(v.follow_content))
                  }
                }
              }
              handleNewPage()
            },
            {
            }
        )
  }

  private fun isLoadingFullRecord(): Boolean {
    return loadingTags.any { it == "full_follow_record" }
  }

  private fun buildPageState(followContent: FollowContent): ReadContent {
    val records = mutableListOf<UserFollowRecord>()
    return ReadContent(followContent.content_id, followContent.content_type, followContent.text, records)
  }


  /**
   * Every status is published first. A repeat of lastStatus is otherwise dropped, and a repeated
   * FollowOff only clears isFollowBegun. lastStatus is assigned after the handler because the
   * handler can reset it through clearState. Example: FollowOn, FollowOn, FollowOff handles the
   * first FollowOn and the FollowOff.
   */
  private fun handleFollowFsm(status: FsmField.FieldStatus, data: FollowData?) {
    followStatusPublisher.onNext(status)
    if (status == lastStatus) {
      if (status == FsmField.FieldStatus.FollowOff) {

        isFollowBegun = false
      }
      return
    }
    currentStatus = status
    FollowLog.d("${tag}.handleFollowFsm() status=$status lastStatus=$lastStatus")
    when (status) {
      FsmField.FieldStatus.FollowOn -> {
        handleFollowOn(data)
      }
      FsmField.FieldStatus.FollowOff -> {
        handleFollowOff()
      }
      else -> {
      }
    }
    lastStatus = status
  }
  /**
   * With force false it returns when contents are already loaded; the only caller passes true.
   */
  private fun requestFollowList(force: Boolean) {
    if (followContents.isNotEmpty() && !force) {
      return
    }
    FollowLog.i(
        "${tag}.requestFollowList()",
        Bundle().apply {
          putString("force", force.toString())
          putString("state", state.javaClass.simpleName)
        }
    )
    loadContentAndRecord()

  }

  /**
   * Called for each group of 4 amplitude readings. It returns unless the unread watcher is live or
   * the low-volume tip is showing. An emission restarts or ends the watcher, and a shown tip is
   * cleared.
   */
  fun onCaptureFollowRead() {
    FollowLog.d("AudioFollowManager.onCaptureFollowRead isLowVolume=$lowVolume")
    val disposable = unReadDisposable
    val checkingUnRead = unReadSubject != null && disposable != null && !disposable.isDisposed
    if (!checkingUnRead && !lowVolume) {
      return
    }
    val timeoutDisposable = unReadDisposable
    if (timeoutDisposable != null && !timeoutDisposable.isDisposed) {
      unReadSubject!!.onNext(true)
    }
    if (lowVolume) {
      notifyLowVolume(false)
    }
  }


  /**
   * lowVolumeTipJustStart maps to disposeUnReadOnRead, so true makes the first captured sound end
   * the low-volume watcher.
   */
  override fun setConfig(config: FollowConfig) {
    hideOnFollowOff = config.hideResultWhenFollowOff
    unReadTimeoutSec = config.lowVolumeTime
    disposeUnReadOnRead = config.lowVolumeTipJustStart
    showRetryOnError = config.showResultErrorTip
    fullRecordEnabled = config.supportPlayback
  }

  private var followStartMs: Long = 0
  /**
   * Skipped when followId equals lastFollowId. The duration is the current time minus startTs; for
   * example, 10,000 and 14,500 ms give 4,500. The same fields are logged and sent to
   * SdkMonitorReporter, with push_result in the data object and the details in the last object.
   * The push counters are whatever the most recent recording left.
   */
  private fun reportFollowResult(
    followId: String,
    audioId: String,
    level: FollowLevel = FollowLevel.UnknownLevel,
    startTs: Long = 0L,
    endType: String = "",
    pushResult: Int,
    stimulateContent: String = ""
  ) {
    if (followId == lastFollowId)
      return
    val endTs = System.currentTimeMillis()
    val contentId = findCurrentContent()?.contentId ?: ""
    val duration = endTs - startTs
    FollowLog.i("follow_result", Bundle().apply {
      putString("follow_id", followId)
      putString("content_id", contentId)
      putString("audio_id", audioId)
      putInt("level", level.value)
      putString("stimulate_content", stimulateContent)
      putLong("duration", duration)
      putString("end_type", endType)
      putInt("push_success_cnt", pushSuccessCount)
      putInt("push_fail_cnt", failedPushCount)
      putInt("status", pushResult)
    })

    val data = JSONObject().put("push_result", pushResult)
    val exception = JSONObject().put("follow_id", followId)
    exception.put("content_id", contentId)
    exception.put("audio_id", audioId)
    exception.put("level", level.value)
    exception.put("start_ts", startTs)
    exception.put("end_ts", endTs)
    exception.put("end_type", endType)
    exception.put("push_success_cnt", pushSuccessCount)
    exception.put("push_fail_cnt", failedPushCount)
    SdkMonitorReporter.dispatchEvent("classroom_follow_service", data, null, exception)
  }
}
