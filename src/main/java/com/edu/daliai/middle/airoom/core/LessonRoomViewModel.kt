/*
 * Holds a lesson room's state for the UI as LiveData filled by calls to the classroom service.
 * Entering the room fills room info, both FSM streams, the first chat group and its tutor;
 * requesting the current FSM fills its own value and error pair. Requests run on the IO scheduler
 * and write results on the main thread, while the pause and speed setters post from any thread.
 * resetObservers replaces four streams, so callers must read those properties again after it.
 */
package com.edu.daliai.middle.airoom.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.edu.daliai.middle.airoom.core.model.CurrentFsmGetResponse
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.model.RoomEnterResponse
import com.edu.daliai.middle.airoom.core.model.RoomLeaveRequest
import com.edu.daliai.middle.airoom.core.net.ClassRoomServiceHolder
import com.edu.daliai.middle.common.UserInfo
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.common.bsframework.rx.singleIoToMain
import com.edu.daliai.middle.common.room.ChatGroup
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.room.RoomInfo
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LessonRoomViewModel(application: Application) : AndroidViewModel(application) {

    var roomListener: LessonDetail? = null

    private var roomInfoData = MutableLiveData<RoomInfo>()
    /**
     * This is a var with a private setter because resetObservers points it at a new instance;
     * anyone still holding the old reference gets no further updates.
     */
    var roomInfo: LiveData<RoomInfo> = roomInfoData
        private set

    private val chatGroupData = MutableLiveData<ChatGroup>()
    val chatGroup: LiveData<ChatGroup> = chatGroupData

    private var enterErrorData = MutableLiveData<Throwable>()
    var enterError: LiveData<Throwable> = enterErrorData
        private set

    private val tutorInfoData = MutableLiveData<UserInfo>()
    val tutorInfo: LiveData<UserInfo> = tutorInfoData

    private var currentFsmErrorData = MutableLiveData<Throwable>()
    var currentFsmError: LiveData<Throwable> = currentFsmErrorData
        private set

    private val playerPauseData = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged drops repeats, so posting true twice in a row notifies observers once;
     * speed and both FSM streams behave the same way.
     */
    val playerPause: LiveData<Boolean> = Transformations.distinctUntilChanged(playerPauseData)

    private val playbackSpeedData = MutableLiveData<Float>()
    val playbackSpeed: LiveData<Float> = Transformations.distinctUntilChanged(playbackSpeedData)

    private var currentFsmData = MutableLiveData<CurrentFsmGetResponse>()
    var currentFsm: LiveData<CurrentFsmGetResponse> = currentFsmData
        private set

    private val privateFsmData = MutableLiveData<Fsm>()
    val privateFsm: LiveData<Fsm> = Transformations.distinctUntilChanged(privateFsmData)

    private val publicFsmData = MutableLiveData<Fsm>()
    val publicFsm: LiveData<Fsm> = Transformations.distinctUntilChanged(publicFsmData)

    fun enterRoom(enterRequest: RoomEnterRequest) {
        // Results arrive on the main thread, which is why the callbacks below set value directly
        // rather than posting.
        ClassRoomServiceHolder.service.requestRoomEnter(enterRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<RoomEnterResponse> {
                override fun onSuccess(response: RoomEnterResponse) {
                    val chatGroups = response.chat_groups
                    // The first chat group is the one the tutor is looked up in
                    if (!chatGroups.isNullOrEmpty() && chatGroups.first() != null) {
                        val first = chatGroups.first()
                        chatGroupData.value = first
                        // The tutor is only looked up when a non-null first group exists;
                        // otherwise tutorInfo keeps whatever it held before.
                        selectTutor(first)
                    }
                    // Room info is published whether or not a chat group was found, and its
                    // private and public FSMs feed streams that ignore an unchanged value.
                    val info = response.room_info
                    roomInfoData.value = info
                    privateFsmData.value = info.private_fsm
                    publicFsmData.value = info.public_fsm
                }

                override fun onError(e: Throwable) {
                    enterErrorData.value = e
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Publishes the first user whose role is tutor and stops there; a null or empty user list, or
     * no tutor at all, leaves tutorInfo unchanged.
     */
    private fun selectTutor(group: ChatGroup) {
        val users = group.users
        if (!users.isNullOrEmpty()) {
            for (user in users) {
                if (user.user_role == UserRole.UserRoleTutor) {
                    tutorInfoData.value = user
                    break
                }
            }
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        // postValue allows calls off the main thread; if several values are posted before the main
        // thread runs, only the last is delivered.
        playbackSpeedData.postValue(speed)
    }

    /**
     * Returns the Disposable so the caller can cancel the request; success goes to currentFsm and
     * failure to currentFsmError.
     */
    fun requestCurrentFsm(roomId: String): Disposable {
        return ClassRoomServiceHolder.service.requestCurrentFsm(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentFsmData.value = it
            }, {
                currentFsmErrorData.value = it
            })
    }

    fun leaveRoom(roomLeaveRequest: RoomLeaveRequest) {
        // The outcome is only logged, the response message by RoomLeaveLogger and the error
        // message by RoomLeaveErrorLogger; no LiveData changes.
        singleIoToMain(ClassRoomServiceHolder.service.requestLeaveRoom(roomLeaveRequest))
            .subscribe(RoomLeaveLogger, RoomLeaveErrorLogger)
    }

    fun setPlayerPause(pause: Boolean) {
        playerPauseData.postValue(pause)
    }

    /**
     * Drops the owner's observers and swaps in fresh LiveData so that old values
     * are not delivered to new observers.
     */
    fun resetObservers(owner: LifecycleOwner) {
        // Observers are removed before the fields are reassigned, since the old instances are
        // unreachable afterwards; chat group, tutor, pause, speed and FSM streams are not reset.
        roomInfoData.removeObservers(owner)
        enterErrorData.removeObservers(owner)
        currentFsmErrorData.removeObservers(owner)
        currentFsmData.removeObservers(owner)
        roomInfoData = MutableLiveData()
        enterErrorData = MutableLiveData()
        currentFsmErrorData = MutableLiveData()
        currentFsmData = MutableLiveData()
        // The public properties are repointed so that later observe calls attach to the fresh,
        // empty instances.
        roomInfo = roomInfoData
        enterError = enterErrorData
        currentFsmError = currentFsmErrorData
        currentFsm = currentFsmData
    }
}
