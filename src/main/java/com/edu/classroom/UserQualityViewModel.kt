/*
 * Holds the panel's state: the provider's user ids and formatted roles as LiveData, the teacher id
 * mapped from room info, a role filter and the stream switch value, which syncs with
 * UserStreamStore.
 */
package com.edu.classroom

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.android.clivia.ViewItem
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.room.RoomContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import javax.inject.Inject

@ClassroomUiScope
class UserQualityViewModel @Inject constructor(
    val apertureProvider: ApertureProvider,
    val validStreamManager: UserStreamStore,
    private val roomManager: RoomContext
) :
    DisposableViewModel(), CoroutineScope {
    /**
     * The getter reads coroutineScope at call time, so it works though the field is declared
     * below.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val coroutineScope = MainScope()
    val validStreamsLiveData: LiveData<Set<String>> = apertureProvider.getUserIds()
    val rolesLiveData: LiveData<String> = Transformations.map(
        apertureProvider.getClientRoles(),
        Function {
            it.formatRoles()
        }
    )
    val teacherIdLiveData: LiveData<String> = Transformations.map(roomManager.getRoomInfo()) { it.teacher_id }

    var roleFilter: String = ""
    /**
     * The initializer bypasses the setter, so no write-back happens at construction; later
     * assignments call setStreamEnabled only on a real change.
     */
    var isValidStreamOn: Boolean = validStreamManager.isStreaming()
        set(value) {
            if (field != value) {
                validStreamManager.setStreamEnabled(value)
            }
            field = value
        }
    val qualityItems = arrayListOf<ViewItem>()

    /**
     * A null map yields an empty string; each entry becomes one line, e.g. key u1 with a null role
     * gives "u1:null".
     */
    private fun Map<String, ClientRole?>?.formatRoles(): String {
        val sb = StringBuilder()
        this?.forEach {
            sb.append(it.key + ":" + it.value).appendln()
        }
        return sb.toString()
    }
}
