/*
 * Keeps a classroom's award counts, honors, medals and gold leaderboard, loading them from the
 * remote source for the injected room and exposing them as LiveData and Rx streams. refresh
 * replaces the award list through setAwards, which logs each changed count and then calls the
 * observers that showAwardThen registered for each currency in the new list. showAward edits a
 * stored count in place and notifies only that currency. fetchAwardResult loads the gold ranking,
 * posts the user's own entry and the rows mapped into view items, and posts any failure to the
 * error LiveData.
 */
package com.edu.classroom.stimulate.half.impl

import android.os.Bundle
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
import com.edu.classroom.stimulate.common.base.ui.item.GoldRankItem
import com.edu.classroom.stimulate.common.log.HonorLogger
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.stimulate.half.rank.HalfGoldRankItem
import com.edu.classroom.stimulate.core.StimulateLogger
import edu.drariza.common.HonorType
import edu.drariza.common.Medal
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

class HalfStimulateManager @Inject constructor(
        private val stimulateInfoRepo: RoomRemoteSource,
        @Named private val roomId: String,
        private val stimulateEvLog: HonorLogger
) : StimulateViewModel {
    /**
     * Observers are keyed by currency value. A currency's list is created on its first
     * registration and nothing here removes observers, so each one is called on every later change
     * of that currency.
     */
    private val awardObservers = HashMap<Int, MutableList<(Int) -> Unit>>()
    private val awards = mutableListOf<AwardItem>()

    private val error = MutableLiveData<Throwable>()
    override fun getError(): LiveData<Throwable> = error

    private val honorList = MutableLiveData<List<Honor2>>()

    private val medals = MutableLiveData<List<Medal>>()

    private val rankInfo = MutableLiveData<AwardRankItem>()
    override val awardResult: LiveData<AwardRankItem>
        get() = rankInfo

    private val rankItems = MutableLiveData<List<ViewItem>>()
    override val rankings: LiveData<List<ViewItem>>
        get() = rankItems

    private val animPublisher: PublishSubject<TimedExtra> = PublishSubject.create()
    override fun getGoldAnimEvents(): PublishSubject<TimedExtra> = animPublisher

    private val animFinishedPublisher: PublishSubject<TimedExtra> = PublishSubject.create()
    override fun getGroupGoldAnimEvents(): PublishSubject<TimedExtra> = animFinishedPublisher


    /**
     * A BehaviorSubject replays its latest value to new subscribers. getStateSubject hands out the
     * subject itself, while getLoadingState exposes it read-only.
     */
    private val stimulateEnablePublisher : BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun getStateSubject(): BehaviorSubject<Boolean> {
       return stimulateEnablePublisher
    }

    override fun getLoadingState(): Observable<Boolean> {
        return stimulateEnablePublisher.hide()
    }

    /**
     * Streams the same subject that getGroupGoldAnimEvents returns, not the one from
     * getGoldAnimEvents.
     */
    override fun getGoldAnimStream(): Observable<TimedExtra> {
        return animFinishedPublisher.hide()
    }

    /**
     * Registers the observer and immediately calls it with the current count, which is 0 if no
     * award of that currency is stored yet.
     */
    override fun showAwardThen(currency: AwardCurrency, observer: (Int) -> Unit) {
        if (awardObservers[currency.value] == null) {
            awardObservers[currency.value] = mutableListOf()
        }
        awardObservers[currency.value]?.add(observer)
        val awardCount = awards.firstOrNull { it.currency == currency.value }?.number ?: 0
        observer.invoke(awardCount)
    }

    /**
     * Only changes awards already stored. If the currency is absent, nothing is added and
     * observers receive 0 rather than number.
     */
    override fun showAward(currency: AwardCurrency, number: Int) {
        updateAwardCount(currency.value, number)
        notifyAwardCountObservers(currency.value)
    }

    override fun setAwards(newAwards: List<AwardItem>) {
        // An empty list keeps the previous awards, so a refresh that returns no awards does not
        // reset the counts.
        if (newAwards.isEmpty()) {
            StimulateLogger.i("refresh_empty")
            return
        }
        for (item in newAwards) {
            val previous = awards.firstOrNull { it.currency == item.currency }
            // Missing numbers are logged as 0. For example, a change from 5 to 7 logs number_old 5
            // and number_new 7, while a currency seen for the first time logs number_old 0.
            if (item.number != previous?.number) StimulateLogger.i("award_change", Bundle().apply {
                putInt("currency", item.currency ?: 0)
                putInt("number_old", previous?.number ?: 0)
                putInt("number_new", item.number ?: 0)
            })
        }
        // Observers are notified only after the whole list is replaced, so each one reads the new
        // counts. A null currency is notified as 0.
        awards.clear()
        awards.addAll(newAwards)
        awards.forEach {
            notifyAwardCountObservers(it.currency ?: 0)
        }
    }

    /**
     * Returns the backing list itself, so a caller's edits change the stored awards without
     * notifying observers.
     */
    override fun getAwards(): MutableList<AwardItem> = awards

    private fun updateAwardCount(currency: Int, count: Int) {
        awards.filter { it.currency == currency }.forEach {
            StimulateLogger.i("Award $currency's count has change from ${it.number} to $count")
            it.number = count
        }
    }

    private fun notifyAwardCountObservers(currency: Int) {
        awardObservers[currency]?.forEach {
            // Each observer reads the first award of that currency, even if several entries share
            // it.
            val awardCount = awards.firstOrNull { it.currency == currency }?.number ?: 0
            it.invoke(awardCount)
        }
    }

    /**
     * A failed fetch is only logged. Awards, honors and medals keep their previous values and no
     * error is posted.
     */
    override suspend fun refresh() {
        try {
            val info = stimulateInfoRepo.fetchRoomInfo(roomId)
            StimulateLogger.i("load_statistic_success", Bundle().apply {
                putString("data", GsonHolder.gson.toJson(info))
            })
            // all award
            setAwards(info.awards ?: emptyList())
            honorList.postValue(info.honors)
            medals.postValue(info.medals)
        } catch (t: Exception) {
            StimulateLogger.i("load_statistic_fail")
        }
    }

    override suspend fun fetchAwardResult(): StimulateRankResponse? {
        try {
            // Requests the ranking for the gold currency only.
            val result = stimulateInfoRepo.fetchRoomState(roomId, AwardCurrency.AwardCurrencyGold.value)
            StimulateLogger.i("load_rank_success", Bundle().apply {
                putString("data", GsonHolder.gson.toJson(result))
            })
            // 个人 award
            rankInfo.postValue(result.self)
            rankItems.postValue((result.rank_list ?: emptyList()).transform())

            // The let runs even when no continuous-right honor exists, so opening the leaderboard
            // is logged with a null count.
            result.self?.honors?.find { it.honorType == HonorType.HonorTypeContinuousRight.value }?.continuousRightCnt?.toString().let { consecutiveCount ->
                stimulateEvLog.logOpenLeaderboard(consecutiveCount)
            }
            return result
        } catch (t: Exception) {
            // The caller gets null instead of a response, and observers of getError receive the
            // exception.
            error.postValue(t)
            StimulateLogger.i("load_rank_fail", Bundle().apply {
                putString("error_tips", t.message)
            })
            return null
        }
    }

    private fun List<AwardRankItem>.transform(): List<GoldRankItem> {
        return map {
            // Ranks are one-based, so index 0 becomes rank 1. Missing strings become empty, and
            // only the first honor is passed on.
            HalfGoldRankItem(it.user_id ?: "", it.index + 1, it.user_name ?: "", it.number, it.avatar_url ?: "", it.honors.firstOrNull())
        }
    }
}
