/*
 * Keeps an in-memory list of award counts by currency for one room and pushes each count to
 * callbacks registered per currency. It also loads room statistics and the gold leaderboard from
 * the remote source into LiveData. refresh replaces the whole award list from room info.
 * fetchAwardResult publishes the user's own rank entry and the rank list, then merges that own
 * entry into the award list, adding a missing currency or raising a lower count. Event and
 * enabled-state streams are exposed both as raw subjects and as hidden Observables over the same
 * subjects.
 */
package com.edu.classroom.stimulate.trisplit.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.clivia.ViewItem
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.core.RoomRemoteSource
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.AwardItem
import com.edu.classroom.entity.Honor2
import com.edu.classroom.stimulate.core.StimulateLogger
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.stimulate.common.base.ui.item.GoldRankItem as BaseGoldRankItem
import com.edu.classroom.stimulate.common.log.HonorLogger
import com.edu.classroom.stimulate.trisplit.item.GoldRankItem
import edu.drariza.common.HonorType
import edu.drariza.common.Medal
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

class StimulatePanelImpl @Inject constructor(
    private val stimulateInfoRepo: RoomRemoteSource,
    @Named private val roomId: String,
    private val stimulateEvLog: HonorLogger

) : StimulateViewModel {
    /**
     * Callbacks keyed by currency value; nothing here removes an entry, so every registered
     * callback keeps being called on later changes to its currency.
     */
    private val currencyObservers = hashMapOf<Int, MutableList<(Int) -> Unit>>()
    /**
     * Lookups use find, so when several items share a currency only the first one's number is
     * reported to callbacks.
     */
    private val awards = arrayListOf<AwardItem>()

    // 对外暴露的 livedata
    private val errorLiveData = MutableLiveData<Throwable>()

    private val honorsLiveData: MutableLiveData<List<Honor2>?> = MutableLiveData()

    private val medalsLiveData: MutableLiveData<List<Medal>?> = MutableLiveData()

    private val rankLiveData: MutableLiveData<AwardRankItem> = MutableLiveData()

    private val rankItemsLiveData = MutableLiveData<List<ViewItem>>()

    // 对外暴露的事件接口
    private val animStartSubject = PublishSubject.create<TimedExtra>()

    private val animFinishedSubject = PublishSubject.create<TimedExtra>()

    /**
     * A BehaviorSubject replays the latest enabled value to each new subscriber; nothing in this
     * class emits into it.
     */
    private val enabledSubject = BehaviorSubject.create<Boolean>()

    override fun getError(): LiveData<Throwable> {
        return errorLiveData
    }

    override val awardResult: LiveData<AwardRankItem>
        get() = rankLiveData

    override val rankings: LiveData<List<ViewItem>>
        get() = rankItemsLiveData

    override fun getGoldAnimEvents(): PublishSubject<TimedExtra> {
        return animStartSubject
    }

    /**
     * getGoldAnimStream exposes this same subject, while animStartSubject is reachable only
     * through getGoldAnimEvents.
     */
    override fun getGroupGoldAnimEvents(): PublishSubject<TimedExtra> = animFinishedSubject

    val animFinishedPublisher: PublishSubject<TimedExtra>
        get() = animFinishedSubject

    val stimulateEnablePublisher: BehaviorSubject<Boolean>
        get() = enabledSubject

    override fun getStateSubject(): BehaviorSubject<Boolean> = enabledSubject

    /**
     * hide() stops holders of the returned Observable from pushing values, but getStateSubject
     * hands out the same subject directly.
     */
    override fun getLoadingState(): Observable<Boolean> {
        return stimulateEnablePublisher.hide()
    }

    override fun getGoldAnimStream(): Observable<TimedExtra> {
        return animFinishedPublisher.hide()
    }

    // 下述是对外暴露的方法接口

    // 请求显示对应礼物的数量
    override fun showAwardThen(currency: AwardCurrency, observer: (Int) -> Unit) {
        // After registering, the callback is called once at once with the current count, or 0 when
        // no item has that currency.
        currencyObservers.getOrPut(currency.value, { arrayListOf() }).add(observer)
        val award = awards.find { it.currency == currency.value }
        observer(award?.number ?: 0) // 如果没有对应礼物，默认显示 0。
    }

    /**
     * Only an existing item is updated. For example, showAward for a currency with no item leaves
     * awards unchanged, and its callbacks still receive 0.
     */
    override fun showAward(currency: AwardCurrency, count: Int) {
        notifyAwardChanged(currency.value, count)
        notifyCountObservers(currency.value)
    }

    // 设置当前的 awards
    override fun setAwards(newAwards: List<AwardItem>) {
        // The log comparison runs before replacement, so a currency that had no earlier item logs
        // a change from null.
        for (newAward in newAwards) {
            val old = awards.find { it.currency == newAward.currency }
            if (newAward.number != (old?.number)) {
                StimulateLogger.i("Award ${newAward.currency}'s count has change from ${old?.number} to ${newAward.number}")
            }
        }
        // The list is replaced wholesale; callbacks for currencies absent from newAwards are not
        // called again and keep their last value.
        awards.clear()
        awards.addAll(newAwards)

        // 始终触发更新
        for (award in awards) {
            // A null currency is looked up as 0.
            notifyCountObservers(award.currency ?: 0)
        }
    }

    override fun getAwards(): List<AwardItem> {
        return awards
    }

    /**
     * Sets the count on every item with this currency and does nothing when none matches.
     */
    private fun notifyAwardChanged(currency: Int, count: Int) {
        awards.forEach {
            if (it.currency == currency) {
                StimulateLogger.i("Award $currency's count has change from ${it.number} to $count")
                it.number = count
            }
        }
    }

    private fun notifyCountObservers(currency: Int) {
        val observers = currencyObservers[currency] ?: return
        for (observer in observers) {
            val award = awards.find { it.currency == currency }
            observer(award?.number ?: 0)
        }
    }

    /**
     * The leaderboard entry never lowers a local count. For example, local 30 with entry 25 stays
     * 30, while local 30 with entry 40 becomes 40 and the callbacks fire.
     */
    private fun applyRankEntry(item: AwardRankItem?) {
        item?.let {
            val count = item.number
            val award = awards.find { award -> award.currency == item.currency }
            if (award == null) {
                // 找不到类型，先添加上
                awards.add(AwardItem(item.currency, count))
                notifyCountObservers(item.currency)
            } else {
                val old = award.number ?: 0
                // 当前数值比榜单的低，用榜单的
                if (old < count) {
                    notifyAwardChanged(item.currency, count)
                    notifyCountObservers(item.currency)
                }
            }
        }
    }

    /**
     * A failure is only logged, so the LiveData keep their previous values and, unlike
     * fetchAwardResult, no error is posted.
     */
    override suspend fun refresh() {
        try {
            StimulateLogger.i("Ui start to load statistic")
            val resp = stimulateInfoRepo.fetchRoomInfo(roomId)
            StimulateLogger.i("Ui start to load statistic success with resp = ${GsonHolder.gson.toJson(resp)}")
            setAwards(resp.awards ?: emptyList())
            this.honorsLiveData.postValue(resp.honors)
            this.medalsLiveData.postValue(resp.medals)
        } catch (e: Exception) {
            StimulateLogger.i("Ui load statistic exception: ${e.message}")
        }
    }

    /**
     * Always queries the gold currency. An exception posts to errorLiveData and yields null.
     */
    override suspend fun fetchAwardResult(): StimulateRankResponse? {
        try {
            StimulateLogger.i("Ui start to load rankList")
            val resp =
                stimulateInfoRepo.fetchRoomState(roomId, AwardCurrency.AwardCurrencyGold.value)
            StimulateLogger.i("Ui start to load rankList success with resp = ${GsonHolder.gson.toJson(resp)}")
            rankLiveData.postValue(resp.self)
            rankItemsLiveData.postValue((resp.rank_list ?: emptyList()).toUiItems())
            // Passes the continuous-right count from the first honor of that type in the own
            // entry, or null when there is none.
            stimulateEvLog.logOpenLeaderboard(
                resp.self?.honors?.find { honor ->
                    honor.honorType == HonorType.HonorTypeContinuousRight.value
                }?.continuousRightCnt?.toString()
            )
            // The merge runs after the LiveData posts, so observers of awardResult may see the
            // entry before the count callbacks fire.
            applyRankEntry(resp.self)
            return resp
        } catch (e: Exception) {
            errorLiveData.postValue(e)
            StimulateLogger.i("Ui load rankList data exception: ${e.message}")
        }
        return null
    }

    /**
     * The zero-based index becomes a one-based rank (index 0 gives rank 1). Missing strings become
     * empty and only the first honor is kept.
     */
    private fun List<AwardRankItem>.toUiItems(): List<BaseGoldRankItem> = map {
        GoldRankItem(
            it.user_id ?: "",
            it.index + 1,
            it.user_name ?: "",
            it.number,
            it.avatar_url ?: "",
            it.honors.firstOrNull()
        )
    }
}
