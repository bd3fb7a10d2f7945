/*
 * Fetches the student's full schedule once on creation and splits it into per-subject and
 * per-xiaoban structures. It publishes ready-made card lists through LiveData. loadSchedules fills
 * subjectSchedulers, the xiaoban groups and the card index on success. selectXiaoban and
 * loadXiaobanCards read those, so they return early or false until a load has posted its groups.
 * Each published card list is a NotifyList. NotifyingCardTitleListener republishes it with an ADD
 * or REMOVE range whenever a title card is opened or collapsed. Subscriptions from both loads go
 * into disposables, which onCleared disposes.
 */
package com.edu.ai.middle.study.schedule.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.ai.middle.study.schedule.card.ScheduleCardBuilder
import com.edu.ai.middle.study.schedule.datasource.ScheduleApiProvider
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleItemCardTitleRich
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.ai.middle.study.util.Module
import com.edu.ai.middle.study.util.StudyEventLogger
import com.edu.ai.middle.study.util.monitorApi
import com.edu.daliai.middle.common.ScheduleCardType
import com.edu.daliai.middle.common.ScheduleRange
import com.edu.daliai.middle.common.Subject
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.student.ScheduleCard
import com.edu.daliai.middle.common.student.XiaobanInfo
import com.edu.daliai.middle.framework.network.AiApiServerException
import com.edu.daliai.middle.study.StudentScheduleGetRequest
import com.edu.daliai.middle.study.StudentScheduleGetResponse
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class AllScheduleViewModel : ViewModel() {
    /**
     * Collects the subscriptions from loadSchedules and loadXiaobanCards so that onCleared can
     * cancel any still running.
     */
    val disposables = CompositeDisposable()

    internal val subjectsLiveData = MutableLiveData<List<Subject>>()

    internal val xiaoBanGroupsLiveData = MutableLiveData<Map<Subject, XiaobanGroupBySubject>>()

    internal val notifyLiveData = MutableLiveData<NotifyList>()

    /**
     * Holds one LiveData per subject, and every successful load replaces it with a new instance.
     * Observers on an earlier instance then stop getting lists from loadXiaobanCards.
     */
    val subjectSchedulers = hashMapOf<Subject, MutableLiveData<NotifyList>>()

    private val allScheduleCards = mutableListOf<ScheduleCard>()
    /**
     * Cards that are neither preview nor keci cards are stored under the empty-string key.
     */
    private val rawScheduleCardsByXiaoBanId = hashMapOf<String, MutableList<ScheduleCard>>()

    internal val pageStatusLiveData = MutableLiveData<PageStatus>()
    internal val loadingLiveData = MutableLiveData<Boolean>()
    private val tracker = StudyEventLogger.forModule(Module.STUDY_PLAN)

    init {
        // The request starts as soon as the ViewModel is constructed, with no call needed from the
        // screen.
        loadSchedules()
    }

    fun loadSchedules() {
        // The same event name is sent three times per load: here before the request, immediately
        // on success, and deferred with the error text on failure.
        tracker.sendEvent("refresh_data", JSONObject())
        singleIoToMain(
                ScheduleApiProvider.scheduleApi.getSchedules(StudentScheduleGetRequest(ScheduleRange.ScheduleRangeAll)).monitorApi("get_all_schedules")
                        .map {
                            // A nonzero err_no is thrown inside map, so it reaches onError and the
                            // page shows ERROR.
                            if (it.err_no == 0) {
                                tracker.sendEventImmediate("refresh_data", JSONObject())
                                groupXiaobans(it)
                                indexScheduleCards(it)
                                val cards = mutableListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()

                                // The listener receives the same list the builder fills, so later
                                // title toggles start from exactly the cards posted below.
                                ScheduleCardBuilder().buildCards(cards, NotifyingCardTitleListener(
                                        notifyLiveData, cards, ""), it.schedule_cards, ProcessInfo.getContext())

                                // NotifyBehavior.All with start 0 and count 0 tells observers to
                                // replace the whole list.
                                notifyLiveData.postValue(NotifyList(cards as List<StudyScheduleItem<StudyScheduleViewHolder>>, NotifyList.NotifyBehavior.All, 0, 0))
                            } else {
                                throw AiApiServerException(it.err_no, it.err_tips, it.message)
                            }
                            // onSuccess never reads this value; it only marks the page DONE.
                            PackedData("")
                        }).
                subscribe(object : SingleObserver<PackedData> {
                    override fun onSuccess(value: PackedData) {
                        pageStatusLiveData.postValue(PageStatus.DONE)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // LOADING is posted on subscription, before any result arrives.
                        pageStatusLiveData.postValue(PageStatus.LOADING)
                        disposables.add(d)
                    }

                    override fun onError(exception: Throwable) {
                        pageStatusLiveData.postValue(PageStatus.ERROR)
                        exception.printStackTrace()
                        tracker.sendEventDeferred("refresh_data", JSONObject().put("error", exception.toString()))
                    }

                })

    }

    /**
     * Clears and rebuilds both indexes from one response. For example, keci and preview cards for
     * xiaoban "7" end up in one list under "7", in response order.
     */
    private fun indexScheduleCards(it: StudentScheduleGetResponse) {
        rawScheduleCardsByXiaoBanId.clear()
        allScheduleCards.clear()
        it.schedule_cards.forEach { scheduleCard ->
            val xiaobanId = when (scheduleCard.card_type) {
                ScheduleCardType.ScheduleCardTypePreview -> {
                    scheduleCard.preview_card.xiaoban_id
                }
                ScheduleCardType.ScheduleCardTypeKeci -> {
                    scheduleCard.keci_card.xiaoban_id
                }
                else -> {
                    ""
                }
            }
            (rawScheduleCardsByXiaoBanId.get(xiaobanId) ?: mutableListOf<ScheduleCard>()).let {
                it.add(scheduleCard)
                rawScheduleCardsByXiaoBanId[xiaobanId] = it
            }
            allScheduleCards.add(scheduleCard)
        }
    }

    private fun groupXiaobans(it: StudentScheduleGetResponse) {
        it.subjects.forEach { subject ->
            subjectSchedulers[subject] = MutableLiveData<NotifyList>()
        }
        subjectsLiveData.postValue(it.subjects)
        val xiaobanGroupsBySubject = mutableMapOf<Subject, XiaobanGroupBySubject>()
        it.xiaoban_map.values.forEach {
            (xiaobanGroupsBySubject.get(it.subject) ?: XiaobanGroupBySubject(it.subject, mutableListOf(), 0))
                    .let { group ->
                        group.list.add(it)
                        xiaobanGroupsBySubject[it.subject] = group
                    }
        }
        // Latest start time first
        xiaobanGroupsBySubject.values.forEach {
            with(it.list) {
                if (this.size > 1) {
                    // Swapping o1 and o2 sorts by start_time descending. For example, start times
                    // 100, 300 and 200 become 300, 200, 100, so index 0 is the latest.
                    sortWith(Comparator { o1, o2 -> compareValues(o2.start_time, o1.start_time) })
                }
            }
        }
        xiaoBanGroupsLiveData.postValue(xiaobanGroupsBySubject)
    }


    data class NotifyList(val list: List<StudyScheduleItem<StudyScheduleViewHolder>>, val type: NotifyBehavior, val start: Int, val count: Int) {
        enum class NotifyBehavior {
            All,
            ADD,
            REMOVE,
        }
    }

    /**
     * index is the position of the chosen xiaoban in list, as set by selectXiaoban.
     */
    data class XiaobanGroupBySubject(val subject: Subject, val list: MutableList<XiaobanInfo>, var index: Int)
    data class PackedData(val n: String)

    /**
     * Changes the group's index in place and reposts the same map. If several entries share the
     * id, the last match's index wins.
     */
    fun selectXiaoban(subject: Subject, xiaobanInfo: XiaobanInfo) {
        val xiaoBanGroups = xiaoBanGroupsLiveData.value ?: return
        val xiaobanGroupBySubject = xiaoBanGroups[subject] ?: return
        xiaobanGroupBySubject.list.forEachIndexed { index, info ->
            if (xiaobanInfo.xiaoban_id == info.xiaoban_id) {
                xiaobanGroupBySubject.index = index
                xiaoBanGroupsLiveData.postValue(xiaoBanGroups)
            }
        }
    }


    /**
     * Returns false when groups are not loaded, the xiaoban is not in the subject, it has no
     * cards, or the subject has no LiveData. A true result means the build was started, not that
     * it has finished.
     */
    fun loadXiaobanCards(subject: Subject, xiaobanInfo: XiaobanInfo): Boolean {
        val xiaoban = xiaoBanGroupsLiveData.value?.get(subject)?.list?.findLast {
            it.xiaoban_id == xiaobanInfo.xiaoban_id
        } ?: return false

        val scheduleCards = rawScheduleCardsByXiaoBanId[xiaoban.xiaoban_id] ?: return false

        val notifyingLiveData = subjectSchedulers[subject] ?: return false
        // The cards are built only when the Single is subscribed, not when this method is called.
        val xiaobanCards = Single.create<NotifyList> {
            val cards = mutableListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()
            ScheduleCardBuilder().buildXiaobanCards(cards, NotifyingCardTitleListener(
                    notifyingLiveData, cards, xiaoban.xiaoban_id), xiaoban, scheduleCards, ProcessInfo.getContext())
            it.onSuccess(NotifyList(cards as List<StudyScheduleItem<StudyScheduleViewHolder>>, NotifyList.NotifyBehavior.All, 0, 0))
        }
        singleIoToMain(xiaobanCards)
                .subscribe(object : SingleObserver<NotifyList> {
                    override fun onSuccess(o: NotifyList) {
                        notifyingLiveData.postValue(o)
                        loadingLiveData.postValue(false)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        loadingLiveData.postValue(true)
                    }

                    override fun onError(exception: Throwable) {
                        // A failed build clears the loading flag without posting any list.
                        loadingLiveData.postValue(false)
                    }
                })
        return true
    }

    override fun onCleared() {
        super.onCleared()
        // After dispose, any later add to this CompositeDisposable is disposed immediately.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Keeps the list last posted to postList and applies each title toggle to it.
     */
    class NotifyingCardTitleListener(private val postList: MutableLiveData<NotifyList>,
                                     private var currentList: MutableList<StudyScheduleItem<out StudyScheduleViewHolder>>,
                                     private val xiaoBanId: String) : CardTitleChangeListener {
        // Rebuilds the visible list when a title card is collapsed or opened
        override fun onCardTitleChanged(cardTitleRich: StudyScheduleItemCardTitleRich,
                                        oldType: StudyScheduleItemCardTitleRich.Type,
                                        newType: StudyScheduleItemCardTitleRich.Type) {
            // offset counts how many following items still have to be skipped after a collapse.
            var offset = 0
            var start = 0
            var count = 0
            var notifyBehavior = NotifyList.NotifyBehavior.All
            val originList = currentList
            val newList = mutableListOf<StudyScheduleItem<out StudyScheduleViewHolder>>()

            // This assumes a title's attached items directly follow it. With [T, a, b, X] and
            // attachList [a, b], collapsing keeps T, skips a and b, and posts [T, X] with REMOVE,
            // start 0, count 2. Reopening gives [T, a, b, X] with ADD, start 0, count 2. start is
            // the title's index, not the index of the first item.
            originList.forEachIndexed { index, card ->
                if (offset > 0) {
                    offset--
                    return@forEachIndexed
                }
                newList.add(card)

                if (card == cardTitleRich) {
                    if (newType == StudyScheduleItemCardTitleRich.Type.COLLAPSED &&
                            oldType == StudyScheduleItemCardTitleRich.Type.OPEN) {
                        offset = cardTitleRich.attachList.size
                        notifyBehavior = NotifyList.NotifyBehavior.REMOVE
                        start = index
                        count = cardTitleRich.attachList.size
                    } else if (newType == StudyScheduleItemCardTitleRich.Type.OPEN &&
                            oldType == StudyScheduleItemCardTitleRich.Type.COLLAPSED) {
                        notifyBehavior = NotifyList.NotifyBehavior.ADD
                        start = index
                        count = cardTitleRich.attachList.size
                        newList.addAll(cardTitleRich.attachList)
                    }
                }
            }
            // The rebuilt list becomes the base for the next toggle; without this, a second toggle
            // would work on stale contents.
            currentList = newList
            // If the title is not found, or the type change is neither OPEN→COLLAPSED nor
            // COLLAPSED→OPEN, the list is reposted unchanged with All, 0, 0.
            postList.postValue(NotifyList(newList as List<StudyScheduleItem<StudyScheduleViewHolder>>, notifyBehavior, start, count))
        }
    }
}
