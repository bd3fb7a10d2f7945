/*
 * Keeps a per-room cache of survey records and refreshes it by pulling each room's full record
 * list from the network. Load requests enter a subject and are filtered against the previous
 * request. Each load writes its result into the cache on the main thread and then announces the
 * room id on a result channel. getRecord reads from the cache or queues a load. A successful
 * submission writes its answered record directly without queueing. The cache and the set of
 * running loads are shared by all methods.
 */
package com.edu.survey.repo

import com.bytedance.ttnet.d.d
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.survery.api.manager.IFullSurveyRecordApi
import com.edu.survery.api.manager.ISubmitSurveyApi
import com.edu.survery.api.manager.SurveyRecordStore
import edu.drariza.survey.SubmitSurveyRequest
import edu.drariza.survey.SubmitSurveyResponse
import edu.drariza.survey.SurveyFullRecordRequest
import edu.drariza.survey.SurveyRecord
import edu.drariza.survey.SurveyType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiPredicate
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class SurveyRecordRepo @Inject constructor() : SurveyRecordStore {

    // 内存缓存
    private val recordCache by lazy { LinkedHashMap<String, Map<String, SurveyRecord>>() }

    // 入队的Requests
    private val requestSubject = PublishSubject.create<Request>()
    // 运行中的Requests
    private val loadingRequests by lazy { LinkedHashSet<Request>() }

    private val disposables by lazy { CompositeDisposable() }

    // 结果回调通道
    private val resultSubject = PublishSubject.create<String>()

    // 结果管道重复判定器
    private object RequestEqualityPredicate : BiPredicate<Request, Request> {
        override fun test(t1: Request, t2: Request): Boolean {
            // t1 is the previous request and t2 the new one. A forced request always passes, while
            // a non-forced one is dropped only when equal to the one just before it, so
            // Request("r1", false) twice in a row loads once.
            return if (t2.forced) false else t1 == t2
        }
    }

    // 这里设计2级的数据建模
    // 一级是以房间维度进行隔离，以roomId为键构建一级Map下面列表是所有已被访问到的问卷
    // 二级就是当前房间下的所有问卷元素
    // 问卷的存取条件都依赖，房间 -> 问卷两级维度，就这样的粒度设计，进行问卷列表请求更新
    // 队列中的问卷都是主动拉取，而提交行为带来的问卷更新会直接根据，提交内容决出，
    // 所以提交行为不会进入队列
    init {

        // Loads run concurrently through flatMapSingle. On failure the cache is left untouched,
        // but the room id is still emitted so observers learn the load finished.
        requestSubject.distinctUntilChanged(RequestEqualityPredicate)
            .flatMapSingle(::loadRecords)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservable(disposables) { pair ->
                if (pair.second.isSuccess) {
                    // Replaces the whole room map, overwriting any placeholders written by
                    // getRecord while the load was running.
                    recordCache[pair.first] = pair.second.getOrThrow()
                }
                resultSubject.onNext(pair.first)
            }
    }

    /**
     * There are three cases. A cached survey is returned as is. An unknown room with no running
     * load queues a forced load and returns null. Otherwise, when a load is running or the room is
     * cached without this survey, an unanswered placeholder is stored and returned.
     */
    override fun getRecord(surveyId: String, surveyType: SurveyType, roomId: String): SurveyRecord? =
        // 如果当前已有可读缓存，则直接返回
        if (recordCache[roomId]?.get(surveyId) != null)
            recordCache[roomId]?.get(surveyId)
            // 没有缓存，同时没有拉取请求，则进入请求队列
        else if (!hasLoadingRequest(roomId) && recordCache[roomId] == null) {
            requestSubject.onNext(Request(roomId, true))
            null
            // 有请求中的拉取，或房间缓存中没有该问卷 -> 写入并返回未作答的问卷对象
        } else recordCache.apply {
            // A new map is built with plus rather than mutating, since room maps are stored as
            // read-only Map.
            recordCache[roomId] = recordCache[roomId].orEmpty() + (surveyId to SurveyRecord.Builder()
                .survey_id(surveyId)
                .survey_type(surveyType)
                .surveyed(false)
                .build())
        }[roomId]?.get(surveyId)

    /**
     * Queues a non-forced load only when the room is neither cached nor loading, so repeats fall
     * to the distinct filter.
     */
    override fun removeRecord(roomId: String) {
        // 没有缓存记录，同时没有请求中的问卷，则进入请求队列
        if (recordCache[roomId] == null && !hasLoadingRequest(roomId)) {
            requestSubject.onNext(Request(roomId, false))
        }
    }

    override fun hasRecord(roomId: String) =
        recordCache[roomId] != null

    override fun submitSurvey(roomId: String, surveyId: String, surveyType: SurveyType, option: Int): Single<SubmitSurveyResponse> {
        val request = SubmitSurveyRequest.Builder()
            .room_id(roomId)
            .survey_id(surveyId)
            .survey_type(surveyType)
            .survey_option(option)
            .build()

        // On failure the cache is unchanged, and no room id is emitted on either path.
        return ISubmitSurveyApi.getApi().submitSurvey(request, d()).doOnSuccess {
            // On success an answered record built from the submitted option is put into the
            // room's map.
            recordCache[roomId] = recordCache[roomId].orEmpty() + (surveyId to SurveyRecord.Builder().also {
                it.survey_id(surveyId)
                it.survey_type(surveyType)
                it.survey_option(option)
                it.surveyed(true)
            }.build())
        }
    }

    /**
     * It is a PublishSubject, so subscribers see only room ids emitted after they subscribe.
     */
    override fun observeRecords(): Observable<String> = resultSubject

    private fun loadRecords(request: Request): Single<Pair<String, Result<Map<String, SurveyRecord>>>> {
        val requestOptions = d()
        requestOptions.c = 6000L
        requestOptions.d = 6000L
        requestOptions.e = 6000L

        val req2 = SurveyFullRecordRequest.Builder().room_id(request.roomId).build()
        // Adding on subscribe and removing in doFinally, which runs on success, error or dispose,
        // keeps hasLoadingRequest accurate.
        return IFullSurveyRecordApi.getApi().getFullSurveyRecord(req2, requestOptions).ioToMainSingle().doOnSubscribe {
            loadingRequests.add(request)
        }.map {
            // A missing list becomes an empty map, so the room counts as cached and getRecord will
            // not queue another load.
            if (it.full_record == null) {
                Result.success(LinkedHashMap<String, SurveyRecord>())
            } else {
                Result.success(it.full_record)
            }
        }.onErrorReturn {
            // Turning errors into a value keeps the outer request stream from terminating.
            Result.failure(Throwable("GetSurveyRecord error"))
        }.map { request.roomId to it }.doFinally {
            loadingRequests.remove(request)
        }
    }

    /**
     * Matches on room id alone, whatever the forced flag.
     */
    private fun hasLoadingRequest(roomId: String) = loadingRequests.any { it.roomId == roomId }

    /**
     * Data-class equality on both fields is what the distinct filter compares.
     */
    private data class Request(
        val roomId: String,
        val forced: Boolean
    )
}
