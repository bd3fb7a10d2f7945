/*
 * Exposes the award result and rankings held by the shared stimulate view model and loads the rank
 * response through it. It also relays that model's errors into this view model's own error stream
 * until it is cleared.
 */
package com.edu.classroom.stimulate.common.viewmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.clivia.ViewItem
import com.edu.classroom.base.ui.viewmodel.CoroutineViewModel
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import javax.inject.Inject

class GoldRankListViewModel @Inject constructor(
    private val manager: StimulateViewModel
) : CoroutineViewModel<StimulateRankResponse>() {
    val rankData: LiveData<AwardRankItem> = manager.awardResult
    val rankListData: LiveData<List<ViewItem>> = manager.rankings
    private val data: MutableLiveData<StimulateRankResponse> = MutableLiveData()
    override fun getData(): MutableLiveData<StimulateRankResponse> = data
    override suspend fun fetchData(): StimulateRankResponse {
        // The !! throws a NullPointerException when the fetch returns null.
        return manager.fetchAwardResult()!!
    }

    private val observer = Observer<Throwable> {
        getMutableError().postValue(it)
    }

    init {
        // observeForever has no lifecycle owner, so the removal in onCleared is the only thing
        // that stops the relaying.
        manager.getError().observeForever(observer)
    }

    override fun onCleared() {
        super.onCleared()
        manager.getError().removeObserver(observer)
    }
}
