/*
 * Holds the current user's dark-room status in LiveData for observers. On construction it starts a
 * one-off server fetch for the room and subscribes to "user_dark_status" pushes from the FSM
 * listener registry. Both paths write statusData, and a push always overrides the fetch.
 */
package com.edu.classroom.tools.dark.manager

import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.monitor.stack.CrashReporter
import com.edu.classroom.message.fsm.FsmListenerRegistry
import com.edu.classroom.tools.dark.api.IDarkApi
import com.edu.classroom.tools.dark.log.DarkLogger
import edu.drariza.common.UserDarkStatus
import edu.drariza.dark.GetUserDarkRoomRequest
import edu.drariza.dark.GetUserDarkRoomResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class DarkManagerImpl @Inject constructor(
    userStateManager: FsmListenerRegistry,
    @param:Named private val roomId: String
) {
    private val tag = "DarkManagerImpl"

    val statusData: MutableLiveData<UserDarkStatus> by lazy {
        MutableLiveData<UserDarkStatus>()
    }

    /**
     * The initial fetch and "user_dark_status" pushes both write statusData; the fetch result
     * is dropped once a push has already set a status.
     */
    init {
        fetchDarkState(roomId)
        userStateManager.subscribe<UserDarkStatus?>(tag, "user_dark_status") {
            // Null pushes are skipped, so a push never clears an existing status back to null.
            it?.let {
                statusData.value = it
                DarkLogger.log("dark value:${it.dark_status_type}")
            }
        }
    }

    private fun fetchDarkState(roomId: String){
        // The request runs on the io scheduler and its result is applied on the main thread. A
        // failure only reports the throwable's message and leaves statusData unchanged.
        IDarkApi.getApi().reuestDarkState(GetUserDarkRoomRequest(roomId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GetUserDarkRoomResponse> {response ->
                if (statusData.value == null) {
                    statusData.value = response.user_dark_status
                }
            }, Consumer<Throwable> {throwable ->
                CrashReporter.report(throwable.message)
            })
    }
}
