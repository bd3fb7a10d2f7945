/*
 * Loads the student's recent study schedule, turns the response into card lists, and exposes those
 * lists and the page state as LiveData for the UI. Loading starts at construction and again,
 * forced, on each login, while unforced calls within five seconds of the previous start are
 * dropped. A network Single is mapped on success into a PackedTransformedList, whose fields the
 * observer posts depending on the schedule status, and errors set the page to ERROR. Subscriptions
 * go into a shared CompositeDisposable that onCleared disposes before unregistering the login
 * listener.
 */
package com.edu.ai.middle.study.schedule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.news.common.service.manager.d
import com.edu.ai.middle.study.schedule.card.ScheduleCardBuilder2
import com.edu.ai.middle.study.schedule.card.UnfinishedCardBuilder
import com.edu.ai.middle.study.schedule.datasource.ScheduleApiProvider
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.monitorApi
import com.edu.daliai.middle.common.ScheduleRange
import com.edu.daliai.middle.common.ScheduleStatus
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.login.LoginStateListener
import com.edu.daliai.middle.framework.network.AiApiServerException
import com.edu.daliai.middle.study.StudentScheduleGetRequest
import com.edu.daliai.middle.study.StudentScheduleGetResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import org.json.JSONObject

class RecentScheduleViewModel : ViewModel() {

    //用来管理整个ViewModel中的disposable，在onCleared的时候清理干净
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * These three lists are posted only when the status is one of the three showing statuses, so
     * other outcomes leave the earlier values in place.
     */
    val allSchedules = MutableLiveData<List<StudyScheduleItem<StudyScheduleViewHolder>>>()
    val subjectsSchedules = MutableLiveData<Map<Subject, List<StudyScheduleItem<StudyScheduleViewHolder>>>>()
    val unfinishedChallenges = MutableLiveData<List<StudyScheduleItem<StudyScheduleViewHolder>>>()

    val subjects = MutableLiveData<List<Subject>>()

    val welcomeWords: MutableLiveData<String> = MutableLiveData()
    val unfinishedHomeworkCount: MutableLiveData<Int> = MutableLiveData()

    val pageStatus = MutableLiveData<PageStatus>()
    /**
     * Set to true after any successful response, including ones that end in NO_VALUE, and to false
     * after any error.
     */
    val loaded = MutableLiveData<Boolean>()

    val scheduleStatus: MutableLiveData<ScheduleStatus> = MutableLiveData()

    /**
     * Start time of the latest load that got past the throttle. It begins at 0, so the first call
     * always passes.
     */
    private var lastLoadTime = 0L

    private val accountListener = object : LoginStateListener {
        override fun onLogin() {
            loadSchedules(true)
        }

        override fun onLogout() {
            // Logout only switches the page to ERROR, and the schedule LiveData keep their last
            // values.
            pageStatus.postValue(PageStatus.ERROR)
        }

        override fun onStateUpdate() {

        }
    }

    private val tracker = StudyEventLogger.forModule(Module.STUDY_PLAN)

    init {
        d.a(AccountService::class.java).addLoginStateChangedListener(accountListener)
        // This call is unforced, but lastLoadTime is still 0, so it always runs.
        loadSchedules()
    }

    fun loadSchedules(force: Boolean = false) {
        // Skip reloading within 5 seconds of the last load unless forced
        if ((System.currentTimeMillis() - lastLoadTime) < 5000 && !force) return
        // The time is stamped before the request, so even a failing load blocks unforced retries.
        // For a load at t=0, an unforced call at t=3000 returns early, while a forced call at
        // t=3000 proceeds.
        lastLoadTime = System.currentTimeMillis()

        tracker.sendEvent("refresh_data", JSONObject().apply {
            put("force", force)
        })

        val resultSingle = ScheduleApiProvider.scheduleApi.getSchedules(StudentScheduleGetRequest(ScheduleRange.ScheduleRangeRecent))
                .monitorApi("get_recent_schedules")
                .map(Function<StudentScheduleGetResponse, PackedTransformedList> {
                    // Any nonzero err_no throws AiApiServerException, which skips building the
                    // cards and reaches onError.
                    if (it.err_no == 0) return@Function it.run {
                        tracker.sendEventImmediate("refresh_data", JSONObject())

                        // These three values are posted from the map step, before the status
                        // switch in onSuccess and whatever its result; postValue is used because
                        // this block may run off the main thread.
                        welcomeWords.postValue(this.welcome_words)
                        unfinishedHomeworkCount.postValue(this.unfinished_homeworks.size)
                        scheduleStatus.postValue(this.schedule_status)

                        //构建卡片
                        val allSchedules = ScheduleCardBuilder2(this).buildScheduleItems(ProcessInfo.context)
                        val subjectsSchedules = ScheduleCardBuilder2(this).buildSubjectItems(ProcessInfo.context)
                        val unfinishedChallenges = UnfinishedCardBuilder(this).buildCards(ProcessInfo.context)

                        // Here subjects is the response's field, because run makes the response
                        // the receiver and the view model's LiveData of the same name is not a
                        // List.
                        return@run PackedTransformedList(
                                this.schedule_status,
                                subjects,
                                allSchedules as List<StudyScheduleItem<StudyScheduleViewHolder>>,
                                subjectsSchedules as Map<Subject, List<StudyScheduleItem<StudyScheduleViewHolder>>>,
                                unfinishedChallenges as List<StudyScheduleItem<StudyScheduleViewHolder>>
                        )
                    } else throw AiApiServerException(it.err_no, it.err_tips, it.message)
                })

        resultSingle.singleIoToMain().subscribe(object : SingleObserver<PackedTransformedList> {
            override fun onSubscribe(d: Disposable) {
                // LOADING is set at subscription, and keeping d in disposables lets onCleared
                // cancel a request that is still in flight.
                pageStatus.postValue(PageStatus.LOADING)
                disposables.add(d)
            }

            override fun onSuccess(result: PackedTransformedList) {
                loaded.postValue(true)
                // NotPurchased and every status not listed give NO_VALUE without posting any
                // lists.
                when(result.scheduleStatus) {
                    ScheduleStatus.ScheduleStatusNotPurchased -> pageStatus.postValue(PageStatus.NO_VALUE)
                    ScheduleStatus.ScheduleStatusNowAndFuture,ScheduleStatus.ScheduleStatusNotFinished,
                    ScheduleStatus.ScheduleStatusThisTerm -> {
                        pageStatus.postValue(PageStatus.DONE)

                        subjects.postValue(result.subjects)
                        allSchedules.postValue(result.allSchedules)
                        subjectsSchedules.postValue(result.subjectsSchedulers)
                        unfinishedChallenges.postValue(result.unfinishedChallenges)
                    }
                    else -> pageStatus.postValue(PageStatus.NO_VALUE)
                }
            }

            override fun onError(e: Throwable) {
                tracker.sendEventDeferred("refresh_data", JSONObject().apply {
                    put("error", e.toString())
                })
                // Both transport failures and a nonzero err_no thrown by the map step end up here.
                e.printStackTrace()
                loaded.postValue(false)
                pageStatus.postValue(PageStatus.ERROR)
            }

        })
    }

    override fun onCleared() {
        super.onCleared()
        // dispose, unlike clear, makes the composite dispose anything added later at once, so a
        // request started after clearing cannot deliver results.
        if (!disposables.isDisposed) disposables.dispose()

        d.a(AccountService::class.java).removeLoginStateChangedListener(accountListener)
    }

    companion object {
        // Provider backed by its own store, so all callers share one view model
        private val provider: ViewModelProvider = ViewModelProvider(object : ViewModelStoreOwner {
            override fun getViewModelStore(): ViewModelStore {
                return ViewModelStore()
            }
        }, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a RecentScheduleViewModel, so
                // this provider fits only this class.
                return RecentScheduleViewModel() as T
            }
        })

        fun getInstance(): RecentScheduleViewModel {
            // get caches instances by class in the provider's store, so repeated calls return the
            // same instance until that store is cleared.
            return provider.get(RecentScheduleViewModel::class.java)
        }
    }
}
