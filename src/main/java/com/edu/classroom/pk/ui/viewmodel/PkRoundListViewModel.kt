/*
 * Fetches the finished PK rounds through PkManager and exposes them as view items, along with
 * loading and error state. fetchRoundList refuses to start while loading is true, then sets it and
 * clears it in doAfterTerminate after either outcome. A success stores the raw response, which
 * roundList maps to PkRoundViewItem entries.
 */
package com.edu.classroom.pk.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.android.clivia.ViewItem
import com.edu.daliai.middle.common.bsframework.rx.io2Main
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.pk.core.classmode.PkManager
import com.edu.classroom.pk.ui.view.round.PkRoundViewItem
import edu.drariza.pk.DoneRound
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.PhraseKey
import javax.inject.Inject

// 本类由Robust做预处理,添加ChangeQuickRedirect类型的changeQuickRedirect字段,完成代码插桩

class PkRoundListViewModel @Inject constructor(private val pkManager: PkManager) :
    DisposableViewModel() {
    /**
     * Starts false so the first fetchRoundList call can proceed.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    private val error: MutableLiveData<Throwable> = MutableLiveData()

    private val response: MutableLiveData<GetDoneRoundListResponse> = MutableLiveData()
    /**
     * Recomputed on each new response; observers get nothing until a fetch succeeds.
     */
    val roundList :LiveData<List<ViewItem>> = Transformations.map(response){res ->
        res.done_round_list.toRoundItems()
    }

    val loadingState: LiveData<Boolean>
        get() = loading

    val errorState: LiveData<Throwable>
        get() = error

    val responseData: MutableLiveData<GetDoneRoundListResponse>
        get() = response

    fun getRoomId(): String {
        return pkManager.currentGroupId
    }

    fun fetchRoundList() {
        // a request is already running
        if (loading.value == true) {
            return
        }
        loading.value = true
        val roundListRequest = pkManager.getDoneRoundList()
        if(roundListRequest != null){
            // doAfterTerminate runs after both success and error, so the guard above reopens in
            // either case.
            roundListRequest.io2Main().doAfterTerminate {
                loading.value = false
            }.subscribeSingle(
                getDisposables(), {
                    response.value = it
                }, {
                    error.value = it
                }
            )
        }
    }

    /**
     * Null when pkModes has no value or no entry for the scroll phrase key.
     */
    fun getPhraseList(): List<String>? {
        return pkManager.pkModes.value?.get(PhraseKey.PhraseKeyScroll.value)?.phrase_list
    }

    /**
     * index is the position in the server list, kept next to round_index; for example, two rounds
     * yield items with index 0 and 1 whatever their round_index.
     */
    private fun List<DoneRound>.toRoundItems(): List<PkRoundViewItem> {
        return mapIndexed { index:Int,round:DoneRound ->
            return@mapIndexed PkRoundViewItem(
                index,
                round.round_index,
                round.round_type.value,
                round.round_score_info.self,
                round.round_score_info.rival
            )
        }
    }
}
