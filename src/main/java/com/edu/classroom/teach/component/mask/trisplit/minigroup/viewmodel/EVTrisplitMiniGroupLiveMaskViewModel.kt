/*
 * Backs the live mini-group mask screen by gathering room, class game, mic and user state into one
 * view model. Three listeners are attached in init and detached in onCleared, so they are
 * registered only while the view model is alive. Each room info update is parsed into EVRoomExtra
 * through AsyncRunner, and the parsed enableStimulate flag drives maskVisibility. The game and mic
 * listeners only cache the latest status and link type, which callers read through isGameOn and
 * getLinkType. Camera and award calls forward straight to the user and stimulate managers.
 */
package com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MicFsmManager
import com.edu.classroom.MicStateListener
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.base.ui.utils.AsyncRunner
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserStateStore
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.RoomInfo
import edu.drariza.common.UserCameraState
import kotlinx.coroutines.launch
import javax.inject.Inject

public class EVTrisplitMiniGroupLiveMaskViewModel @Inject constructor(
    private val roomManager: RoomContext,
    private val goldUIManager: StimulateViewModel,
    private val userInfoManager: UserInfoSource,
    private val classGameManager: ClassGameService,
    maskUiManager: LifecycleListenerRegistry,
    private val micFsmManager: MicFsmManager
) : MaskViewModel(maskUiManager, roomManager) {

    // 根据房间 extra 中的配置更新遮罩显示状态
    private val roomInfoObserver = RoomInfoObserver()

    /**
     * Stays OFF until the game service reports a status, and isGameOn is true only for ON.
     */
    private var gameStatus: ClassGameStatus = ClassGameStatus.OFF
    private val gameStatusListener = object : GameStatusListener{
        override fun onStatusChanged(status: ClassGameStatus, data: GameFsmData) {
            if (gameStatus != status) {
                gameStatus = status
            }
        }

    }

    /**
     * Starts false, so the mask stays hidden until a room extra with enableStimulate set to true
     * has been parsed.
     */
    private val maskVisibilityData = MutableLiveData(false)
    val maskVisibility: LiveData<Boolean> = maskVisibilityData

    val userInfoLiveData: LiveData<UserStateStore> = userInfoManager.userStateLiveData
    val cameraStateLiveData  = userInfoManager.userState.cameraStateLiveData
    /**
     * Holds UNKNOWN until the mic manager reports a link change; onUserOnMicInfoChanged leaves it
     * untouched.
     */
    private var linkType = LinkType.UNKNOWN
    private val micStateListener = object: MicStateListener{
        override fun onLinkStatusChanged(linkType: LinkType, linkStatus: LinkStatus, extra: String) {
            setLinkType(linkType)
        }

        override fun onUserOnMicInfoChanged(data: List<MicStateListener.UserOnMicInfo>) {
        }
    }
    init {
        classGameManager.registerListener(gameStatusListener)
        // observeForever has no lifecycle owner, so onCleared must remove this observer by hand.
        roomManager.getRoomInfo().observeForever(roomInfoObserver)
        micFsmManager.addListener(micStateListener)
    }
    fun setLinkType(linkType: LinkType){
        this.linkType = linkType
    }

    fun getLinkType():LinkType{
        return this.linkType
    }

    fun setCameraEnabled(enabled: Boolean, callback: ((Boolean) -> Unit)?) = userInfoManager.muteVideo(enabled, callback)
    /**
     * Both flags must hold: an open camera without authorization, or authorization with a closed
     * camera, counts as not ready.
     */
    fun isCameraReady(cameraState: UserCameraState): Boolean = cameraState.camera_open && cameraState.has_auth

    fun fetchData() {
        // The refresh runs in viewModelScope, so it is cancelled once the view model is cleared.
        viewModelScope.launch {
            goldUIManager.refresh()
        }
    }

    fun observeAwardCurrency(currency: AwardCurrency, observer: (Int) -> Unit) {
        goldUIManager.showAwardThen(currency, observer)
    }

    fun isGameOn(): Boolean = gameStatus == ClassGameStatus.ON

    override fun onCleared() {
        super.onCleared()
        roomManager.getRoomInfo().removeObserver(roomInfoObserver)
        classGameManager.unregisterListener(gameStatusListener)
        micFsmManager.removeListener(micStateListener)
    }

    private inner class RoomInfoObserver : Observer<RoomInfo> {
        override fun onChanged(roomInfo: RoomInfo?) {
            handleRoomInfo(roomInfo)
        }

        private fun handleRoomInfo(roomInfo: RoomInfo?) {
            AsyncRunner.runAsync({
                // A null room or a null extra yields null, and the callback then hides the mask.
                if (roomInfo?.extra != null) {
                    GsonHolder.gson
                        .fromJson(roomInfo.extra, EVRoomExtra::class.java)
                } else null

            }, { extra: EVRoomExtra? ->
                maskVisibilityData.value = extra?.enableStimulate == true
            })
        }
    }

}
