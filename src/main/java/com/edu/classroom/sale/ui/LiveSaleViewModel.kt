/*
 * Turns "sale" FSM updates into a LiveData of whether the sale is on plus its info text. The
 * constructor registers a SaleFsmDecoder for the field and subscribes under this class's tag. Each
 * non-null update reaches updateSaleStatus, which posts a new pair only when none exists yet or
 * the on/off flag flips.
 */
package com.edu.classroom.sale.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.sale.codec.SaleFsmDecoder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.FsmField
import edu.drariza.sale.SaleFsmData
import javax.inject.Inject

class LiveSaleViewModel @Inject constructor(fsmManager: FsmSubscriber) : ViewModel() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private val tag = "LiveSaleViewModel"

    /**
     * first is true only for FieldStatus.SaleOn; second is sale_info, or an empty string when that
     * is null.
     */
    private val statusLiveData = MutableLiveData<Pair<Boolean, String>>()
    val statusData: LiveData<Pair<Boolean, String>> = statusLiveData

    init {
        fsmManager.registerDecoder("sale", SaleFsmDecoder())
        fsmManager.subscribe(tag, "sale") { fieldData: CommonFieldData<SaleFsmData>? ->
            (fieldData as CommonFieldData<SaleFsmData>?)?.let { updateSaleStatus(it) }
        }
    }

    private fun updateSaleStatus(fieldData: CommonFieldData<SaleFsmData>) {
        if (PatchProxy.proxy(arrayOf(fieldData), this, patchRedirect, false, 17002).isSupported) {
            return
        }
        val (saleData, status) = fieldData
        val isSaleOn = status == FsmField.FieldStatus.SaleOn
        // Only post when the on/off state actually changes
        if (statusLiveData.value == null || statusLiveData.value?.first != isSaleOn) {
            statusLiveData.postValue(
                Pair(
                    first = isSaleOn,
                    second = saleData.sale_info ?: ""
                )
            )
        }
    }

}
