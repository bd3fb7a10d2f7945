/*
 * Holds one user's RTC state as plain properties and mirrors each write into a lazily created
 * MutableLiveData. Each setter posts the new value before storing it, so the getter shows it at
 * once while observers get it later on the main thread. Initial values are never posted, so each
 * LiveData stays empty until its property is first set. Which view LiveData is exposed depends on
 * whether activeUid equals this model's uid.
 */
package com.edu.classroom.rtc.api

import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2

class RtcViewModel(uid: String) {

    private val userId: String = uid

    /**
     * Defaults to the id from the config's userIdProvider, so a model whose uid matches it uses
     * the local view LiveData until setActiveUid changes it.
     */
    private var activeUid: String = ClassroomConfig2.instance().accountInfo.userIdProvider.invoke()

    /**
     * Only affects later getViewLiveData calls; a LiveData already handed out is not swapped.
     */
    fun setActiveUid(uid: String) {
        activeUid = uid
    }

    val subscribedUids: HashSet<String> = HashSet<String>()

    var isAudioEnabled: Boolean = true
        set(value) {
            getAudioEnabledLiveData().postValue(value)
            field = value
        }

    var state: Int = 0
        set(value) {
            getStateLiveData().postValue(value)
            field = value
        }

    var localView: TextureView? = null
        set(value) {
            getLocalViewLiveData().postValue(value)
            field = value
        }

    var remoteView: TextureView? = null
        set(value) {
            getRemoteViewLiveData().postValue(value)
            field = value
        }

    /**
     * The map itself is posted, so later in-place changes to it reach observers only if the
     * property is set again.
     */
    var attributes: MutableMap<String, String>? = null
        set(value) {
            getAttributesLiveData().postValue(value)
            field = value
        }

    private val audioEnabledLiveData: Lazy<MutableLiveData<Boolean>> = lazy {
        MutableLiveData<Boolean>()
    }

    fun getAudioEnabledLiveData(): MutableLiveData<Boolean> {
        return audioEnabledLiveData.value
    }

    private val stateLiveData: Lazy<MutableLiveData<Int>> = lazy {
        MutableLiveData<Int>()
    }

    fun getStateLiveData(): MutableLiveData<Int> {
        return stateLiveData.value
    }

    private val localViewLiveData: Lazy<MutableLiveData<TextureView>> = lazy {
        MutableLiveData<TextureView>()
    }

    private val remoteViewLiveData: Lazy<MutableLiveData<TextureView>> = lazy {
        MutableLiveData<TextureView>()
    }

    private fun getLocalViewLiveData(): MutableLiveData<TextureView> {
        return localViewLiveData.value
    }

    private fun getRemoteViewLiveData(): MutableLiveData<TextureView> {
        return remoteViewLiveData.value
    }

    private val attributesLiveData: Lazy<MutableLiveData<Map<String, String>>> = lazy {
        MutableLiveData<Map<String, String>>()
    }

    fun getAttributesLiveData(): MutableLiveData<Map<String, String>> {
        return attributesLiveData.value
    }

    /**
     * The user's own model (its uid the active one) shows the local view; another user's shows the remote one.
     */
    fun getViewLiveData(): MutableLiveData<TextureView> = if (activeUid == userId) getLocalViewLiveData() else getRemoteViewLiveData()
}
