/*
 * Shared base for class-mode PK managers: it keeps the user's group, the classroom status and a
 * set of listeners, and routes changes into open hooks that subclasses override. On construction
 * it registers a PKStateListener with the PKManager and a room lifecycle observer. When the room
 * is ready it runs onRoomUserChanged, then onPkEnabled (class mode only), then onPkStarted.
 * release disposes subscriptions, clears listeners and unregisters the PKManager listener.
 */
package com.edu.classroom.pk.core.classmode

import androidx.lifecycle.LiveData
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.PKStateListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.PhraseList
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArrayList

abstract class BasePkManager(private val pkDataManager: PKManager, roomManager: RoomContext) : PkManager {
    /**
     * Set from the entered room's user group in onEnterRoom; stays empty when the user info or
     * group is missing.
     */
    var groupId: String = ""
    var groupName: String = ""
    val disposables = CompositeDisposable()
    private val pkModeLiveData = pkDataManager.phraseLists
    /**
     * Copy-on-write list, so iterating the listeners walks a snapshot even if a listener adds or
     * removes itself during that pass.
     */
    val pkListeners: CopyOnWriteArrayList<PkListener> = CopyOnWriteArrayList()

    override val pkModes: LiveData<Map<Int, PhraseList>>
        get() = pkModeLiveData

    override val currentGroupId: String
        get() = groupId

    private val cleanupListener: PKStateListener = object : PKStateListener {
        override fun onRoomReady() {
            onRoomUserChanged()
            refresh()
        }
    }

    override fun addPkListener(pkListener: PkListener) {
        PKLogger.d("BasePkManager.registerPkListener listener=$pkListener")
        // addIfAbsent ignores a second registration of the same listener instance.
        pkListeners.addIfAbsent(pkListener)
    }

    override fun removePkListener(pkListener: PkListener) {
        PKLogger.d("BasePkManager.unregisterPkListener")
        pkListeners.remove(pkListener)
    }

    open fun onRoomUserChanged() {}

    open fun updateClassroomStatus(classroomStatus: CloseState) {
        val prevStatus = this.classroomStatus
        this.classroomStatus = classroomStatus
        dispatchPkEnabledChange()
        // onPkStarted runs only when the previous status was Idle, so it fires on the first change
        // away from Idle and also on Idle to Idle, while changes between non-Idle states only
        // re-dispatch the enabled hook.
        if (prevStatus == CloseState.Idle) {
            onPkStarted()
        }
    }

    open fun tryAll(enabled: Boolean = false) {}

    private fun refresh() {
        dispatchPkEnabledChange()
        onPkStarted()
    }

    private fun dispatchPkEnabledChange() {
        if (isNotClassMode()) {
            return
        }
        onPkEnabled()
    }

    open fun onPkEnabled() {}

    open fun onPkStarted() {}

    fun isNotClassMode(): Boolean {
        // A null enableMode value also counts as not class mode, so the enabled hook is skipped.
        return pkDataManager.enableMode.value != PKEnableMode.Class
    }

    override fun release() {
        disposables.dispose()
        pkListeners.clear()
        pkDataManager.removeListener(cleanupListener)
    }

    val quizDescriptor: QuizDescriptor = QuizDescriptor(PKQuizType.Default, "")

    override val currentQuizInfo: QuizDescriptor
        get() = quizDescriptor

    // 当前支持的pk玩法
    val quizTypes = mutableSetOf<String>()

    fun hasQuizType(type: String): Boolean {
        return quizTypes.any { it == type }
    }

    // 记录当前教室状态
    var classroomStatus: CloseState = CloseState.Idle
        private set

    /**
     * This block comes after every property, so all fields are set before the listeners are
     * registered.
     */
    init {
        pkDataManager.addListener(cleanupListener)
        roomManager.addLifecycleObserver(object : RoomController {
            override fun onEnterRoom(result: RoomBaseInfo): Completable {
                return Completable.fromAction {
                    val userInfo = result.userInfo
                    groupId = userInfo?.group?.group_id ?: ""
                    groupName = userInfo?.group?.group_name ?: ""
                }
            }

            override fun onExitRoom(): Completable {
                return Completable.complete()
            }
        })
    }
}
