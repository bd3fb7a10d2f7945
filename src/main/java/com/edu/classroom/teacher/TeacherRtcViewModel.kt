/*
 * Teacher-facing view model that turns room info, classroom state and RTC config rules into
 * LiveData for the UI. It also forwards private chat messages and registers teacher streams with
 * the user stream store. The init block attaches the state provider, then adds the chat listener
 * before connecting the chat provider. onCleared undoes the chat part in reverse: it removes the
 * listener, then releases the provider. The high camera stream id is built lazily, from the
 * teacher id and the high camera rule's suffix.
 */
package com.edu.classroom.teacher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.UserStreamStore
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatMessageListener
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.room.RoomContext
import com.edu.classroom.rtc.api.UserStream
import edu.drariza.common.HighCameraState
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import edu.drariza.common.SettingStatus
import edu.drariza.common.TeacherState
import edu.drariza.common.UserVideoMode
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@ClassroomUiScope
class TeacherRtcViewModel @Inject constructor(
    private val roomManager: RoomContext,
    teacherFsmManager: ClassroomStateProvider,
    val apertureProvider: ApertureProvider,
    private val privateChatProvider: PrivateChatProvider
) : DisposableViewModel(), CoroutineScope by MainScope() {

    private val teacherName: LiveData<String> =
        Transformations.map(roomManager.getRoomInfo()) { it.teacher_name }
    val teacherId: LiveData<String> =
        Transformations.map(roomManager.getRoomInfo()) { it.teacher_id }
    private val settingStatus: LiveData<SettingStatus> = teacherFsmManager.settingStatus
    val teacherBoolean: LiveData<Boolean> = teacherFsmManager.micEnabled
    val userVideoMode: LiveData<UserVideoMode> = teacherFsmManager.userVideoMode
    val teacherState: LiveData<TeacherState> = teacherFsmManager.teacherState
    val highCameraState: LiveData<HighCameraState> = teacherFsmManager.highCameraState
    private val privateChatMessage = MutableLiveData<PrivateChatMessage>()
    val privateChatMessages: LiveData<PrivateChatMessage> = privateChatMessage

    /**
     * Picks the high camera entry from the RTC rule map; the value is null when the map has no
     * such key.
     */
    private val highCameraRule: LiveData<RtcConfRule> =
        Transformations.map<Map<RtcEquipment, RtcConfRule>, RtcConfRule>(apertureProvider.getRtcConfRules()) {
            it[RtcEquipment.RtcEquipmentHighCamera]
        }

    private val privateChatListener = object : PrivateChatMessageListener {
        override fun onMessage(message: PrivateChatMessage) {
            // setValue is allowed only on the main thread, so a listener call from another thread
            // would throw here.
            privateChatMessage.value = message
        }
    }

    /**
     * This is field-injected after the constructor runs, so enableStream and disableStream work
     * only once injection has finished.
     */
    @Inject
    lateinit var validStreamManager: UserStreamStore

    init {
        teacherFsmManager.attach()
        privateChatProvider.addListener(privateChatListener)
        // A host without the private chat screen has no BasePrivateChatViewModel to connect the
        // provider, so this listener connects it, after adding itself, and releases it in onCleared.
        privateChatProvider.connect()
    }

    /**
     * High camera stream id: the teacher id followed by the high camera rule's stream name suffix,
     * updated whenever either of them changes.
     */
    private val highCameraIdLazy = lazy {
        // Each source recomputes the id from its own new value plus the other source's current
        // value, so whichever changes last wins. MediatorLiveData only listens to its sources
        // while it is being observed.
        MediatorLiveData<String>().apply {
            addSource(Transformations.map(highCameraRule) { rule -> appendStreamSuffix(rule, this@TeacherRtcViewModel.teacherId.value) }) {
                value = it
            }
            addSource(Transformations.map(this@TeacherRtcViewModel.teacherId) { userId -> appendStreamSuffix(highCameraRule.value, userId) }) {
                value = it
            }
        }
    }
    /**
     * The first read builds the mediator; every later read returns that same instance.
     */
    val highCameraIdLiveData: LiveData<String> get() = highCameraIdLazy.value

    fun enableStream(teacherId: String) {
        validStreamManager.addUserStream(
            roomManager.getRoomInfo().value?.room_id ?: "",
            UserStream(teacherId, true, true)
        )
    }

    fun disableStream(extValidStreamId: String) {
        validStreamManager.replaceUserStream(
            roomManager.getRoomInfo().value?.room_id ?: "",
            UserStream(extValidStreamId, true, true))
    }

    /**
     * With user "t1" and suffix "_high" this gives "t1_high". A missing user, rule or suffix gives
     * null, which the mediator then publishes as its value.
     */
    private fun appendStreamSuffix(rules: RtcConfRule?, userId: String?): String? {
        if (userId == null || rules == null) {
            return null
        }
        return rules.stream_name_suffix?.let { suffix ->
            userId + suffix
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is removed before release, so a message delivered during teardown does not
        // reach this view model.
        privateChatProvider.removeListener(privateChatListener)
        privateChatProvider.release()
    }
}
