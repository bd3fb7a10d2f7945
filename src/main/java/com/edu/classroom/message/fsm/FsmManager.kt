/*
 * Keeps the latest decoded value of each classroom state field and pushes it to field subscribers.
 * Full states arrive from the "fsm" dispatcher topic or on room entry. Each one passes a sequence
 * filter, is split into raw data per field by the registered decoders, and is decoded off the main
 * thread. The results are merged into fsmMap, and dataMapSubject then re-emits the map. An
 * "fsm_version" message re-emits the current map and, when its seq_id is ahead of the last applied
 * one, fetches the latest state from the repository and feeds it into the same pipeline.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.room.module.FsmModuleResult
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.room.RoomController
import edu.drariza.common.Fsm
import edu.drariza.common.FsmVersion
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import kotlin.Pair
import kotlin.Result
import kotlin.Triple
import kotlinx.coroutines.Dispatchers

@ClassroomScope
open class FsmManager @Inject constructor(
    private val dispatcher: MessageDispatcher,
    decoderMap: Map<String, @JvmSuppressWildcards FieldDecoder<*, *>>
) : FsmSubscriber, RoomController {

  /**
   * Counts states applied since the last reset; while it equals 1, unique subscribers also receive
   * repeated equal values.
   */
  private var fsmSeqId = 0L
  /**
   * Highest seq_id accepted into the state pipeline; version messages are compared against it.
   */
  private var versionSeqId = 0L

  /**
   * Current decoded value per field; the same mutable map object is emitted on every
   * dataMapSubject update.
   */
  private val fsmMap: MutableMap<String, DecodedField> = mutableMapOf()

  /**
   * Last raw data seen per field, compared through matches to find which fields changed.
   */
  private val fieldSpecs: MutableMap<String, FieldRawData> = mutableMapOf()

  private val decoderMap = mutableMapOf<String, FieldDecoder<*, *>>()

  private val fsmSubject = PublishSubject.create<Fsm>()
  /**
   * Replays the latest map to a new subscriber, so a field subscribed after a state was applied
   * gets its current value at once.
   */
  private val dataMapSubject: BehaviorSubject<Map<String, DecodedField>> = BehaviorSubject.create()
  private val fsmVersionSubject = PublishSubject.create<FsmVersion>()

  private val disposables = CompositeDisposable()

  private val fsmVersionListener: MessageListener<FsmVersion>

  private val fsmListener = object : MessageListener<Fsm> {
    override fun onMessage(message: Fsm?) {
      message ?: return
      fsmSubject.onNext(message)
    }
  }

  @Inject
  lateinit var messageRepo: LatestStateRepo

  @Inject
  @field:Named("roomId")
  lateinit var roomId: String

  init {
    this.decoderMap.putAll(decoderMap)
    dispatcher.subscribe("fsm", fsmListener)

    fsmSubject
        // drop fsm older than the last applied seq_id
        .filter { it.seq_id >= versionSeqId }
        .doOnNext {
          versionSeqId = it.seq_id
        }
        .map { selectChangedFields(it) }
        .doOnNext {
          // merge changed field specs into the cached ones
          mergeFieldSpecs(it)
        }
        // Decodes run off the main thread; concatMap applies the states in the order they came,
        // so an earlier state that decodes last does not overwrite a later one.
        .concatMapSingle { decode(it) }
        .subscribeObservable(disposables) {
          // Fields that failed to decode are absent from the list, so they keep their previous
          // value here.
          it.forEach { data ->
            fsmMap[data.first] = data.second
          }
          fsmSeqId++
          dataMapSubject.onNext(fsmMap)
        }

    fsmVersionListener = object : MessageListener<FsmVersion> {
      override fun onMessage(message: FsmVersion?) {
        message ?: return
        // Re-emitting the unchanged map lets sticky subscribers fire again, while unique
        // subscribers drop the equal value.
        dataMapSubject.onNext(fsmMap)
        fsmVersionSubject.onNext(message)
      }
    }
    dispatcher.subscribe("fsm_version", fsmVersionListener)

    fsmVersionSubject
        .filter { it.seq_id > versionSeqId }
        .switchMapSingle { queryLatestFsm(versionSeqId, it.seq_id) }
        .subscribeObservable(disposables) {
          // Query errors come back as failures, so a failed query is skipped without ending this
          // subscription.
          if (it.isSuccess) {
            val fsm = it.getOrThrow()
            fsmSubject.onNext(fsm)
          }
        }
  }

  fun getFsmSubjectFlow(): PublishSubject<Fsm> = fsmSubject

  /**
   * 添加field监听
   */
  override fun <A : DecodedField> subscribe(
      identity: String,
      field: String,
      subscriber: (A) -> Unit
  ): Disposable = subscribeInternal(identity, field, subscriber, true)

  /**
   * 添加field监听, 允许FsmVersion重复触发
   */
  override fun <A : DecodedField> subscribeSticky(
      identity: String,
      field: String,
      subscriber: (A) -> Unit
  ): Disposable = subscribeInternal(identity, field, subscriber, false)

  private fun <A : DecodedField> subscribeInternal(
      roomId: String,
      field: String,
      subscriber: (A) -> Unit,
      unique: Boolean
  ): Disposable {
    // Result wraps a missing field, because RxJava does not allow null items. Two values count as
    // equal only when unique is set, fsmSeqId is not 1 and the values are equal, so sticky
    // subscribers receive every emission.
    val d = dataMapSubject.map { Result.success(fsmMap[field]) }
        .distinctUntilChanged { t1: Result<DecodedField?>, t2: Result<DecodedField?> ->
          unique && fsmSeqId != 1L && t1 == t2
        }
        .subscribe {
          (subscriber as (A?) -> Unit)(it.getOrNull() as A?)
        }
    // Added to disposables so that release disposes it along with the pipelines.
    disposables.add(d)
    return d
  }

  /**
   * 添加field监听
   */
  override fun <A : DecodedField, B : DecodedField> subscribe(
      identity: String,
      field1: String,
      field2: String,
      subscriber: (A, B) -> Unit
  ): Disposable = subscribeInternalPair(identity, field1, field2, subscriber, true)

  /**
   * 添加field监听, 允许FsmVersion重复触发
   */
  override fun <A : DecodedField, B : DecodedField> subscribeSticky(
      identity: String,
      field1: String,
      field2: String,
      subscriber: (A, B) -> Unit
  ): Disposable = subscribeInternalPair(identity, field1, field2, subscriber, false)

  private fun <A : DecodedField, B : DecodedField> subscribeInternalPair(
      roomId: String,
      field: String,
      field2: String,
      subscriber: (A, B) -> Unit,
      unique: Boolean
  ): Disposable {
    // Pair may hold nulls, so missing fields need no wrapping; both values must be equal for the
    // emission to be dropped.
    val d = dataMapSubject.map { Pair(fsmMap[field], fsmMap[field2]) }
        .distinctUntilChanged { t1: Pair<DecodedField?, DecodedField?>, t2: Pair<DecodedField?, DecodedField?> ->
          unique && fsmSeqId != 1L && t1 == t2
        }
        .subscribe {
          (subscriber as (A?, B?) -> Unit)(it.first as A?, it.second as B?)
        }
    disposables.add(d)
    return d
  }

  /**
   * Clears applied values and counters but keeps decoders, listeners and subscriptions, so the
   * next state is accepted whatever its seq_id.
   */
  fun reset() {
    fsmSeqId = 0L
    fsmMap.clear()
    versionSeqId = 0L
    fieldSpecs.clear()
  }

  /**
   * After this no dispatcher messages arrive, and every pipeline and subscriber held in
   * disposables is disposed.
   */
  override fun release() {
    reset()
    dispatcher.unsubscribe(fsmListener)
    dispatcher.unsubscribe(fsmVersionListener)
    disposables.clear()
  }

  /**
   * Runs when the Completable is subscribed; only an FsmModuleResult feeds its state into the
   * pipeline, and any other result does nothing.
   */
  override fun onEnterRoom(result: RoomBaseInfo): Completable = Completable.fromAction {
    when (result) {
      is FsmModuleResult -> {
        fsmSubject.onNext(result.fsm)
      }
    }
  }

  override fun onAppBackground(): Completable = Completable.fromAction {
    release()
  }

  override fun registerDecoder(field: String, decoder: FieldDecoder<*, *>) {
    // error throws IllegalStateException, so each field can have only one decoder, counting those
    // passed to the constructor.
    if (decoderMap[field] != null) error("the FsmFieldDecoder of the field($field) has been registered")
    decoderMap[field] = decoder
  }

  private fun selectChangedFields(fsm: Fsm): Map<String, FieldRawData> {
    // Asks every decoder for its field's raw data from the state; a decoder whose toRawData throws
    // leaves its field out.
    return decoderMap.asSequence()
        .map { it.key to Result.runCatching { it.value.toRawData(fsm) } }
        .filter { it.second.isSuccess }
        .map { it.first to it.second.getOrThrow() }
        .toMap()
  }

  private fun mergeFieldSpecs(next: Map<String, FieldRawData>): Map<String, FieldRawData> {
    // Only entries that differ are written; fields absent from next keep their cached spec.
    val changedSet = diffFieldSpecs(fieldSpecs, next)
    if (changedSet.isNotEmpty()) {
      for (entry in changedSet) {
        fieldSpecs[entry.key] = entry.value
      }
    }
    return changedSet
  }

  private fun diffFieldSpecs(last: Map<String, FieldRawData>, server: Map<String, FieldRawData>): Map<String, FieldRawData> {
    val changedSet = mutableMapOf<String, FieldRawData>()
    for ((s, fieldRawData) in server) {
      // A field seen for the first time is compared against null.
      if (!fieldRawData.matches(last[s])) {
        changedSet[s] = fieldRawData
      }
    }
    return changedSet
  }

  private fun decode(rawDataMap: Map<String, FieldRawData>): Single<List<Pair<String, DecodedField>>> {
    // Fields without a decoder are skipped. Each decode runs on the Default dispatcher, and a
    // failure is logged and its field dropped. The list is emitted on Main, where fsmMap is
    // updated.
    return Observable.fromIterable(rawDataMap.entries)
        .filter { decoderMap[it.key] != null }
        .map { Triple(it.key, it.value, decoderMap[it.key]) }
        .observeOn(Dispatchers.Default.asScheduler())
        .map { Pair(it.first, Result.runCatching { @Suppress("UNCHECKED_CAST") (it.third as FieldDecoder<FieldRawData, DecodedField>).decode(it.second) }) }
        .doOnNext { if (it.second.isFailure) MessageLog.e("fsm field ${it.first} decode error", it.second.exceptionOrNull()) }
        .filter { it.second.isSuccess }
        .map { Pair(it.first, it.second.getOrThrow()) }
        .observeOn(Dispatchers.Main.asScheduler())
        .toList()
  }

  private fun queryLatestFsm(fsmSeqId: Long, versionSeqId: Long): Single<Result<Fsm>> {
    // A user id that does not parse as a Long is sent as 0.
    return messageRepo.fetchLatestFsm(roomId, ClassroomConfig2.instance.accountInfo.userId().toLongOrNull() ?: 0L, 0L)
        .ioToMainSingle()
        .map<Result<Fsm>> { Result.success(it) }
        .onErrorReturnItem(Result.failure(Exception("query latest fsm failed")))
  }
}
