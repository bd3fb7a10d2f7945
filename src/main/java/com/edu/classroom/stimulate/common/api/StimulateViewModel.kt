/*
 * Declares what the stimulate view model exposes: loading and error state, suspend calls for
 * refreshing and fetching award results, ranking and award LiveData, calls for showing awards, and
 * RxJava streams of gold animation events.
 */
package com.edu.classroom.stimulate.common.api

import androidx.lifecycle.LiveData
import com.android.clivia.ViewItem
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.AwardItem
import com.edu.classroom.entity.TimedExtra
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

interface StimulateViewModel {
    /**数据状态订阅流*/
    fun getLoadingState(): Observable<Boolean>
    /**
     * Unlike getLoadingState, this returns a Subject, so callers can push Boolean states as well
     * as observe them.
     */
    fun getStateSubject(): Subject<Boolean>
    fun getError(): LiveData<Throwable>

    suspend fun refresh()

    /**获取奖励内容*/
    suspend fun fetchAwardResult(): StimulateRankResponse?
    val rankings: LiveData<List<ViewItem>>
    val awardResult: LiveData<AwardRankItem>

    fun showAward(awardCurrency: AwardCurrency, count: Int)
    /**
     * Takes a callback that receives an Int, instead of taking a count argument as showAward does.
     */
    fun showAwardThen(awardCurrency: AwardCurrency, then: (Int) -> Unit)
    fun getAwards(): List<AwardItem>
    fun setAwards(awards: List<AwardItem>)


    /**奖励金币飞入飞出动画*/
    fun getGoldAnimStream(): Observable<TimedExtra>


    ///金币动画相关
    fun getGoldAnimEvents(): PublishSubject<TimedExtra>
    /**
     * As PublishSubjects, these streams deliver only the events emitted after a subscriber
     * attaches.
     */
    fun getGroupGoldAnimEvents(): PublishSubject<TimedExtra>
}
