/*
 * Holds link-mic state for observers: the session id and data, the status, and the volume and
 * video flags. Each LiveData is exposed through distinctUntilChanged, so observers see only
 * changed values. postedStatus records the newest status at once, while the status live data
 * catches up on the main thread. getCloseReasonText maps the stored data's close_type to a
 * message.
 */
package com.edu.daliai.middle.linkmic

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.edu.daliai.middle.common.CloseLinkMicType
import com.edu.daliai.middle.linkmic.idl.LinkMicData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LinkMicViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Empty until a session is recorded; LinkMicObserver compares incoming ids against it to tell
     * a new session from a repeat.
     */
    var linkMicId: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, 31004).isSupported) {
                return
            }
            field = value
        }

    private val linkMicSelfVolume = MutableLiveData(false)
    val selfVolumeData: LiveData<Boolean> = Transformations.distinctUntilChanged(linkMicSelfVolume)

    private val linkMicTeacherVolume = MutableLiveData(false)
    val teacherVolumeData: LiveData<Boolean> = Transformations.distinctUntilChanged(linkMicTeacherVolume)

    /**
     * Starts at FsmClose, matching postedStatus, so an initial FsmClose field is treated as no
     * change.
     */
    private val linkMicStatus = MutableLiveData(LinkMicStatus.FsmClose)
    val linkMicStatusData: LiveData<LinkMicStatus> = Transformations.distinctUntilChanged(linkMicStatus)

    /**
     * The status last posted. The live data's value lags it until the post is delivered, so an
     * incoming field is compared against this one.
     */
    @Volatile
    var postedStatus: LinkMicStatus = LinkMicStatus.FsmClose
        private set
    private val mainHandler = Handler(Looper.getMainLooper())

    private val selfVideoType = MutableLiveData(true)
    val selfVideoTypeData: LiveData<Boolean> = Transformations.distinctUntilChanged(selfVideoType)

    var linkMicData: LinkMicData? = null


    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }


    /**
     * Delivered later on the main thread. Several posts before delivery are each delivered, in
     * order.
     */
    fun postLinkMicStatus(state: LinkMicStatus) {
        if (PatchProxy.proxy(arrayOf(state), this, patchRedirect, false, 31005).isSupported) {
            return
        }
        postedStatus = state
        // Unlike postValue, which keeps only the last pending value, every queued runnable sets
        // its value. An FsmApply followed quickly by an FsmClose therefore both reach observers.
        mainHandler.post { linkMicStatus.value = state }
    }

    fun setSelfVideoType(vocal: Boolean) {
        if (PatchProxy.proxy(arrayOf(vocal), this, patchRedirect, false, 31006).isSupported) {
            return
        }
        // setValue must be called on the main thread, unlike the post methods below.
        selfVideoType.value = vocal
    }


    fun postSelfVolume(vocal: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(vocal), this, patchRedirect, false, 31007).isSupported) {
            return
        }
        // postValue may be called from any thread; if several posts happen before delivery, only
        // the last one is delivered.
        linkMicSelfVolume.postValue(vocal)
    }

    fun postTeacherVolume(vocal: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(vocal), this, patchRedirect, false, 31008).isSupported) {
            return
        }
        linkMicTeacherVolume.postValue(vocal)
    }

    fun getCloseReasonText(): String {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 31009)
        if (result.isSupported) {
            return result.result as String
        }
        // Null data or an unlisted close type yields an empty string.
        return when (linkMicData?.close_type) {
            CloseLinkMicType.CloseLinkMicTypeCQCTutor -> "老师网络异常，继续学习吧"
            CloseLinkMicType.CloseLinkMicTypeCQCStudent -> "内容涉嫌违规，已被强制下麦"
            CloseLinkMicType.CloseLinkMicTypePartClose -> "下课时间到"
            else -> {
                ""
            }
        }
    }


}
