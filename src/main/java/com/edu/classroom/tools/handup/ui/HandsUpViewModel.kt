/*
 * Keeps the raise-hand state for the fragment. raiseHand sends a request for this room and the
 * current user through HandUpManager, then reports progress, errors and visibility through
 * LiveData. A subscription made at construction follows the manager's attribute stream. Once a
 * hand-up has been seen, any later update with a new version that is not up posts false, and the
 * fragment hides the hand. The subscription goes into the inherited disposables.
 */
package com.edu.classroom.tools.handup.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.tools.handup.log.HandUpLogger
import com.edu.classroom.tools.handup.manager.HandUpManager

import edu.drariza.common.UserHandUpAttr

import io.reactivex.functions.Consumer

import javax.inject.Inject
import javax.inject.Named

@ClassroomUiScope
class HandsUpViewModel @Inject constructor(
    @Named private val roomId: String,
    private val handUpManager: HandUpManager
) : DisposableViewModel() {
    /**
     * Set to true only by the attribute stream, not by a successful raiseHand.
     */
    private var isHandUp: Boolean = false
    private val isRequesting = MutableLiveData<Boolean>()
    val requestingData: LiveData<Boolean> = isRequesting

    private val error = MutableLiveData<Throwable>()
    val errorData: LiveData<Throwable> = error

    private val showHandUp = MutableLiveData<Boolean>()
    val showHandUpData: LiveData<Boolean> = showHandUp

    private val TAG: String = "DarkManagerImpl"
    /**
     * Starts at -1. A null version never equals it, so such updates are always processed and store
     * -1.
     */
    private var version: Int = -1

    fun raiseHand() {
        // The callbacks use setValue, which LiveData allows only on the main thread.
        isRequesting.value = true
        handUpManager.handUp(roomId,
            ClassroomConfig2.instance.accountInfo.userIdProvider.invoke(), {
            isRequesting.value = false
            HandUpLogger.logHandUpSuccess()
            showHandUp.value = true
        }, {
            isRequesting.value = false
            error.value = it
        })

    }

    fun hideHandUp() {
        showHandUp.value = false
    }

    init {
        getDisposables().add(handUpManager.handUpAttrSubject.subscribe(Consumer<UserHandUpAttr> {
            // Skip attribute updates whose version was already handled
            if (version == it.version)
                return@Consumer
            // For example, updates with versions 3, 3 and 4 are processed, skipped and processed.
            version = it.version ?: -1
            if (it.is_hand_up == true) {
                isHandUp = true
            } else {
                if (isHandUp) {
                    hideHandUp()
                }
            }
        }))
    }
}
