/*
 * Adapts the quiz repository into the Lego data-source context that the base interactive-quiz view
 * model reads, and routes group status reads, status updates and event submissions to the current
 * group. The group id is set only once initObserver runs, from the group state manager's status
 * LiveData. Until then the three group calls log and return null. Construction registers a group
 * user listener that posts the group-mode flag and the unicast user list to the base class's
 * LiveData. initObserver also subscribes to group_interact_info messages and publishes the larger
 * of their two seq ids through seqIdLive.
 */
package com.edu.classroom.quiz.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.edu.classroom.StageEventListener
import com.edu.classroom.GroupUserListener
import com.edu.classroom.authorize.state.AuthState
import com.edu.classroom.authorize.state.AuthStateProvider
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoDataSourceContext
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.GroupInteractiveStatus
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.gesture.model.GestureState2
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.QuizRepository

import edu.drariza.common.GroupGestureInfo
import edu.drariza.common.GroupInteractInfo
import edu.drariza.common.GroupUserInfo
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

/**
 *** 直播整页互动 视图层
 **/
class LiveInteractiveQuizViewModel @Inject constructor(
    @Named roomId: String,
    quizManager: QuizRepository,
    smallGroupFsmManager: StageEventListener,
    groupStateManager: FsmObservable,
    groupAuthManager: AuthStateProvider,
    gestureManager: GestureView
) : BaseInteractiveQuizViewModel(quizManager) {

    private val roomId: String = roomId
    /**
     * Stays null until the status observer in initObserver sets it, and only that observer writes
     * it.
     */
    var groupId: String? = null
        private set
    val quizManager: QuizRepository = quizManager
    private val groupStateManager = groupStateManager

    /**
     * 是否有作答权限
     */
    val authStatus: LiveData<AuthState> = groupAuthManager.authState()

    /**
     * 序列号
     */
    private val seqIdData = MutableLiveData<Long>().apply { value = 0L }
    /**
     * Starts at 0, so observers see a value before any group_interact_info message arrives.
     */
    val seqIdLive: LiveData<Long> = seqIdData

    /**
     * 小组手势信息
     */
    val gestureInfo: LiveData<GroupGestureInfo> = gestureManager.getGroupGestureInfo()
    val gestureSubject: PublishSubject<GestureState2> = gestureManager.observeGestureEvents()
    val selectionSubject: PublishSubject<Set<Int>> = gestureManager.observeSelectedGestures()

    /**
     * Computed on each read, so every access returns the single quizProvider instance.
     */
    override val legoProvider: LegoDataSourceContext
        get() = quizProvider

    private val quizProvider = object : LegoDataSourceContext {
        override val coursewareId: String?
            get() = quizManager.currentQuizId

        override fun loadStatus(
            quizMode: LegoQuizMode,
            seqId: Int?,
            onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit
        ) {
            quizManager.fetchInteractiveStatus(quizMode, seqId, onLoad)
        }

        // Returns null when groupId is null or empty. Otherwise each response maps to a
        // GroupInteractiveStatus whose seq id defaults to 0 and whose status is the group_status
        // entry keyed by groupId. groupId is read again when the response is mapped, not when the
        // call was made.
        override fun getStatus(type: SyncDataType) =
            groupId?.takeIf { it.isNotEmpty() }
                ?.let { gid ->
                    quizManager.getGroupInteractiveStatus(gid, type)
                        .map { rsp ->
                            GroupInteractiveStatus(
                                rsp.seq_id ?: 0L,
                                groupId?.let { gid ->
                                    rsp.group_status?.get(gid)
                                }
                            )
                        }
                } ?: run {
                    QuizLogger.logDebug("")
                    null
                }

        // Uses the same guard as getStatus: a null or empty groupId gives a logged null instead of
        // a repository call.
        override fun updateStatus(status: GroupInteractiveStatusInfo) =
            groupId?.takeIf { it.isNotEmpty() }
                ?.let { gid ->
                    quizManager.updateGroupInteractiveStatus(gid, status)
                } ?: run {
                QuizLogger.logDebug("")
                null
            }

        // Also returns null without submitting when no non-empty group id is known.
        override fun submitInteractiveEvent(event: GroupInteractiveEvent) =
            groupId?.takeIf { it.isNotEmpty() }
                ?.let { gid ->
                    quizManager.submitGroupInteractiveEvent(gid, event)
                } ?: run {
                QuizLogger.logDebug("")
                null
            }
    }

    init {
        smallGroupFsmManager.stop()
        smallGroupFsmManager.setGroupUserListener(object : GroupUserListener {
            override fun onGroupModeChanged(isGroupMode: Boolean) {
                // postValue hands the value to the main thread, so this callback may run on any
                // thread. The loading flag simply mirrors group mode.
                loadingLiveData.postValue(isGroupMode)
            }

            override fun onGroupUsersChanged(unicast: List<GroupUserInfo>, broadcast: List<GroupUserInfo>) {
                // Only the unicast list is forwarded, and the broadcast list is dropped.
                groupUsersLiveData.postValue(unicast)
            }
        })

    }

    fun initObserver(
        viewLifecycleOwner: LifecycleOwner
    ) {
        // Bound to the view lifecycle, so groupId stops updating once that owner is destroyed.
        groupStateManager.status.observe(viewLifecycleOwner, Observer<String> { groupId = it })
        groupStateManager.subscribe(
            "LiveInteractiveQuizViewModel",
            "group_interact_info"
        ) { body: GroupInteractInfo? ->
            body?.let {
                // With cocos_status_seq_id 12 and interactive_status_seq_id 15, the published seq
                // id is 15.
                val seqId = Math.max(
                    it.cocos_status_seq_id,
                    it.interactive_status_seq_id
                )
                // A null body is ignored, so the last published seq id remains in place.
                seqIdData.value = seqId
            }
        }
    }
}
