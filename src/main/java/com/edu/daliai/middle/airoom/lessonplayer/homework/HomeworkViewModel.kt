/*
 * Holds the homework screen's UI state: the total and finished question counts, and show flags for
 * progress, pass, result and the bottom bar. Each setter posts to a private MutableLiveData. The
 * matching public LiveData wraps it with distinctUntilChanged, so observers hear only real
 * changes. Because postValue is used, setters may be called from any thread. Delivery happens
 * later on the main thread, and several posts made before delivery collapse into the last one.
 */
package com.edu.daliai.middle.airoom.lessonplayer.homework

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HomeworkViewModel(app: Application): AndroidViewModel(app) {
    companion object{
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The two count streams have no initial value, so their observers receive nothing until the
     * first set call.
     */
    private val totalQACountData = MutableLiveData<Int>()
    val totalQACount: LiveData<Int> = Transformations.distinctUntilChanged(totalQACountData)
    private val finishedQACountData = MutableLiveData<Int>()
    val finishedQACount: LiveData<Int> = Transformations.distinctUntilChanged(finishedQACountData)
    /**
     * The four show flags start at false. A first post of false is filtered out, so observers see
     * only the initial false.
     */
    private val progressShowData = MutableLiveData<Boolean>(false)
    val progressShow: LiveData<Boolean> = Transformations.distinctUntilChanged(progressShowData)
    private val passShowData = MutableLiveData<Boolean>(false)
    val passShow: LiveData<Boolean> = Transformations.distinctUntilChanged(passShowData)
    private val resultShowData = MutableLiveData<Boolean>(false)
    val resultShow: LiveData<Boolean> = Transformations.distinctUntilChanged(resultShowData)
    private val bottomBarShowData = MutableLiveData<Boolean>(false)
    val bottomBarShow: LiveData<Boolean> = Transformations.distinctUntilChanged(bottomBarShowData)
    /**
     * Counts are not checked. Zero, negative values, or a finished count above the total are all
     * posted as given.
     */
    fun setTotalQACount(count:Int){
        if (PatchProxy.proxy(arrayOf<Any>(count), this, quickRedirect, false,
                26019
            ).isSupported) return
        totalQACountData.postValue(count)
    }
    fun setFinishedQACount(count:Int){
        if (PatchProxy.proxy(arrayOf<Any>(count), this, quickRedirect, false,
                26020
            ).isSupported) return
        finishedQACountData.postValue(count)
    }
    fun setProgressShow(isShow:Boolean){
        // The Boolean is handed to PatchProxy as a Byte: 1 for true, 0 for false. The other flag
        // setters pass it the same way.
        if (PatchProxy.proxy(arrayOf<Any>((if (isShow) 1 else 0).toByte()), this, quickRedirect, false,
                26021
            ).isSupported) return
        progressShowData.postValue(isShow)
    }
    fun setPassShow(isShow:Boolean){
        if (PatchProxy.proxy(arrayOf<Any>((if (isShow) 1 else 0).toByte()), this, quickRedirect, false,
                26022
            ).isSupported) return
        passShowData.postValue(isShow)
    }
    fun setResultShow(isShow:Boolean){
        if (PatchProxy.proxy(arrayOf<Any>((if (isShow) 1 else 0).toByte()), this, quickRedirect, false,
                26023
            ).isSupported) return
        resultShowData.postValue(isShow)
    }
    fun setBottomBarShow(isShow:Boolean){
        if (PatchProxy.proxy(arrayOf<Any>((if (isShow) 1 else 0).toByte()), this, quickRedirect, false,
                26024
            ).isSupported) return
        bottomBarShowData.postValue(isShow)
    }
}
